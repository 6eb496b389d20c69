// Stand-in for the organization service API.
package io.atwork.organization.api;

public class PositionCreateRequest {

    public final Long orgId;
    public final String jobTitle;

    public PositionCreateRequest(Long orgId, String jobTitle) {
        this.orgId = orgId;
        this.jobTitle = jobTitle;
    }
}
