// Stand-in for the organization service API.
package io.atwork.organization.api;

public class OrgEmployeeListRequest {

    public final String tenantId;
    public final Long orgId;

    public OrgEmployeeListRequest(String tenantId, Long orgId) {
        this.tenantId = tenantId;
        this.orgId = orgId;
    }
}
