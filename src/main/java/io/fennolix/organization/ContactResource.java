/*
 * Exposes the calling client's contacts over REST under /contact. Every handler first reads the
 * caller's tenant and client id from ClientContext, combines them with the request data into a
 * ContactService request object, and delegates to that service. The POST handler chooses between
 * add and remove using the dto's ops field. DELETE removes one contact named in the path.
 */
package io.fennolix.organization;

import com.google.common.collect.Lists;

import io.atwork.organization.api.ContactAddRequest;
import io.atwork.organization.api.ContactListRequest;
import io.atwork.organization.api.ContactRemoveRequest;
import io.atwork.organization.api.ContactService;
import io.atwork.organization.api.EmployeeResponse;
import io.fennolix.domain.identityaccess.Client;
import io.fennolix.domain.identityaccess.ClientContext;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;

@Path("/contact")
public class ContactResource {

    /**
     * The single backend for all three handlers; it is set once in the constructor.
     */
    private final ContactService contactService;

    public ContactResource(ContactService contactService) {
        this.contactService = contactService;
    }

    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List<EmployeeResponse> list() {
        Client context = ClientContext.get();
        return contactService.list(new ContactListRequest(context.tenantId(), context.clientId()));

    }

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void contactOps(ContactDto dto) {
        Client context = ClientContext.get();

        // The comparison ignores case, so "remove" and "REMOVE" both select removal. Any other ops
        // value, including the default empty string, falls through to add.
        if(StringUtils.equalsIgnoreCase("remove", dto.ops)) {
            // The ids are copied into a new ArrayList before being wrapped in the bulk remove
            // request.
            contactService.remove(new ContactRemoveRequest(context.tenantId(), context.clientId(), Lists.newArrayList(dto.contactIds)));
            return;
        }

        contactService.add(new ContactAddRequest(context.tenantId(), context.clientId(), dto.contactIds));
    }

    @DELETE
    @Path("/{contactId}")
    @Produces(MediaType.APPLICATION_JSON)
    public void remove(@PathParam("contactId") Long contactId) {
        Client context = ClientContext.get();
        // The single path id is wrapped in a one-element list, so this handler builds the same
        // bulk remove request as the POST path.
        contactService.remove(new ContactRemoveRequest(context.tenantId(), context.clientId(), Lists.newArrayList(contactId)));
    }


    /* ---- 内部类 ---- */

    public static class ContactDto {
        /**
         * Defaults to the empty string, so a body without ops adds the listed contacts.
         */
        String ops = "";
        List<Long> contactIds;
    }
}
