// Stand-in for sign-in: takes the caller from the X-Tenant-Id and X-Client-Id headers.
package io.fennolix.domain.identityaccess;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;

public class HeaderSignInFilter implements ContainerRequestFilter {

    public void filter(ContainerRequestContext request) {
        ClientContext.set(new Client(request.getHeaderString("X-Tenant-Id"), request.getHeaderString("X-Client-Id")));
    }
}
