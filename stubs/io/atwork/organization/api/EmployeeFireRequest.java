// Stand-in for the organization service API.
package io.atwork.organization.api;

public class EmployeeFireRequest {

    public final String tenantId;
    public final Long employeeId;

    public EmployeeFireRequest(String tenantId, Long employeeId) {
        this.tenantId = tenantId;
        this.employeeId = employeeId;
    }
}
