// Stand-in for the organization service API.
package io.atwork.organization.api;

import java.util.List;

public interface ContactService {

    List<EmployeeResponse> list(ContactListRequest request);

    void add(ContactAddRequest request);

    void remove(ContactRemoveRequest request);
}
