// Stand-in for the organization service API.
package io.atwork.organization.api;

public class OrgTreeGetRequest {

    public final String tenantId;
    public final Long orgId;
    public boolean withEmployees;

    public OrgTreeGetRequest(String tenantId) {
        this(tenantId, null);
    }

    public OrgTreeGetRequest(String tenantId, Long orgId) {
        this.tenantId = tenantId;
        this.orgId = orgId;
    }

    public void fetchEmployees() {
        this.withEmployees = true;
    }
}
