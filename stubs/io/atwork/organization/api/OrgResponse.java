// Stand-in for the organization service API.
package io.atwork.organization.api;

import java.util.Map;

public class OrgResponse {

    public Long id;
    public String type;
    public String name;
    public String sn;
    public String tel;
    public String serialNo;
    public Map<String, String> moreInfo;
    public Long parentId;

    public String getType() {
        return type;
    }
}
