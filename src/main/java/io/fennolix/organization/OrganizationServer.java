/*
 * Builds and starts the organization HTTP service: Jersey resources on the JDK's built-in HTTP
 * server. One InMemoryOrganizationService object fills every service role that the resources take,
 * so all of them read and write the same in-memory data. EmployeeResource gets its captcha, notify
 * and reset services through setters after construction and before the config is built. Jackson
 * binds bodies through a mapper that sees fields of any visibility.
 */
package io.fennolix.organization;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import io.atwork.clientcenter.notify.api.ConsoleNotifyService;
import io.atwork.clientcenter.notify.api.PropertyCaptchaService;
import io.atwork.organization.api.InMemoryOrganizationService;
import io.fennolix.domain.identityaccess.HeaderSignInFilter;

import java.net.URI;

import javax.ws.rs.ext.ContextResolver;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * 启动服务: 端口取自第一个参数, 默认 8080
 */
public final class OrganizationServer {

    public static void main(String[] args) {
        // A first argument that is not a number makes Integer.parseInt throw
        // NumberFormatException; further arguments are ignored.
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public static HttpServer start(int port) {
        InMemoryOrganizationService service = new InMemoryOrganizationService();
        EmployeeResource employeeResource = new EmployeeResource(service, service);
        employeeResource.setCaptchaService(new PropertyCaptchaService());
        employeeResource.setNotifyService(new ConsoleNotifyService());
        employeeResource.setEmployeeResetService(service);

        ObjectMapper mapper = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        ResourceConfig config = new ResourceConfig()
                .registerInstances(new OrganizationResource(service, service), employeeResource,
                        new ContactResource(service), new UserContactResource(service), new HeaderSignInFilter())
                .register(JacksonFeature.class)
                .register(new ContextResolver<ObjectMapper>() {
                    // The same mapper is handed out for every type, so its field visibility
                    // applies to each request and response body.
                    @Override
                    public ObjectMapper getContext(Class<?> type) {
                        return mapper;
                    }
                });
        // The caller owns the returned server and must stop it. With port 0 the system picks a
        // free port, which can be read back from getAddress().getPort().
        return JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:" + port + "/"), config);
    }
}
