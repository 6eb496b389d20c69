// Stand-in for the organization service API.
package io.atwork.organization.api;

public class OrgGetBySerialNoRequest {

    public final String tenantId;
    public final String serialNo;

    public OrgGetBySerialNoRequest(String tenantId, String serialNo) {
        this.tenantId = tenantId;
        this.serialNo = serialNo;
    }
}
