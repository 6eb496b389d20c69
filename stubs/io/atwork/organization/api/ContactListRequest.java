// Stand-in for the organization service API.
package io.atwork.organization.api;

public class ContactListRequest {

    public final String tenantId;
    public final String clientId;

    public ContactListRequest(String tenantId, String clientId) {
        this.tenantId = tenantId;
        this.clientId = clientId;
    }
}
