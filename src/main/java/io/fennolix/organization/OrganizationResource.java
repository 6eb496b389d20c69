/*
 * Serves organization endpoints under /organization for create, update, dismiss and lookup. Each
 * handler takes the tenant from ClientContext, builds a request through OrgBuilder or a request
 * constructor, and passes it to OrgOpsService for writes or OrgQueryService for reads. Writes
 * branch on the dto's OrgType to company or department builders. A REMOVE ops value on the update
 * path dismisses the org instead. Company and department lookups check the type of the returned
 * org and return null when it does not match.
 */
package io.fennolix.organization;

import io.atwork.organization.api.OrgBuilder;
import io.atwork.organization.api.OrgCreateRequest;
import io.atwork.organization.api.OrgDismissRequest;
import io.atwork.organization.api.OrgGetBySerialNoRequest;
import io.atwork.organization.api.OrgGetRequest;
import io.atwork.organization.api.OrgOpsService;
import io.atwork.organization.api.OrgQueryService;
import io.atwork.organization.api.OrgResponse;
import io.atwork.organization.api.OrgTreeGetRequest;
import io.atwork.organization.api.OrgUpdateRequest;
import io.atwork.organization.api.OrganizationNode;
import io.fennolix.domain.identityaccess.Client;
import io.fennolix.domain.identityaccess.ClientContext;

import java.util.List;
import java.util.Map;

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
import org.dayatang.utils.Assert;

/**
 * 机构
 */
@Path("/organization")

public final class OrganizationResource {

    private OrgQueryService  queryService;

    private OrgOpsService opsService;

    public OrganizationResource(OrgQueryService queryService, OrgOpsService opsService) {
        // Construction fails at once when either service is missing, rather than at the first
        // request.
        Assert.notNull(queryService, "queryService must not be null.");
        Assert.notNull(opsService, "opsService must not be null.");
        this.queryService = queryService;
        this.opsService = opsService;
    }

    /**
     * 机构/组织 类型
     */
    public enum OrgType {
        /**
         * CORP selects the company builders and DEPT the department builders. These names are the
         * same strings that ofCompany and ofDepartment compare against the response type.
         */
        CORP, DEPT
    }

    /* 机构数据操作 --------- 创建 & 更新 ----------- */
    public static class OrgDto {
        /**
         * Only organizationOps reads ops, where REMOVE in any case dismisses the org.
         */
        String ops = "";
        OrgType type;
        String name;
        String sn;
        String tel;
        String serialNo;
        Map<String, String> moreInfo;
        Long parentId;
        boolean notify = true;
        /**
         * Only company creation reads this flag.
         */
        boolean root = false;
    }

    @Path("/")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void createOrganization(OrgDto dto) {
        // The type alone chooses the builder path; ops is not consulted on create.
        switch (dto.type) {
            case CORP:
                doCreateCompany(dto);
                break;
            case DEPT:
                doCreateDepartment(dto);
                break;
            default:
                break;
        }
    }

    private void doCreateCompany(OrgDto dto) {
        Client context = ClientContext.get();

        // By default the company is built under dto.parentId.
        OrgCreateRequest request = OrgBuilder.newBuilder(context.tenantId())
                .sn(dto.sn)
                .tel(dto.tel)
                .serialNo(dto.serialNo)
                .moreInfo(dto.moreInfo)
                .forCreateCompany(dto.name, dto.parentId)
                .build();

        // When root is set, the request is rebuilt as a root company and parentId is dropped. For
        // example, root=true with parentId 5 still creates a root company.
        if (dto.root) {
            request = OrgBuilder.newBuilder(context.tenantId())
                    .sn(dto.sn)
                    .tel(dto.tel)
                    .serialNo(dto.serialNo)
                    .moreInfo(dto.moreInfo)
                    .forCreateRootCompany(dto.name)
                    .build();
        }

        opsService.createOrg(request);
    }

    private void doCreateDepartment(OrgDto dto) {
        Client context = ClientContext.get();
        // Departments always take dto.parentId as their parent, and the root flag is not read
        // here.
        OrgCreateRequest request = OrgBuilder.newBuilder(context.tenantId())
                .sn(dto.sn)
                .tel(dto.tel)
                .serialNo(dto.serialNo)
                .moreInfo(dto.moreInfo)
                .forCreateDepartment(dto.name, dto.parentId)
                .build();

        opsService.createOrg(request);
    }


    @Path("/{orgId}")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void organizationOps(@PathParam("orgId") Long orgId, OrgDto dto) {
        Client context = ClientContext.get();
        // REMOVE in any case dismisses the org and returns before type is read, so a remove
        // request needs no type.
        if ("REMOVE".equalsIgnoreCase(dto.ops)) {
            opsService.dismissOrg(new OrgDismissRequest(context.tenantId(), orgId));
            return;
        }
        //"DEFAULT", "UPDATE"
        switch (dto.type) {
            case CORP:
                doUpdateCompany(orgId, dto);
                break;
            case DEPT:
                doUpdateDepartment(orgId, dto);
                break;
            default:
                break;
        }
    }

    private void doUpdateCompany(Long orgId, OrgDto dto) {
        Client client = ClientContext.get();
        // Updates carry name, sn, tel and moreInfo, but not serialNo or parentId, so this endpoint
        // cannot change those two.
        OrgUpdateRequest request = OrgBuilder.newBuilder(client.tenantId())
                .name(dto.name)
                .sn(dto.sn)
                .tel(dto.tel)
                .moreInfo(dto.moreInfo)
                .forUpdateCompany(orgId)
                .build();

        opsService.updateOrg(request);
    }

    private void doUpdateDepartment(Long orgId, OrgDto dto) {
        Client client = ClientContext.get();
        // Same fields as the company update; only the final builder step differs.
        OrgUpdateRequest request = OrgBuilder.newBuilder(client.tenantId())
                .name(dto.name)
                .sn(dto.sn)
                .tel(dto.tel)
                .moreInfo(dto.moreInfo)
                .forUpdateDepartment(orgId)
                .build();

        opsService.updateOrg(request);
    }

    @Path("/{orgId}")
    @DELETE
    public void removeOrganization(@PathParam("orgId") Long orgId) {
        Client client = ClientContext.get();
        // Sends the same dismiss request as organizationOps with ops REMOVE.
        opsService.dismissOrg(new OrgDismissRequest(client.tenantId(), orgId));
    }

    /**
     * 根据机构编号获取机构
     * @param serialNo 机构编号
     * @return 获取机构数据
     */
    @Path("/serial/{serialNo}")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OrgResponse ofOrgBySerialNo(@PathParam("serialNo") String serialNo) {
        Client client = ClientContext.get();
        return queryService.getOrg(new OrgGetBySerialNoRequest(client.tenantId(), serialNo));
    }


    /**
     * 根据ID获取企业信息
     * @param orgId 企业ID
     * @return 返回企业信息
     */
    @Path("/company/{orgId}")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OrgResponse ofCompany(@PathParam("orgId") Long orgId) {
        Client client = ClientContext.get();
        OrgResponse response = queryService.getOrg(new OrgGetRequest(client.tenantId(), orgId));
        // A fetched org whose type is not CORP, ignoring case, is returned as null. For example,
        // asking /company/7 for a department returns null.
        if (!StringUtils.equalsIgnoreCase("CORP", response.getType())) {
            return null;
        }
        return response;
    }

    @Path("/department/{orgId}")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OrgResponse ofDepartment(@PathParam("orgId") Long orgId) {
        Client client = ClientContext.get();
        OrgResponse response = queryService.getOrg(new OrgGetRequest(client.tenantId(), orgId));
        // Mirrors ofCompany: any org whose type is not DEPT is returned as null.
        if (!StringUtils.equalsIgnoreCase("DEPT", response.getType())) {
            return null;
        }
        return response;
    }

    @Path("/{orgId}")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OrgResponse ofOrg(@PathParam("orgId") Long orgId) {
        Client client = ClientContext.get();
        return queryService.getOrg(new OrgGetRequest(client.tenantId(), orgId));
    }

    @Path("/{orgId}/tree")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List<OrganizationNode> organizationTree(@PathParam("orgId") Long orgId,
                                                   @DefaultValue("true") @QueryParam("fetch") boolean fetch) {
        Client client = ClientContext.get();
        OrgTreeGetRequest request = new OrgTreeGetRequest(client.tenantId(), orgId);
        // fetch defaults to true, so the tree includes employees unless fetch=false is given.
        if (fetch) {
            request.fetchEmployees();
        }
        return queryService.organizationTree(request);
    }

    @Path("/tree")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List<OrganizationNode> organizationTree(@DefaultValue("true") @QueryParam("fetch") boolean fetch) {
        Client client = ClientContext.get();
        // The tenant-only constructor requests the whole tenant's tree instead of a subtree under
        // one org.
        OrgTreeGetRequest request = new OrgTreeGetRequest(client.tenantId());
        if (fetch) {
            request.fetchEmployees();
        }
        return queryService.organizationTree(request);
    }

}
