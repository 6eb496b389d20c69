// Stand-in for the organization service API.
package io.atwork.organization.api;

public class EmployeeResetRequest {

    public String employee;
    public String tenantId;
    public String name;
    public String accountName;
    public String password;

    public static Builder newBuilder(String employee, String tenantId) {
        Builder builder = new Builder();
        builder.request.employee = employee;
        builder.request.tenantId = tenantId;
        return builder;
    }

    public static class Builder {

        private final EmployeeResetRequest request = new EmployeeResetRequest();

        public Builder name(String name) {
            request.name = name;
            return this;
        }

        public Builder accountName(String accountName) {
            request.accountName = accountName;
            return this;
        }

        public Builder password(String password) {
            request.password = password;
            return this;
        }

        public EmployeeResetRequest build() {
            return request;
        }
    }
}
