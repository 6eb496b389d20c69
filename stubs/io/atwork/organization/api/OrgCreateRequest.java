// Stand-in for the organization service API.
package io.atwork.organization.api;

import java.util.Map;

public class OrgCreateRequest {

    public final String tenantId;
    public final String type;
    public final String name;
    public final String sn;
    public final String tel;
    public final String serialNo;
    public final Map<String, String> moreInfo;
    public final Long parentId;

    public OrgCreateRequest(String tenantId, String type, String name, String sn, String tel, String serialNo,
                            Map<String, String> moreInfo, Long parentId) {
        this.tenantId = tenantId;
        this.type = type;
        this.name = name;
        this.sn = sn;
        this.tel = tel;
        this.serialNo = serialNo;
        this.moreInfo = moreInfo;
        this.parentId = parentId;
    }
}
