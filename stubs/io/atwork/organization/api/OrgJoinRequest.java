// Stand-in for the organization service API.
package io.atwork.organization.api;

public class OrgJoinRequest {

    public final String tenantId;
    public final Long employeeId;
    public final Long orgId;
    public final String jobTitle;

    public OrgJoinRequest(String tenantId, Long employeeId, Long orgId, String jobTitle) {
        this.tenantId = tenantId;
        this.employeeId = employeeId;
        this.orgId = orgId;
        this.jobTitle = jobTitle;
    }
}
