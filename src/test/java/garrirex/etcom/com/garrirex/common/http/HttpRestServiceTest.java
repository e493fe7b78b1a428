/*
 * Starts a JDK HttpServer on a free loopback port and points HttpRestService at it through
 * BASE_URL_PROPERTY. Real calls are then driven through HttpMethods, and Waiter blocks until each
 * reply arrives. The handler records each request's path, body and CLIENT-ID header. It answers
 * paths under /files/ with fixed bytes and every other path with a successful, uncompressed
 * envelope. tearDown clears the property and stops the server, so the next test gets a new port.
 */
package garrirex.etcom.com.garrirex.common.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import garrirex.etcom.com.garrirex.common.constant.HttpStaticApi;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Requests go to the server named by the system property garrirex.base_url: the API calls in the
 * flag/data envelope with the client headers, and a file named by the placeholder domain's full
 * address is fetched from the same server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRestServiceTest {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private HttpServer server;
    /**
     * Appended on the server's thread and read on the test thread after the reply has arrived.
     */
    private final List<String> paths = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();
    private final List<String> clientIds = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = read(exchange.getRequestBody());
                // Locking on paths keeps the three lists in step, with one entry each per request.
                synchronized (paths) {
                    paths.add(exchange.getRequestURI().getPath());
                    bodies.add(body);
                    clientIds.add(exchange.getRequestHeaders().getFirst("CLIENT-ID"));
                }
                byte[] reply;
                String type;
                if (exchange.getRequestURI().getPath().startsWith("/files/")) {
                    reply = "file body".getBytes(UTF_8);
                    type = "application/octet-stream";
                } else {
                    JsonObject env = new JsonObject();
                    env.addProperty("flag", 0);
                    // flag 0 with plain JSON in data, so the client reads it without
                    // decompressing; code 0 makes the call succeed.
                    env.addProperty("data", "{\"code\":0,\"msg\":\"ok\"}");
                    reply = env.toString().getBytes(UTF_8);
                    type = "application/json; charset=UTF-8";
                }
                exchange.getResponseHeaders().add("Content-Type", type);
                // The exact length is sent up front, so the client reads just these bytes.
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                // Closing the body stream completes the exchange.
                out.close();
            }
        });
        server.start();
        // The base URL ends in /isvc/, so API paths are expected under it, which the first test
        // checks.
        System.setProperty(HttpRestService.BASE_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/isvc/");
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpRestService.BASE_URL_PROPERTY);
        server.stop(0);
    }

    /**
     * Reads until end of stream (-1), then decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), UTF_8);
    }

    @Test
    public void apiCallGoesToTheConfiguredServer() throws Exception {
        // The stored ticket is expected inside the sent data, not in a header.
        SPTool.saveString("sLoginTicket", "T-1");
        Map map = new HashMap();
        map.put("channelId", "c1");
        Waiter<Object> reply = new Waiter<>();

        HttpMethods.getInstance().bindChannelId(reply, map);
        // Idles the main looper until the subscriber is called, and rethrows any call error as an
        // AssertionError.
        reply.await();

        assertEquals("/isvc/sys/chg_online_channelid_1_3_1", paths.get(0));
        // The client is expected to send the header CLIENT-ID: 1 on API calls.
        assertEquals("1", clientIds.get(0));
        JsonObject env = new Gson().fromJson(bodies.get(0), JsonObject.class);
        assertEquals(0, env.get("flag").getAsInt());
        JsonObject sent = new Gson().fromJson(env.get("data").getAsString(), JsonObject.class);
        assertEquals("c1", sent.get("channelId").getAsString());
        assertEquals("T-1", sent.get("sLoginTicket").getAsString());
    }

    @Test
    public void fileOfThePlaceholderDomainIsFetchedFromTheConfiguredServer() throws Exception {
        Waiter<File> reply = new Waiter<>();

        // The URL is built from HttpStaticApi.DOMAIN_URL, yet the request must reach the test
        // server at /files/a.pdf, without the /isvc/ prefix.
        HttpMethods.getInstance().downloadFile(reply, HttpStaticApi.DOMAIN_URL + "files/a.pdf", "/a.pdf");
        File file = reply.await();

        assertEquals("/files/a.pdf", paths.get(0));
        assertNotNull(file);
        InputStream in = new FileInputStream(file);
        // Closes the stream even when the assertion fails.
        try {
            assertEquals("file body", read(in));
        } finally {
            in.close();
        }
    }
}
