// Stand-in for the organization service API.
package io.atwork.organization.api;

public class EmployeeFuzzyQueryRequest {

    public final String tenantId;
    public final String query;

    public EmployeeFuzzyQueryRequest(String tenantId, String query) {
        this.tenantId = tenantId;
        this.query = query;
    }
}
