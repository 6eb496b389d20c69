// Stand-in for the organization service API.
package io.atwork.organization.api;

import java.util.List;

public interface OrgOpsService {

    void createOrg(OrgCreateRequest request);

    void updateOrg(OrgUpdateRequest request);

    void dismissOrg(OrgDismissRequest request);

    void hireEmployee(EmployeeCreateRequest request, List<PositionCreateRequest> positions);

    void updateEmployee(EmployeeUpdateRequest request);

    void updateEmployee(EmployeeUpdateRequest request, List<PositionCreateRequest> positions);

    void fireEmployee(EmployeeFireRequest request);

    void join(OrgJoinRequest request);

    void leave(OrgLeaveRequest request);

    void avatar(EmployeeAvatarResetRequest request);
}
