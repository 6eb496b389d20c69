// Stand-in for the organization service API.
package io.atwork.organization.api;

public class EmployeePageListRequest {

    public String tenantId;
    public int pageIndex;
    public Integer pageSize;
    public String name;

    public static Builder newBuilder(String tenantId) {
        Builder builder = new Builder();
        builder.request.tenantId = tenantId;
        return builder;
    }

    public static class Builder {

        private final EmployeePageListRequest request = new EmployeePageListRequest();

        public Builder pageIndex(int pageIndex) {
            request.pageIndex = pageIndex;
            return this;
        }

        public Builder pageSize(Integer pageSize) {
            request.pageSize = pageSize;
            return this;
        }

        public Builder name(String name) {
            request.name = name;
            return this;
        }

        public EmployeePageListRequest build() {
            return request;
        }
    }
}
