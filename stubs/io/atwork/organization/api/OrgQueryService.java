// Stand-in for the organization service API.
package io.atwork.organization.api;

import java.util.List;

import org.dayatang.utils.Page;

public interface OrgQueryService {

    OrgResponse getOrg(OrgGetRequest request);

    OrgResponse getOrg(OrgGetBySerialNoRequest request);

    List<OrganizationNode> organizationTree(OrgTreeGetRequest request);

    EmployeeResponse getEmployee(EmployeeGetRequest request);

    EmployeeResponse getEmployee(EmployeeGetByAccountNameRequest request);

    EmployeeResponse getEmployeeInOrg(EmployeeInOrgGetRequest request);

    List<EmployeeResponse> listOrgEmployees(OrgEmployeeListRequest request);

    List<EmployeeResponse> listOrgEmployees(OrgEmployeeRecursionListRequest request);

    List<EmployeeResponse> listEmployees(EmployeeFuzzyQueryRequest request);

    List<EmployeeResponse> listEmployees(EmployeeListByAccountNameRequest request);

    List<EmployeeResponse> listEmployees(EmployeeListByNamePathRequest request);

    Page<EmployeeResponse> pageEmployees(EmployeePageListRequest request);
}
