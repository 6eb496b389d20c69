// Stand-in for the organization service API.
package io.atwork.organization.api;

public class EmployeeAvatarResetRequest {

    public String tenantId;
    public String accountName;
    public String avatar;
    public String originalAvatar;

    public static Builder withAccountName(String tenantId, String accountName) {
        Builder builder = new Builder();
        builder.request.tenantId = tenantId;
        builder.request.accountName = accountName;
        return builder;
    }

    public static class Builder {

        private final EmployeeAvatarResetRequest request = new EmployeeAvatarResetRequest();

        public Builder avatar(String avatar) {
            request.avatar = avatar;
            return this;
        }

        public Builder originalAvatar(String originalAvatar) {
            request.originalAvatar = originalAvatar;
            return this;
        }

        public EmployeeAvatarResetRequest build() {
            return request;
        }
    }
}
