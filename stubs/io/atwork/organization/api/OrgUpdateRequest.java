// Stand-in for the organization service API.
package io.atwork.organization.api;

import java.util.Map;

public class OrgUpdateRequest {

    public final String tenantId;
    public final Long orgId;
    public final String name;
    public final String sn;
    public final String tel;
    public final Map<String, String> moreInfo;

    public OrgUpdateRequest(String tenantId, Long orgId, String name, String sn, String tel, Map<String, String> moreInfo) {
        this.tenantId = tenantId;
        this.orgId = orgId;
        this.name = name;
        this.sn = sn;
        this.tel = tel;
        this.moreInfo = moreInfo;
    }
}
