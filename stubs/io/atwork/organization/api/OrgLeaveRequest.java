// Stand-in for the organization service API.
package io.atwork.organization.api;

public class OrgLeaveRequest {

    public final String tenantId;
    public final Long employeeId;
    public final Long orgId;

    public OrgLeaveRequest(String tenantId, Long employeeId, Long orgId) {
        this.tenantId = tenantId;
        this.employeeId = employeeId;
        this.orgId = orgId;
    }
}
