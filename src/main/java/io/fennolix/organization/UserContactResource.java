/*
 * Lists the contacts of a named user at /user/{username}/contacts. The caller's tenant from
 * ClientContext and the path username go into a ContactListRequest. ContactResource, by contrast,
 * lists for the caller's own client id.
 */
package io.fennolix.organization;

import io.atwork.organization.api.ContactListRequest;
import io.atwork.organization.api.ContactService;
import io.atwork.organization.api.EmployeeResponse;
import io.fennolix.domain.identityaccess.Client;
import io.fennolix.domain.identityaccess.ClientContext;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 用户联系人
 */
@Path("/user")
public class UserContactResource {

    private final ContactService contactService;

    public UserContactResource(ContactService contactService) {
        this.contactService = contactService;
    }

    @GET
    @Path("/{username}/contacts")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List<EmployeeResponse> list(@PathParam("username") String username) {
        Client context = ClientContext.get();
        // The tenant still comes from the caller's context, so only the username is taken from the
        // path.
        return contactService.list(new ContactListRequest(context.tenantId(), username));
    }
}
