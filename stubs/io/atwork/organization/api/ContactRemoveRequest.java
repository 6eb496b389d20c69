// Stand-in for the organization service API.
package io.atwork.organization.api;

import java.util.List;

public class ContactRemoveRequest {

    public final String tenantId;
    public final String clientId;
    public final List<Long> contactIds;

    public ContactRemoveRequest(String tenantId, String clientId, List<Long> contactIds) {
        this.tenantId = tenantId;
        this.clientId = clientId;
        this.contactIds = contactIds;
    }
}
