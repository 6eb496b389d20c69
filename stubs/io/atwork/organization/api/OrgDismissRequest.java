// Stand-in for the organization service API.
package io.atwork.organization.api;

public class OrgDismissRequest {

    public final String tenantId;
    public final Long orgId;

    public OrgDismissRequest(String tenantId, Long orgId) {
        this.tenantId = tenantId;
        this.orgId = orgId;
    }
}
