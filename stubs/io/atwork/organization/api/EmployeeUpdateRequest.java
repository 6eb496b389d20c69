// Stand-in for the organization service API.
package io.atwork.organization.api;

import java.util.Date;
import java.util.Map;

public class EmployeeUpdateRequest {

    public String tenantId;
    public Long employeeId;
    public String name;
    public String sn;
    public String gender;
    public String email;
    public String mobile;
    public Date birthday;
    public String avatar;
    public String originalAvatar;
    public Map<String, String> moreInfo;

    public static Builder newBuilder(String tenantId, Long employeeId) {
        Builder builder = new Builder();
        builder.request.tenantId = tenantId;
        builder.request.employeeId = employeeId;
        return builder;
    }

    public static class Builder {

        private final EmployeeUpdateRequest request = new EmployeeUpdateRequest();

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

        public Builder moreInfo(Map<String, String> moreInfo) {
            request.moreInfo = moreInfo;
            return this;
        }

        public EmployeeUpdateRequest build() {
            return request;
        }
    }
}
