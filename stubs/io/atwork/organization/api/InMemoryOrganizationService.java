// Stand-in for the organization service: keeps each tenant's data in memory.
package io.atwork.organization.api;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.atwork.organization.api.exception.EmployeeNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.dayatang.utils.Page;

public class InMemoryOrganizationService implements OrgQueryService, OrgOpsService, ContactService, EmployeeResetService {

    /** Copies the fields that a request carries (non-null) onto the record of the same names. */
    private static final ObjectMapper COPIER = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private long lastId;
    private final Map<String, Tenant> tenants = new HashMap<>();

    private static class Tenant {
        final Map<Long, OrgResponse> orgs = new LinkedHashMap<>();
        final Map<Long, EmployeeResponse> employees = new LinkedHashMap<>();
        final Map<Long, String> passwords = new HashMap<>();
        final Map<String, List<Long>> contacts = new HashMap<>();
    }

    private Tenant tenant(String tenantId) {
        return tenants.computeIfAbsent(tenantId, id -> new Tenant());
    }

    public synchronized void createOrg(OrgCreateRequest request) {
        OrgResponse org = copy(request, new OrgResponse());
        org.id = ++lastId;
        tenant(request.tenantId).orgs.put(org.id, org);
    }

    public synchronized void updateOrg(OrgUpdateRequest request) {
        copy(request, tenant(request.tenantId).orgs.get(request.orgId));
    }

    public synchronized void dismissOrg(OrgDismissRequest request) {
        Tenant tenant = tenant(request.tenantId);
        Set<Long> gone = subtree(tenant, request.orgId);
        tenant.orgs.keySet().removeAll(gone);
        tenant.employees.values().forEach(e -> e.positions.removeIf(p -> gone.contains(p.orgId)));
    }

    public synchronized OrgResponse getOrg(OrgGetRequest request) {
        return tenant(request.tenantId).orgs.get(request.orgId);
    }

    public synchronized OrgResponse getOrg(OrgGetBySerialNoRequest request) {
        return tenant(request.tenantId).orgs.values().stream()
                .filter(o -> Objects.equals(request.serialNo, o.serialNo)).findFirst().orElse(null);
    }

    public synchronized List<OrganizationNode> organizationTree(OrgTreeGetRequest request) {
        Tenant tenant = tenant(request.tenantId);
        return tenant.orgs.values().stream()
                .filter(o -> request.orgId == null ? o.parentId == null : request.orgId.equals(o.id))
                .map(o -> node(tenant, o, request.withEmployees)).collect(Collectors.toList());
    }

    private OrganizationNode node(Tenant tenant, OrgResponse org, boolean withEmployees) {
        List<OrganizationNode> children = tenant.orgs.values().stream().filter(o -> org.id.equals(o.parentId))
                .map(o -> node(tenant, o, withEmployees)).collect(Collectors.toList());
        return new OrganizationNode(org, children, withEmployees ? inOrgs(tenant, Set.of(org.id)) : null);
    }

    private Set<Long> subtree(Tenant tenant, Long orgId) {
        Set<Long> found = new HashSet<>(Set.of(orgId));
        boolean grew = true;
        while (grew) {
            grew = false;
            for (OrgResponse org : tenant.orgs.values()) {
                grew |= org.parentId != null && found.contains(org.parentId) && found.add(org.id);
            }
        }
        return found;
    }

    /** The names from the root company down, joined with "/". */
    private String path(Tenant tenant, OrgResponse org) {
        OrgResponse parent = org.parentId == null ? null : tenant.orgs.get(org.parentId);
        return parent == null ? org.name : path(tenant, parent) + "/" + org.name;
    }

    public synchronized void hireEmployee(EmployeeCreateRequest request, List<PositionCreateRequest> positions) {
        EmployeeResponse employee = copy(request, new EmployeeResponse());
        employee.id = ++lastId;
        employee.positions = new ArrayList<>(positions);
        Tenant tenant = tenant(request.tenantId);
        tenant.employees.put(employee.id, employee);
        tenant.passwords.put(employee.id, request.password);
    }

    public synchronized void updateEmployee(EmployeeUpdateRequest request) {
        copy(request, tenant(request.tenantId).employees.get(request.employeeId));
    }

    public synchronized void updateEmployee(EmployeeUpdateRequest request, List<PositionCreateRequest> positions) {
        updateEmployee(request);
        tenant(request.tenantId).employees.get(request.employeeId).positions = new ArrayList<>(positions);
    }

    public synchronized void fireEmployee(EmployeeFireRequest request) {
        tenant(request.tenantId).employees.remove(request.employeeId);
        tenant(request.tenantId).passwords.remove(request.employeeId);
    }

    public synchronized void join(OrgJoinRequest request) {
        tenant(request.tenantId).employees.get(request.employeeId).positions.add(new PositionCreateRequest(request.orgId, request.jobTitle));
    }

    public synchronized void leave(OrgLeaveRequest request) {
        tenant(request.tenantId).employees.get(request.employeeId).positions.removeIf(p -> request.orgId.equals(p.orgId));
    }

    public synchronized void avatar(EmployeeAvatarResetRequest request) {
        copy(request, byAccountName(tenant(request.tenantId), request.accountName));
    }

    public synchronized void reset(EmployeeResetRequest request) {
        Tenant tenant = tenant(request.tenantId);
        EmployeeResponse employee = byAccountName(tenant, request.employee);
        if (employee == null) {
            throw new EmployeeNotFoundException();
        }
        copy(request, employee);
        if (request.password != null) {
            tenant.passwords.put(employee.id, request.password);
        }
    }

    public synchronized EmployeeResponse getEmployee(EmployeeGetRequest request) {
        return tenant(request.tenantId).employees.get(request.employeeId);
    }

    public synchronized EmployeeResponse getEmployee(EmployeeGetByAccountNameRequest request) {
        return byAccountName(tenant(request.tenantId), request.accountName);
    }

    public synchronized EmployeeResponse getEmployeeInOrg(EmployeeInOrgGetRequest request) {
        return inOrgs(tenant(request.tenantId), Set.of(request.orgId)).stream()
                .filter(e -> e.id.equals(request.employeeId)).findFirst().orElse(null);
    }

    public synchronized List<EmployeeResponse> listOrgEmployees(OrgEmployeeListRequest request) {
        return inOrgs(tenant(request.tenantId), Set.of(request.orgId));
    }

    public synchronized List<EmployeeResponse> listOrgEmployees(OrgEmployeeRecursionListRequest request) {
        Tenant tenant = tenant(request.tenantId);
        return inOrgs(tenant, subtree(tenant, request.orgId));
    }

    public synchronized List<EmployeeResponse> listEmployees(EmployeeFuzzyQueryRequest request) {
        return select(tenant(request.tenantId), e -> Stream.of(e.name, e.accountName, e.email, e.mobile)
                .anyMatch(text -> StringUtils.containsIgnoreCase(text, request.query)));
    }

    public synchronized List<EmployeeResponse> listEmployees(EmployeeListByAccountNameRequest request) {
        return select(tenant(request.tenantId), e -> request.accountNames.contains(e.accountName));
    }

    public synchronized List<EmployeeResponse> listEmployees(EmployeeListByNamePathRequest request) {
        Tenant tenant = tenant(request.tenantId);
        Set<Long> orgIds = tenant.orgs.values().stream().filter(o -> request.path.equals(path(tenant, o)))
                .findFirst().map(o -> subtree(tenant, o.id)).orElse(Set.of());
        return inOrgs(tenant, orgIds).stream().filter(e -> StringUtils.containsIgnoreCase(e.name, request.query))
                .collect(Collectors.toList());
    }

    public synchronized Page<EmployeeResponse> pageEmployees(EmployeePageListRequest request) {
        List<EmployeeResponse> found = select(tenant(request.tenantId),
                e -> request.name == null || StringUtils.contains(e.name, request.name));
        int from = Math.min(request.pageIndex * request.pageSize, found.size());
        int to = Math.min(from + request.pageSize, found.size());
        return new Page<>(request.pageIndex, request.pageSize, found.size(), found.subList(from, to));
    }

    private EmployeeResponse byAccountName(Tenant tenant, String accountName) {
        return select(tenant, e -> Objects.equals(accountName, e.accountName)).stream()
                .findFirst().orElse(null);
    }

    private List<EmployeeResponse> inOrgs(Tenant tenant, Set<Long> orgIds) {
        return select(tenant, e -> e.positions.stream().anyMatch(p -> orgIds.contains(p.orgId)));
    }

    private static List<EmployeeResponse> select(Tenant tenant, Predicate<EmployeeResponse> filter) {
        return tenant.employees.values().stream().filter(filter).collect(Collectors.toList());
    }

    private static <T> T copy(Object request, T record) {
        try {
            return COPIER.updateValue(record, request);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized List<EmployeeResponse> list(ContactListRequest request) {
        Tenant tenant = tenant(request.tenantId);
        return contacts(tenant, request.clientId).stream().map(tenant.employees::get).filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public synchronized void add(ContactAddRequest request) {
        List<Long> contacts = contacts(tenant(request.tenantId), request.clientId);
        request.contactIds.stream().distinct().filter(id -> !contacts.contains(id)).forEach(contacts::add);
    }

    public synchronized void remove(ContactRemoveRequest request) {
        contacts(tenant(request.tenantId), request.clientId).removeAll(request.contactIds);
    }

    private List<Long> contacts(Tenant tenant, String clientId) {
        return tenant.contacts.computeIfAbsent(clientId, id -> new ArrayList<>());
    }
}
