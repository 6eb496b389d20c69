// Stand-in for the organization service API.
package io.atwork.organization.api;

import java.util.Date;
import java.util.Map;

public class EmployeeCreateRequest {

    public String tenantId;
    public String name;
    public String sn;
    public String gender;
    public String email;
    public String mobile;
    public Date birthday;
    public String avatar;
    public String originalAvatar;
    public String accountName;
    public Map<String, String> moreInfo;
    public String password;

    public static Builder newBuilder(String tenantId) {
        Builder builder = new Builder();
        builder.request.tenantId = tenantId;
        return builder;
    }

    public static class Builder {

        private final EmployeeCreateRequest request = new EmployeeCreateRequest();

        public Builder name(String name) {
            request.name = name;
            return this;
        }

        public Builder sn(String sn) {
            request.sn = sn;
            return this;
        }

        public Builder gender(String gender) {
            request.gender = gender;
            return this;
        }

        public Builder email(String email) {
            request.email = email;
            return this;
        }

        public Builder mobile(String mobile) {
            request.mobile = mobile;
            return this;
        }

        public Builder birthday(Date birthday) {
            request.birthday = birthday;
            return this;
        }

        public Builder avatar(String avatar) {
            request.avatar = avatar;
            return this;
        }

        public Builder originalAvatar(String originalAvatar) {
            request.originalAvatar = originalAvatar;
            return this;
        }

        public Builder accountName(String accountName) {
            request.accountName = accountName;
            return this;
        }

        public Builder moreInfo(Map<String, String> moreInfo) {
            request.moreInfo = moreInfo;
            return this;
        }

        public Builder password(String password) {
            request.password = password;
            return this;
        }

        public EmployeeCreateRequest build() {
            return request;
        }
    }
}
