// Stand-in for the organization service API.
package io.atwork.organization.api;

public class EmployeeGetRequest {

    public final String tenantId;
    public final Long employeeId;

    public EmployeeGetRequest(String tenantId, Long employeeId) {
        this.tenantId = tenantId;
        this.employeeId = employeeId;
    }
}
