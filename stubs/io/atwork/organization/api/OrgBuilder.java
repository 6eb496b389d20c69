// Stand-in for the organization service API.
package io.atwork.organization.api;

import java.util.Map;

public class OrgBuilder {

    private final String tenantId;
    private String name;
    private String sn;
    private String tel;
    private String serialNo;
    private Map<String, String> moreInfo;

    private OrgBuilder(String tenantId) {
        this.tenantId = tenantId;
    }

    public static OrgBuilder newBuilder(String tenantId) {
        return new OrgBuilder(tenantId);
    }

    public OrgBuilder name(String name) {
        this.name = name;
        return this;
    }

    public OrgBuilder sn(String sn) {
        this.sn = sn;
        return this;
    }

    public OrgBuilder tel(String tel) {
        this.tel = tel;
        return this;
    }

    public OrgBuilder serialNo(String serialNo) {
        this.serialNo = serialNo;
        return this;
    }

    public OrgBuilder moreInfo(Map<String, String> moreInfo) {
        this.moreInfo = moreInfo;
        return this;
    }

    public Step<OrgCreateRequest> forCreateRootCompany(String name) {
        return forCreateCompany(name, null);
    }

    public Step<OrgCreateRequest> forCreateCompany(String name, Long parentId) {
        return () -> new OrgCreateRequest(tenantId, "CORP", name, sn, tel, serialNo, moreInfo, parentId);
    }

    public Step<OrgCreateRequest> forCreateDepartment(String name, Long parentId) {
        return () -> new OrgCreateRequest(tenantId, "DEPT", name, sn, tel, serialNo, moreInfo, parentId);
    }

    public Step<OrgUpdateRequest> forUpdateCompany(Long orgId) {
        return () -> new OrgUpdateRequest(tenantId, orgId, name, sn, tel, moreInfo);
    }

    public Step<OrgUpdateRequest> forUpdateDepartment(Long orgId) {
        return forUpdateCompany(orgId);
    }

    public interface Step<T> {

        T build();
    }
}
