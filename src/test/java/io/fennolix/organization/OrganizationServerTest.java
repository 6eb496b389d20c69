/*
 * Starts one server on a free port for the whole class and drives it with java.net.http requests,
 * checking the JSON that comes back. JUnit makes a new instance per test method, so each test
 * draws its own random tenant id. The in-memory service keeps data per tenant, so tests share the
 * server without seeing each other's organizations or employees. call sends tenant and client as
 * the X-Tenant-Id and X-Client-Id headers. get turns a 204 into null, and post demands a 204.
 */
package io.fennolix.organization;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Calls the running service over HTTP, each test as a tenant of its own. */
class OrganizationServerTest {

    private static HttpServer server;
    /**
     * The search test reassigns this mid-test to query from another tenant.
     */
    private String tenant = UUID.randomUUID().toString();
    /**
     * Sent as X-Client-Id; the contacts test switches it to add contacts as another user.
     */
    private String client = "alice";

    @BeforeAll
    static void start() {
        // Port 0 lets the system choose; call reads the real port from the server.
        server = OrganizationServer.start(0);
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @Test
    void organizationsAreCreatedFoundUpdatedAndDismissed() throws Exception {
        // A null parent makes org mark this one as root.
        long acme = org("CORP", "Acme", null);
        // Posted by hand rather than through org so that moreInfo is sent as well; the next line
        // reads it back by serial number.
        post("/organization", "{'type':'CORP','name':'Sub','serialNo':'S','parentId':" + acme + ",'moreInfo':{'k':'v'}}");
        assertEquals("v", get("/organization/serial/S").get("moreInfo").get("k").asText());
        long lab = org("DEPT", "Lab", acme);
        org("DEPT", "Team", lab);
        hire("bob", lab);
        assertEquals("CORP", get("/organization/company/" + acme).get("type").asText());
        assertEquals("DEPT", get("/organization/department/" + lab).get("type").asText());
        // Lab is a DEPT, so the company lookup answers 204 and get gives null.
        assertNull(get("/organization/company/" + lab));
        // Acme's children come in creation order, Sub then Lab, so index 1 is Lab, whose only
        // employee is bob.
        assertEquals(List.of("bob"), accounts(get("/organization/tree").get(0).get("children").get(1).get("employees")));
        // With fetch=false the node's employees field is JSON null, not an empty array.
        assertTrue(get("/organization/" + lab + "/tree?fetch=false").get(0).get("employees").isNull());

        post("/organization/" + lab, "{'type':'DEPT','tel':'123'}");
        assertEquals("123", get("/organization/" + lab).get("tel").asText());
        call("DELETE", "/organization/" + lab, "");
        // Deleting Lab also drops Team beneath it, which leaves only Sub under Acme.
        assertEquals(1, get("/organization/tree").get(0).get("children").size());
        post("/organization/" + acme, "{'ops':'REMOVE'}");
        assertNull(get("/organization/" + acme));
    }

    @Test
    void employeesAreHiredUpdatedMovedAndFired() throws Exception {
        long acme = org("CORP", "Acme", null);
        long lab = org("DEPT", "Lab", acme);
        // No org in the path; the positions list places bob in Lab as dev.
        post("/organization/employee", "{'accountName':'bob','positions':[{'orgId':" + lab + ",'jobTitle':'dev'}]}");
        // type=name looks the employee up by account name instead of by id.
        long id = get("/organization/employee/bob?type=name").get("id").asLong();
        String bob = "/organization/employee/" + id;
        post(bob, "{'name':'Robert'}");
        assertEquals("Robert", get(bob).get("name").asText());
        post("/organization/employee/bob/avatar", "{'originalAvatar':'o.png'}");
        assertEquals("o.png", get(bob).get("originalAvatar").asText());
        post("/organization/" + lab + "/employee", "{'accountName':'carol','originalAvatar':'c.png'}");
        assertEquals("c.png", get("/organization/employee/carol?type=name").get("originalAvatar").asText());
        // eve gets no position, so no org listing below shows her.
        post("/organization/employee", "{'accountName':'eve'}");

        // type=all also counts sub-organizations: bob and carol are in Lab under Acme. The plain
        // listing on the next line is empty because nobody sits in Acme itself.
        assertEquals(List.of("bob", "carol"), accounts(get("/organization/" + acme + "/employees?type=all")));
        assertEquals(0, get("/organization/" + acme + "/employees").size());
        // JOIN adds an Acme position for bob; the lower-case leave below then drops his Lab
        // position.
        post("/organization/" + acme + "/employee/" + id, "{'ops':'JOIN'}");
        assertEquals(id, get("/organization/" + acme + "/employee/" + id).get("id").asLong());
        post("/organization/" + lab + "/employee/" + id, "{'ops':'leave'}");
        assertNull(get("/organization/" + lab + "/employee/" + id));
        // Replacing the positions puts bob back in Lab; he is listed before carol because listings
        // follow hiring order.
        post(bob, "{'positions':[{'orgId':" + lab + ",'jobTitle':'lead'}]}");
        assertEquals(List.of("bob", "carol"), accounts(get("/organization/" + lab + "/employees")));

        post(bob, "{'ops':'REMOVE'}");
        assertNull(get(bob));
        // hire returns the new id, so dave is hired and fired in one line; bob is gone too, which
        // leaves only carol.
        call("DELETE", "/organization/employee/" + hire("dave", lab), "");
        assertEquals(List.of("carol"), accounts(get("/organization/" + lab + "/employees")));
    }

    @Test
    void employeesAreSearchedByWordsPathAndAccountNamesWithinTheirTenant() throws Exception {
        long acme = org("CORP", "Acme", null);
        long lab = org("DEPT", "Lab", acme);
        // bob sits in Team under Lab, bobby in Acme and carol in Lab.
        hire("bob", org("DEPT", "Team", lab));
        hire("bobby", acme);
        hire("carol", lab);
        // Matching ignores case, so BOB finds both bob and bobby.
        assertEquals(List.of("bob", "bobby"), accounts(get("/organization/employee?query=BOB")));
        // Acme/Lab covers Lab and Team below it but not Acme, so bobby is left out; O matches the
        // names bob and carol.
        assertEquals(List.of("bob", "carol"), accounts(get("/organization/employee?query=O&path=Acme/Lab")));
        // matching=true reads the query as a comma list of account names; results keep hiring
        // order, not query order.
        assertEquals(List.of("bob", "carol"), accounts(get("/organization/employee?query=carol,bob&matching=true")));
        // A path with no query answers 204.
        assertNull(get("/organization/employee?path=Acme"));
        tenant = "other";
        // The same server seen from another tenant finds nothing.
        assertEquals(0, get("/organization/employee?query=bob").size());
    }

    @Test
    void employeesArePagedByTenAndFilteredByName() throws Exception {
        long acme = org("CORP", "Acme", null);
        for (int i = 0; i < 12; i++) {
            hire("e" + i, acme);
        }
        // Pages count from zero with ten per page by default, so page 1 holds only the last two,
        // e10 and e11.
        assertEquals(List.of("e10", "e11"), accounts(get("/organization/employee-page?page=1").get("data")));
        // Query e1 matches e1, e10 and e11, so resultCount is 3; with limit 2, page 1 starts at
        // index 2 and holds e11 alone.
        JsonNode page = get("/organization/employee-page?page=1&limit=2&query=e1");
        assertEquals(List.of("e11"), accounts(page.get("data")));
        assertEquals(3, page.get("resultCount").asInt());
    }

    @Test
    void resetNeedsTheCaptchaIssuedToTheEmployeeThenNotifies() throws Exception {
        hire("bob", org("CORP", "Acme", null));
        // PropertyCaptchaService reads captcha.<key> as clientId,captcha,type, so k7 is issued to
        // bob and k8 to carol.
        System.setProperty("captcha.k7", "bob,1234,SMS");
        System.setProperty("captcha.k8", "carol,5678,SMS");
        String reset = "{'name':'Robert','accountName':'rob','password':'pw','captchaKey':'%s','captcha':'%s'}";
        String path = "/organization/employee/bob/reset";
        assertEquals(500, call("POST", path, reset.formatted("k7", "0")).statusCode());
        // k8 carries its right code, but it belongs to carol, and the reset of bob still answers
        // 500.
        assertEquals(500, call("POST", path, reset.formatted("k8", "5678")).statusCode());
        // Neither failed reset changed bob's name.
        assertEquals("bob", get("/organization/employee/bob?type=name").get("name").asText());

        // System.out is swapped so the line that ConsoleNotifyService prints can be checked;
        // finally restores it even if the post fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            post(path, reset.formatted("k7", "1234"));
        } finally {
            System.setOut(out);
        }
        // The reset renamed the account from bob to rob as well as the name.
        assertEquals("Robert", get("/organization/employee/rob?type=name").get("name").asText());
        // ConsoleNotifyService joins type, client, key and message with spaces: here SMS, rob, k7
        // and the new password pw.
        assertTrue(printed.toString().contains("SMS rob k7 pw"));
    }

    @Test
    void contactsAreAddedListedAndRemovedPerUser() throws Exception {
        long acme = org("CORP", "Acme", null);
        long bob = hire("bob", acme);
        long carol = hire("carol", acme);
        // bob is sent twice, yet the list below holds him once.
        post("/contact", "{'contactIds':[" + bob + "," + carol + "," + bob + "]}");
        assertEquals(List.of("bob", "carol"), accounts(get("/contact")));
        // Both ops REMOVE in a body and DELETE by id remove a contact.
        post("/contact", "{'ops':'REMOVE','contactIds':[" + carol + "]}");
        call("DELETE", "/contact/" + bob, "");
        assertEquals(0, get("/contact").size());

        // Contacts belong to the X-Client-Id caller: dave adds carol, then alice reads dave's list
        // through /user/dave/contacts.
        client = "dave";
        post("/contact", "{'contactIds':[" + carol + "]}");
        client = "alice";
        assertEquals(List.of("carol"), accounts(get("/user/dave/contacts")));
    }

    /**
     * A new HttpClient per call. Every single quote in the body becomes a double quote, so JSON
     * can be written inline, but a value cannot hold an apostrophe.
     */
    private HttpResponse<String> call(String method, String path, String body) throws Exception {
        URI uri = URI.create("http://localhost:" + server.getAddress().getPort() + path);
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(uri)
                .headers("X-Tenant-Id", tenant, "X-Client-Id", client, "Content-Type", "application/json")
                .method(method, BodyPublishers.ofString(body.replace('\'', '"'))).build(), BodyHandlers.ofString());
    }

    /** The JSON answer, or null when there is nothing. */
    private JsonNode get(String path) throws Exception {
        HttpResponse<String> response = call("GET", path, "");
        // Any other status fails the test with the response body as message.
        assertTrue(response.statusCode() == 200 || response.statusCode() == 204, response.body());
        return response.statusCode() == 204 ? null : new ObjectMapper().readTree(response.body());
    }

    private void post(String path, String body) throws Exception {
        assertEquals(204, call("POST", path, body).statusCode());
    }

    /**
     * serialNo is set to the name so the org can be found again by serial. A null parentId is
     * written as JSON null, and root is true only then.
     */
    private long org(String type, String name, Long parentId) throws Exception {
        post("/organization", "{'type':'" + type + "','name':'" + name + "','serialNo':'" + name
                + "','parentId':" + parentId + ",'root':" + (parentId == null) + "}");
        return get("/organization/serial/" + name).get("id").asLong();
    }

    private long hire(String accountName, long orgId) throws Exception {
        // Name and account name are the same, which the name searches in the tests rely on.
        post("/organization/" + orgId + "/employee", "{'name':'" + accountName + "','accountName':'" + accountName + "'}");
        return get("/organization/employee/" + accountName + "?type=name").get("id").asLong();
    }

    private static List<String> accounts(JsonNode employees) {
        List<String> accounts = new ArrayList<>();
        // Keeps the array's order, so the list comparisons check order too.
        employees.forEach(e -> accounts.add(e.get("accountName").asText()));
        return accounts;
    }
}
