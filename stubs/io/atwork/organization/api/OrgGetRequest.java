// Stand-in for the organization service API.
package io.atwork.organization.api;

public class OrgGetRequest {

    public final String tenantId;
    public final Long orgId;

    public OrgGetRequest(String tenantId, Long orgId) {
        this.tenantId = tenantId;
        this.orgId = orgId;
    }
}
