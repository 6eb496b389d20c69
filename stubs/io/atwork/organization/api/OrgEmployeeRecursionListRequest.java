// Stand-in for the organization service API.
package io.atwork.organization.api;

public class OrgEmployeeRecursionListRequest {

    public final String tenantId;
    public final Long orgId;

    public OrgEmployeeRecursionListRequest(String tenantId, Long orgId) {
        this.tenantId = tenantId;
        this.orgId = orgId;
    }
}
