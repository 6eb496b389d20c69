// Stand-in for the organization service API.
package io.atwork.organization.api;

import java.util.List;

public class OrganizationNode {

    public final OrgResponse organization;
    public final List<OrganizationNode> children;
    public final List<EmployeeResponse> employees;

    public OrganizationNode(OrgResponse organization, List<OrganizationNode> children, List<EmployeeResponse> employees) {
        this.organization = organization;
        this.children = children;
        this.employees = employees;
    }
}
