// Stand-in of the app's API server, which can't be had: see the class comment below.
package garrirex.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import garrirex.etcom.com.garrirex.common.http.HttpRestService;
import garrirex.etcom.com.garrirex.common.util.StringCompressUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the app's API server (HttpStaticApi.BASE_URL), which can't be had: a small
 * working replacement on the JDK's HTTP server, with its state in memory (see Store).
 *
 * Protocol, as the app's HttpMethods, HttpResult and HttpNotDataResult use it: a call is a POST
 * to {base}/isvc/{path} of {"flag":0|1,"data":"<JSON of the request map>"}, data compressed with
 * the app's own StringCompressUtil when flag is 1; the reply is {"flag":..,"data":..} whose data
 * is the JSON {code,msg,data|datas,totalCnt}, compressed the same way when long. Files that the
 * data names ("files/...") are served as small placeholders under {base}/files/.
 *
 * Calls are kept in a map from path to handler: route(path, needsTicket, call). A call that needs
 * a ticket answers -9999 unless the request carries a valid sLoginTicket.
 *
 * Tests start it in-process with {@link #shared()}, which also sets the system property
 * garrirex.base_url to {@link #getBaseUrl()}. main starts it as a program.
 */
public class StubServer {
    public static final String API_PATH = "/isvc/";
    public static final String FILE_PATH = "/files/";
    /** Replies longer than this are sent compressed (flag 1), as the app does with requests. */
    static final int COMPRESS_OVER = 50;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A registered call: its handler, whether it needs a ticket, and its reply form. */
    private static final class Route {
        final Call call;
        final boolean needsTicket;
        /** Answered as bare JSON {code,msg,data}, without the {flag,data} envelope. */
        final boolean plain;

        Route(Call call, boolean needsTicket, boolean plain) {
            this.call = call;
            this.needsTicket = needsTicket;
            this.plain = plain;
        }
    }

    private final Store store;
    private final Orders orders;
    private final CompCalls comps;
    private final ChatCalls chat;
    private final FileUploads uploads;
    private final WorkCalls work;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    private String address;

    public StubServer(File dataDir) throws IOException {
        store = Store.load(dataDir);
        AccountCalls.register(this);
        SocialCalls social = SocialCalls.register(this);
        PointsLedger points = PointsLedger.register(this);
        LearningCalls.register(this, social, points);
        orders = Orders.register(this);
        ExploreCalls.register(this, social, orders, points);
        CourseCalls.register(this, orders, social);
        comps = CompCalls.register(this, orders);
        chat = ChatCalls.register(this);
        uploads = FileUploads.register(this);
        work = WorkCalls.register(this, social);
        // The check of a book's QR code, which unlocks a course, can't be had: like a licence
        // server it always refuses, and keeps no codes.
        route("train/band_book_1_3_1", true, new Call() {
            public Reply handle(Request r) { return Reply.error(-1, "无效的二维码"); }
        });
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) with the seed data in dataDir. */
    public static StubServer start(int port, File dataDir) throws IOException {
        StubServer s = new StubServer(dataDir);
        s.listen(port);
        return s;
    }

    private static StubServer shared;

    /**
     * The one server of this test run, started at the first call, with the system property
     * garrirex.base_url set to its address. Tests share it because the app's HttpMethods is a
     * singleton that keeps the base URL it was built with; each test registers its own accounts.
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start(0, defaultDataDir());
        }
        System.setProperty(HttpRestService.BASE_URL_PROPERTY, shared.getBaseUrl());
        return shared;
    }

    /**
     * The seed folder: the system property garrirex.server.data, else stubs/server/data in the
     * working directory or one of its parents.
     */
    public static File defaultDataDir() {
        String prop = System.getProperty("garrirex.server.data");
        if (prop != null && !prop.isEmpty()) {
            return new File(prop);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File data = new File(dir, "stubs/server/data");
            if (data.isDirectory()) {
                return data;
            }
            dir = dir.getParentFile();
        }
        return new File("stubs/server/data");
    }

    /** Registers a call answered in the {flag,data} envelope. */
    void route(String path, boolean needsTicket, Call call) {
        routes.put(path, new Route(call, needsTicket, false));
    }

    /** Registers a call answered as bare JSON (a Retrofit Call of EtResponse). */
    void routePlain(String path, Call call) {
        routes.put(path, new Route(call, false, true));
    }

    /**
     * Registers a call that needs a ticket and is answered as bare JSON, such as an upload (a
     * multipart form with the ticket in the query: see Multipart).
     */
    void routeUpload(String path, Call call) {
        routes.put(path, new Route(call, true, true));
    }

    /** The call registered at the path, or null: an area may answer its part of another's call. */
    Call callAt(String path) {
        Route r = routes.get(path);
        return r == null ? null : r.call;
    }

    Store getStore() {
        return store;
    }

    /** The competitions' covers, the explore tab's part of main/app_banner. */
    List<String> compBanners() {
        return comps.covers();
    }

    /** The homework banners, the homework tab's part of main/app_banner. */
    List<String> workBanners() {
        return work.banners();
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(API_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                handleApi(ex);
            }
        });
        http.createContext(FILE_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                handleFile(ex);
            }
        });
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.start();
        address = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        log("listening at " + address);
    }

    /** The API base, in the form of HttpStaticApi.BASE_URL: the value for garrirex.base_url. */
    public String getBaseUrl() {
        return address + API_PATH.substring(1);
    }

    /** The full address of a "files/..." name of the data. */
    public String fileUrl(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return address + name;
    }

    /** The latest SMS code sent to the phone (null if none), as the log prints it. */
    public String smsCode(String phone) {
        Store.Pin p = store.lastPin(phone);
        return p == null ? null : p.code;
    }

    /** The orders (billing): a test marks one paid with orders().markPaid(orderId). */
    public Orders orders() {
        return orders;
    }

    /** The teacher assigns a homework seeded as assigned later (a test's call, see WorkCalls). */
    public void assignHomework(int workId) {
        work.assign(workId);
    }

    /** Publishes a release (a test's call): logins of clients below minver are told to update. */
    public void setRelease(String newver, String minver) {
        store.setRelease(newver, minver);
    }

    /** The chat calls: the chat server (startChatServer), teachers, files sent, push channels. */
    public ChatCalls chat() {
        return chat;
    }

    /** The account registered with the phone, or null. */
    public Store.Account account(String phone) {
        return store.findByMobile(phone);
    }

    void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---- API calls ----

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(API_PATH.length());
            Route route = routes.get(path);
            if (route == null) {
                log("no such call: " + path);
                send(ex, 404, "text/plain; charset=UTF-8", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=UTF-8", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] raw = readAll(ex.getRequestBody());
            List<Request.Upload> uploads = new ArrayList<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Object> fields = type != null && type.startsWith("multipart/form-data")
                    ? Multipart.parse(raw, type, ex.getRequestURI().getRawQuery(), uploads)
                    : decode(new String(raw, StandardCharsets.UTF_8));
            Object ticket = fields.get("sLoginTicket");
            Store.Account account = store.byTicket(ticket == null ? null : String.valueOf(ticket));
            Reply reply;
            if (route.needsTicket && account == null) {
                reply = Reply.expired();
            } else {
                try {
                    reply = route.call.handle(new Request(fields, account, uploads));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = Reply.error(-1, "服务器错误");
                }
            }
            log(path + " " + loggable(fields) + " -> " + reply.getCode() + " " + reply.getMsg());
            String json = GSON.toJson(reply.toMap());
            String body = route.plain ? json : encode(json);
            send(ex, 200, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 400, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The request map: the {flag,data} envelope opened (data uncompressed when flag is 1), or the
     * body itself for calls that send a bare map.
     */
    static Map<String, Object> decode(String body) {
        JsonElement root = new JsonParser().parse(body.isEmpty() ? "{}" : body);
        if (!root.isJsonObject()) {
            throw new IllegalArgumentException("request body is not a JSON object");
        }
        JsonObject obj = root.getAsJsonObject();
        JsonElement map = obj;
        if (obj.has("flag") && obj.has("data") && obj.get("data").isJsonPrimitive()) {
            String data = obj.get("data").getAsString();
            if (obj.get("flag").getAsInt() > 0) {
                data = StringCompressUtil.unCompress(data);
            }
            map = new JsonParser().parse(data);
        }
        Map<String, Object> fields = GSON.fromJson(map, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        return fields == null ? new LinkedHashMap<String, Object>() : fields;
    }

    /** The reply envelope {"flag":..,"data":".."}. */
    static String encode(String json) {
        Map<String, Object> env = new LinkedHashMap<>();
        boolean compress = json.length() > COMPRESS_OVER;
        env.put("flag", compress ? 1 : 0);
        env.put("data", compress ? StringCompressUtil.compress(json) : json);
        return GSON.toJson(env);
    }

    private static String loggable(Map<String, Object> fields) {
        Map<String, Object> copy = new LinkedHashMap<>(fields);
        if (copy.containsKey("sLoginTicket")) {
            copy.put("sLoginTicket", "***");
        }
        return GSON.toJson(copy);
    }

    // ---- files ----

    private void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(1); // "files/..."
        byte[] sent = chat.sentFile(name);
        if (sent != null) {
            send(ex, 200, Placeholders.contentType(name), sent);
            return;
        }
        byte[] uploaded = uploads.bytes(name);
        if (uploaded != null) {
            send(ex, 200, Placeholders.contentType(name), uploaded);
            return;
        }
        if (!store.isFile(name)) {
            send(ex, 404, "text/plain; charset=UTF-8", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, Placeholders.contentType(name), Placeholders.bytes(name));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        SimpleDateFormat fmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Date", fmt.format(new Date()));
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Starts the stand-in: {@code StubServer [port] [dataDir]} (port 0 or none: any free port),
     * prints its address and runs until stopped.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = args.length > 1 ? new File(args[1]) : defaultDataDir();
        StubServer s = start(port, data);
        System.out.println("garrirex.base_url=" + s.getBaseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
