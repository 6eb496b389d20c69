// Stand-in for the organization service API.
package io.atwork.organization.api;

public class EmployeeGetByAccountNameRequest {

    public final String tenantId;
    public final String accountName;

    public EmployeeGetByAccountNameRequest(String tenantId, String accountName) {
        this.tenantId = tenantId;
        this.accountName = accountName;
    }
}
