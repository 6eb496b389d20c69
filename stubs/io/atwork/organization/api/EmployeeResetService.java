// Stand-in for the organization service API.
package io.atwork.organization.api;

public interface EmployeeResetService {

    void reset(EmployeeResetRequest request);
}
