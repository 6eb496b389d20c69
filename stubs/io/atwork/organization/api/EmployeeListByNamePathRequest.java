// Stand-in for the organization service API.
package io.atwork.organization.api;

public class EmployeeListByNamePathRequest {

    public final String tenantId;
    public final String path;
    public final String query;

    public EmployeeListByNamePathRequest(String tenantId, String path, String query) {
        this.tenantId = tenantId;
        this.path = path;
        this.query = query;
    }
}
