// Stand-in for the organization service API.
package io.atwork.organization.api;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class EmployeeResponse {

    public Long id;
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
    public List<PositionCreateRequest> positions;
}
