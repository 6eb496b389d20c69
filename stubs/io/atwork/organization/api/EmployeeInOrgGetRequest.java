// Stand-in for the organization service API.
package io.atwork.organization.api;

public class EmployeeInOrgGetRequest {

    public final String tenantId;
    public final Long orgId;
    public final Long employeeId;

    public EmployeeInOrgGetRequest(String tenantId, Long orgId, Long employeeId) {
        this.tenantId = tenantId;
        this.orgId = orgId;
        this.employeeId = employeeId;
    }
}
