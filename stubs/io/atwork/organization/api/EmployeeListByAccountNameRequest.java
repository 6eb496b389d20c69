// Stand-in for the organization service API.
package io.atwork.organization.api;

import java.util.List;

public class EmployeeListByAccountNameRequest {

    public final String tenantId;
    public final List<String> accountNames;

    public EmployeeListByAccountNameRequest(String tenantId, List<String> accountNames) {
        this.tenantId = tenantId;
        this.accountNames = accountNames;
    }
}
