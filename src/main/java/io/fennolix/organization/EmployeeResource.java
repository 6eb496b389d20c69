/*
 * Serves employee endpoints under /organization. Each handler reads the caller's tenant from
 * ClientContext and delegates: reads go to OrgQueryService, and writes (hire, update, fire,
 * avatar, org join and leave) go to OrgOpsService. Several POST handlers choose their action from
 * a dto ops string compared without regard to case. The account reset flow also needs
 * CaptchaService and EmployeeResetService, which only the setters supply. That flow verifies a
 * captcha, checks that its owner matches the path account, resets the account, and then sends a
 * notification through NotifyService if one was set. Query parameters for the list and page
 * endpoints are bound through the QueryForm bean.
 */
package io.fennolix.organization;

import com.google.common.collect.Lists;

import io.atwork.clientcenter.notify.api.CaptchaRecord;
import io.atwork.clientcenter.notify.api.CaptchaService;
import io.atwork.clientcenter.notify.api.CaptchaVerifyRequest;
import io.atwork.clientcenter.notify.api.NotifySendRequest;
import io.atwork.clientcenter.notify.api.NotifyService;
import io.atwork.organization.api.EmployeeAvatarResetRequest;
import io.atwork.organization.api.EmployeeCreateRequest;
import io.atwork.organization.api.EmployeeFireRequest;
import io.atwork.organization.api.EmployeeFuzzyQueryRequest;
import io.atwork.organization.api.EmployeeGetByAccountNameRequest;
import io.atwork.organization.api.EmployeeGetRequest;
import io.atwork.organization.api.EmployeeInOrgGetRequest;
import io.atwork.organization.api.EmployeeListByAccountNameRequest;
import io.atwork.organization.api.EmployeeListByNamePathRequest;
import io.atwork.organization.api.EmployeePageListRequest;
import io.atwork.organization.api.EmployeeResetRequest;
import io.atwork.organization.api.EmployeeResetService;
import io.atwork.organization.api.EmployeeResponse;
import io.atwork.organization.api.EmployeeUpdateRequest;
import io.atwork.organization.api.OrgEmployeeListRequest;
import io.atwork.organization.api.OrgEmployeeRecursionListRequest;
import io.atwork.organization.api.OrgJoinRequest;
import io.atwork.organization.api.OrgLeaveRequest;
import io.atwork.organization.api.OrgOpsService;
import io.atwork.organization.api.OrgQueryService;
import io.atwork.organization.api.PositionCreateRequest;
import io.atwork.organization.api.exception.EmployeeNotFoundException;
import io.fennolix.domain.identityaccess.Client;
import io.fennolix.domain.identityaccess.ClientContext;
import io.atworkcommons.OpsNotSupportedPlatformException;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.ws.rs.BeanParam;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dayatang.utils.Page;

@Path("/organization")
public final class EmployeeResource {

    /**
     * Only the two-argument constructor sets the query and ops services; the no-arg constructor
     * leaves them null.
     */
    private   OrgQueryService queryService;
    private OrgOpsService opsService;

    /**
     * These services are optional and are set through the setters. resetEmployee checks the
     * captcha and reset services for null before using them, and it skips notification when
     * notifyService is null.
     */
    private CaptchaService captchaService;
    private NotifyService notifyService;
    private EmployeeResetService employeeResetService;

    /**
     * Delimiter used to split a matching query into account names; for example, "ann,bob" becomes
     * two names.
     */
    private static final String SEPARATOR_COMMA = ",";

    /**
     * Package-private constructor that leaves every service null.
     */
    EmployeeResource() {}

    public EmployeeResource(OrgQueryService queryService, OrgOpsService opsService) {
        this.queryService = queryService;
        this.opsService = opsService;
    }

    /**
     * 更新员工头像
     */
    public static class OrgAvatarDto {
        String avatar;
        String originalAvatar;
    }

    @Path("/employee/{employee}/avatar")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void avatar(@PathParam("employee") String employee, OrgAvatarDto dto) {
        Client context = ClientContext.get();
        // The employee is addressed by account name from the path rather than by numeric id, and
        // both avatar values come from the body.
        opsService.avatar(EmployeeAvatarResetRequest.withAccountName(context.tenantId(), employee)
                .avatar(dto.avatar)
                .originalAvatar(dto.originalAvatar)
                .build());
    }


    /* 机构员工 ---------------------- Organization Employee  ------------------------ */
    @Path("/{orgId}/employee/{employeeId}")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void organizationEmployeeOps(@PathParam("orgId") Long orgId,
                                        @PathParam("employeeId") Long employeeId,
                                        OrgEmployeeDto dto) {
        Client context = ClientContext.get();
        //DEFAULT, JOIN, LEAVE
        switch (dto.ops.toUpperCase()) {
            case "JOIN":
                // Only join passes jobTitle; the leave request has no field for it.
                opsService.join(new OrgJoinRequest(context.tenantId(), employeeId, orgId, dto.jobTitle));
                break;
            case "LEAVE":
                opsService.leave(new OrgLeaveRequest(context.tenantId(), employeeId, orgId));
                break;
            default:
                break;
        }
    }

    public static class OrgEmployeeDto {
        String ops = "";
        String jobTitle;
    }

    @Path("/{orgId}/employee/{employeeId}")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public EmployeeResponse ofEmployee(@PathParam("orgId") Long orgId,
                                       @PathParam("employeeId") Long employeeId) {
        Client context = ClientContext.get();
        return queryService.getEmployeeInOrg(new EmployeeInOrgGetRequest(context.tenantId(), orgId, employeeId));
    }

    /**
     * 根据机构获取员工列表
     * @param type all 包括所有下属部门员工
     * @param orgId 组织/部门
     * @return 员工列表
     */
    @Path("/{orgId}/employees")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List<EmployeeResponse> listOrgEmployees(@QueryParam("type") String type,
                                         @PathParam("orgId") Long orgId) {
        Client context = ClientContext.get();
        // Only type=all, in any case, lists recursively so that employees of sub-departments are
        // included. A missing or different type lists the org's direct employees.
        if (all(type)) {
            return queryService.listOrgEmployees(new OrgEmployeeRecursionListRequest(context.tenantId(), orgId));
        }
        return queryService.listOrgEmployees(new OrgEmployeeListRequest(context.tenantId(), orgId));
    }

    private boolean all(String type) {
        // Returns true only for a non-empty type equal to "all" ignoring case, so a null type
        // returns false.
        return !StringUtils.isEmpty(type) && "all".equalsIgnoreCase(type);
    }

    /* 机构员工 ---------------------- Organization Employee  ------------------------ */


    /* 员工账户 更新 -------------------------  UPDATE -------------------------------------- */
    @Path("/employee/{employee}/reset")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void resetEmployee(@PathParam("employee") String employee,
                              EmployeeDto dto) {
        Client context = ClientContext.get();
        //1. verify captcha

        //check service
        if (Objects.isNull(employeeResetService) || Objects.isNull(captchaService)) {
            throw new OpsNotSupportedPlatformException();
        }

        //check employee and captcha verify
        CaptchaRecord record = captchaService.verify(CaptchaVerifyRequest.newBuilder(dto.captcha)
                .tenantId(context.tenantId())
                .clientId(employee)
                .captchaKey(dto.captchaKey).build());

        // The verified record must belong to the same account as the path, compared ignoring case.
        // Otherwise EmployeeNotFoundException stops the method before the reset.
        if (!StringUtils.equalsIgnoreCase(employee, record.clientId())) {
            throw new EmployeeNotFoundException();
        }

        //reset employee
        EmployeeResetRequest request = EmployeeResetRequest.newBuilder(employee, context.tenantId())
                .name(dto.name)
                .accountName(dto.accountName)
                .password(dto.password)
                .build();
        // The reset runs only after the captcha check passes. If the reset throws, no notification
        // is sent because that step comes after it.
        employeeResetService.reset(request);

        //2. notify user
        if (Objects.isNull(notifyService)) {
            return;
        }
        //notify service
        NotifySendRequest notifySendRequest = NotifySendRequest.newBuilder()
                .tenantId(context.tenantId())
                .clientId(dto.accountName)
                .notifyKey(dto.captchaKey)
                .message(dto.password)
                .type(record.type())
                .build();
        notifyService.send(notifySendRequest);
    }
    /* 员工账户 更新 ------------------------- UPDATE  -------------------------------------- */


    /* 员工管理 ----------------------  员工管理 ------------------------ */

    /**
     * Employee Data Object
     * 该类主要用作对外API的数据传输
     */
    public static class EmployeeDto {
        /**
         * In updateEmployee, "REMOVE" fires the employee and any other value updates it; the
         * create handlers ignore this field.
         */
        String ops = "";
        String name;
        String sn;
        String gender;
        String email;
        String mobile;
        /**
         * Epoch milliseconds. Because the field is a primitive, an unset value is 0 and becomes
         * new Date(0), the 1970 epoch.
         */
        long birthday;
        String jobTitle;
        String avatar;
        String originalAvatar;
        Map<String, String> moreInfo;
        String accountName;
        String password;
        String captcha;
        String captchaKey;
        /**
         * Starts as an empty list, so a dto created without positions streams to no position
         * requests.
         */
        List<PositionDto> positions = Lists.newArrayList();
    }

    public static class PositionDto {
        Long orgId;
        String jobTitle;

    }

    /**
     * 录用员工
     */
    @Path("/employee")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void createEmployee(EmployeeDto dto) {
        Client context = ClientContext.get();
        EmployeeCreateRequest request = EmployeeCreateRequest.newBuilder(context.tenantId())
                .name(dto.name)
                .sn(dto.sn)
                .gender(dto.gender)
                .email(dto.email)
                .mobile(dto.mobile)
                .birthday(new Date(dto.birthday))
                .avatar(dto.avatar)
                .originalAvatar(dto.originalAvatar)
                .accountName(dto.accountName)
                .moreInfo(dto.moreInfo)
                .password(dto.password)
                .build();

        // Each PositionDto becomes a PositionCreateRequest in the same order, so one hire can
        // place the employee in several orgs. For example, two positions produce a list of two
        // requests.
        opsService.hireEmployee(request, dto.positions.stream().map(p -> new PositionCreateRequest(p.orgId, p.jobTitle))
                .collect(Collectors.toList()));
    }


    /**
     * 录用员工
     */
    @Path("/{orgId}/employee")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void createEmployee(@PathParam("orgId") Long orgId,
                               EmployeeDto dto) {
        Client context = ClientContext.get();
        EmployeeCreateRequest request = EmployeeCreateRequest.newBuilder(context.tenantId())
                .name(dto.name)
                .sn(dto.sn)
                .gender(dto.gender)
                .email(dto.email)
                .mobile(dto.mobile)
                .birthday(new Date(dto.birthday))
                .avatar(dto.avatar)
                .originalAvatar(dto.originalAvatar)
                .accountName(dto.accountName)
                .moreInfo(dto.moreInfo)
                .password(dto.password)
                .build();

        // This variant ignores dto.positions. It places the new employee only in the path org,
        // with dto.jobTitle as the single position.
        opsService.hireEmployee(request, Lists.newArrayList(new PositionCreateRequest(orgId, dto.jobTitle)));
    }

    /**
     * 更新员工信息
     * @param employeeId 员工ID
     */
    @Path("/employee/{employeeId}")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void updateEmployee(@PathParam("employeeId") Long employeeId, EmployeeDto dto) {
        Client context = ClientContext.get();

        // REMOVE, in any case, fires the employee and returns before any update field is read.
        if ("REMOVE".equalsIgnoreCase(dto.ops)) {
            opsService.fireEmployee(new EmployeeFireRequest(context.tenantId(), employeeId));
            return;
        }

        //DEFAULT, UPDATE, REMOVE
        EmployeeUpdateRequest request = EmployeeUpdateRequest.newBuilder(context.tenantId(), employeeId)
                .name(dto.name)
                .sn(dto.sn)
                .gender(dto.gender)
                .email(dto.email)
                .mobile(dto.mobile)
                .avatar(dto.avatar)
                .originalAvatar(dto.originalAvatar)
                .moreInfo(dto.moreInfo)
                .birthday(new Date(dto.birthday))
                .build();

        // Only a non-null, non-empty positions list selects the overload that takes positions. A
        // null or empty list calls the single-argument update.
        if (Objects.nonNull(dto.positions) && !dto.positions.isEmpty()) {
            opsService.updateEmployee(request, dto.positions.stream().map(p -> new PositionCreateRequest(p.orgId, p.jobTitle))
                    .collect(Collectors.toList()));
            return;
        }

        opsService.updateEmployee(request);
    }

    /**
     * 获取员工
     * @param type name | id
     * @param employee 员工ID或者姓名
     * @return 返回员工信息
     */
    @Path("/employee/{employee}")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public EmployeeResponse getEmployee(@QueryParam("type") String type,
                                        @PathParam("employee") String employee) {
        Client context = ClientContext.get();
        // type=name, in any case, looks the employee up by account name. Otherwise the path value
        // is parsed as a numeric id, and a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        if (byName(type)) {
            return queryService.getEmployee(new EmployeeGetByAccountNameRequest(context.tenantId(), employee));
        }
        return queryService.getEmployee(new EmployeeGetRequest(context.tenantId(), Long.parseLong(employee)));
    }

    private boolean byName(String type) {
        // Returns true only for a non-empty type equal to "name" ignoring case, so a null type
        // returns false.
        return !StringUtils.isEmpty(type) && "name".equalsIgnoreCase(type);
    }

    @Path("/employee/{employeeId}")
    @DELETE
    public void removeEmployee(@PathParam("employeeId") Long employeeId) {
        Client context = ClientContext.get();
        // Sends the same fire request as updateEmployee does for ops REMOVE.
        opsService.fireEmployee(new EmployeeFireRequest(context.tenantId(), employeeId));
    }


    /**
     * <p>
     *     按条件模糊搜索
     *     1. 可以按path 为条件匹配员工
     *     2. path 为空就是全站员工匹配
     * </p>
     * @param matching 是否为匹配类型
     * @param form 表单元素
     * @return 查询结果
     */
    @Path("/employee")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List<EmployeeResponse> fuzzyQuery(@DefaultValue("false") @QueryParam("matching") boolean matching,
                                             @BeanParam QueryForm form) {
        Client context = ClientContext.get();
        // no query key words
        if (StringUtils.isEmpty(form.query)) {
            return null;
        }
        // A non-empty path takes precedence over matching, and the query is searched within that
        // name path.
        if (!StringUtils.isEmpty(form.path)) {
            return  queryService.listEmployees(new EmployeeListByNamePathRequest(context.tenantId(), form.path, form.query));
        }

        // Without matching, the query is lower-cased and sent as a fuzzy search over the whole
        // tenant.
        if (!matching) {
            return  queryService.listEmployees(new EmployeeFuzzyQueryRequest(context.tenantId(), form.query.toLowerCase()));
        }
        //match by account name
        String[] array = form.query.split(SEPARATOR_COMMA);
        return  queryService.listEmployees(new EmployeeListByAccountNameRequest(context.tenantId(), Arrays.asList(array)));
    }

    @Path("/employee-page")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Page<EmployeeResponse> pageEmployees(@BeanParam QueryForm form) {
        Client context = ClientContext.get();
        // page and limit pass through unchanged, and query serves as the name filter even when it
        // is null.
        EmployeePageListRequest request = EmployeePageListRequest.newBuilder(context.tenantId())
                .pageIndex(form.page)
                .pageSize(form.limit)
                .name(form.query)
                .build();
        return  queryService.pageEmployees(request);
    }

    public static class QueryForm {
        @QueryParam("page")
        int page = 0;
        @DefaultValue("10")
        @QueryParam("limit")
        Integer limit = 10;
        @QueryParam("query")
        String query;
        /**
         * fuzzyQuery uses path to restrict matches to a name path; pageEmployees does not read it.
         */
        @QueryParam("path")
        String path;
    }
    /* 员工管理 ----------------------  员工管理 ------------------------ */

    public void setCaptchaService(CaptchaService captchaService) {
        // resetEmployee needs this together with EmployeeResetService; if either is unset, it
        // throws OpsNotSupportedPlatformException.
        this.captchaService = captchaService;
    }

    public void setNotifyService(NotifyService notifyService) {
        // Optional: if this stays null, resetEmployee completes the reset and skips the
        // notification.
        this.notifyService = notifyService;
    }

    public void setEmployeeResetService(EmployeeResetService employeeResetService) {
        // resetEmployee needs this together with CaptchaService.
        this.employeeResetService = employeeResetService;
    }
}
