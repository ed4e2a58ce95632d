// Stand-in for the app's API server (not to be had here): JDK HTTP on a loopback port, state in memory, replies in the HttpObject envelope.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves the paths of src/main/assets/url_config.xml (plus the hotfix check, the report upload and the
 * downloads they point to) under {@link #CONTEXT}, the path the sysinfo screen puts after a custom host.
 * Replies are {"code":1,"message":"...","object":...,"handelEntity":{...}}; an unknown path is HTTP 404.
 * <p>
 * Users come from api-data.json (next to this file). A session belongs to a device (header
 * {@code deviceCode}) or to a {@code token} header: {@code /user/login} opens one and makes the user's
 * session on any other device a conflict (HTTP 461); {@link #expireSessions()} makes them expired
 * (HTTP 401); a call that needs a user without a session gets HTTP 402. {@link #queueEvent} puts a
 * server event (code 1001/1002 with its handelEntity) on the next reply. Login takes {@code phone} and
 * {@code password}; reports are POSTed to {@code /system/report} (form field {@code reportInfo}).
 */
public class ApiServer {
    public static final String CONTEXT = "/car-seller-client-interfaces/m";
    public static final String DATA_FILE = "stubs/backend/api-data.json";

    private static final int SUCCESS = 1;
    private static final int FAILED = 0;

    /** One request as it arrived. */
    public static class Received {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final Map<String, byte[]> files;

        Received(String method, String path, Map<String, String> params, Map<String, String> headers,
                 Map<String, byte[]> files) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.files = files;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private static class Session {
        JsonObject user;
        String token;
        String device;
        int status = 200;
    }

    private final Gson mGson = new Gson();
    private final JsonObject mData;
    private final Map<String, Session> mSessions = new HashMap<>();
    private final Map<String, String> mDeviceTokens = new HashMap<>();
    private final List<Received> mReceived = Collections.synchronizedList(new ArrayList<Received>());
    private final List<JsonObject> mEvents = new ArrayList<>();
    private byte[] mApk = apkBody();
    private String mHotfixVersion;
    private byte[] mPatch;
    private String mHtmlVersion;
    private byte[] mHtmlBundle;

    private volatile long mLatency;
    private HttpServer mServer;
    private ExecutorService mExecutor;

    private ApiServer(JsonObject data) {
        mData = data;
    }

    /** Starts a server with the data file on an ephemeral loopback port. */
    public static ApiServer start() throws IOException {
        String json = new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8);
        ApiServer server = new ApiServer(new JsonParser().parse(json).getAsJsonObject());
        server.mExecutor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "ApiServer");
            thread.setDaemon(true);
            return thread;
        });
        server.mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.mServer.createContext("/", server::handle);
        server.mServer.setExecutor(server.mExecutor);
        server.mServer.start();
        return server;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** "127.0.0.1:PORT", what the sysinfo screen's host field takes. */
    public String hostAndPort() {
        return mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort();
    }

    /** The address the app sets as Urls.BASE_URL. */
    public String baseUrl() {
        return "http://" + hostAndPort() + CONTEXT;
    }

    // ---- state for tests and the start command ----

    public List<Received> received() {
        synchronized (mReceived) {
            return new ArrayList<>(mReceived);
        }
    }

    /** The last request to a path (relative to CONTEXT), or null. */
    public Received last(String path) {
        synchronized (mReceived) {
            for (int i = mReceived.size() - 1; i >= 0; i--) {
                if (mReceived.get(i).path.equals(path)) {
                    return mReceived.get(i);
                }
            }
        }
        return null;
    }

    /** Each reply waits this long, as over a slow network. */
    public void setLatency(long millis) {
        mLatency = millis;
    }

    /** The newest version and the level versionChange gives an older app (2 suggest, 3 force). */
    public synchronized void setLatestVersion(String versionNum, int level) {
        JsonObject version = mData.getAsJsonObject("version");
        version.addProperty("versionNum", versionNum);
        version.addProperty("level", level);
    }

    public synchronized String passwordOf(String phone) {
        JsonObject user = userByPhone(phone);
        return user == null ? null : user.get("password").getAsString();
    }

    public synchronized String deviceTokenOf(String phone) {
        return mDeviceTokens.get(phone);
    }

    /** Every open session answers HTTP 401 from now on. */
    public synchronized void expireSessions() {
        for (Session session : mSessions.values()) {
            session.status = 401;
        }
    }

    /** The next reply carries this server event: code 1001 (intercepting) or 1002, with its handelEntity. */
    public synchronized void queueEvent(int code, String handelEntityJson) {
        JsonObject event = new JsonObject();
        event.addProperty("code", code);
        event.add("handelEntity", new JsonParser().parse(handelEntityJson));
        mEvents.add(event);
    }

    /** A patch the hotfix check offers to every other version. */
    public synchronized void setHotfix(String bugVersion, byte[] patch) {
        mHotfixVersion = bugVersion;
        mPatch = patch;
    }

    /** A web bundle (zip) updateHtml5 offers to every other html version. */
    public synchronized void setHtmlBundle(String htmlVersion, byte[] zip) {
        mHtmlVersion = htmlVersion;
        mHtmlBundle = zip;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Received request = read(exchange, path.startsWith(CONTEXT) ? path.substring(CONTEXT.length()) : path);
            mReceived.add(request);
            if (mLatency > 0) {
                Thread.sleep(mLatency);
            }
            if (!path.startsWith(CONTEXT)) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            synchronized (this) {
                answer(exchange, request);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, Received request) throws IOException {
        Map<String, String> p = request.params;
        switch (request.path) {
            case "/system/version/check":
                reply(exchange, SUCCESS, "", versionCheck(p.getOrDefault("version", request.headers.get("version"))));
                return;
            case "/system/version/apk":
                send(exchange, 200, "application/vnd.android.package-archive", mApk);
                return;
            case "/system/version/html5":
                JsonObject html = new JsonObject();
                boolean newHtml = mHtmlBundle != null && !mHtmlVersion.equals(p.get("htmlVersion"));
                html.addProperty("isNeedUpdate", newHtml ? 1 : 0);
                html.addProperty("url", newHtml ? baseUrl() + "/system/version/html5/bundle" : "");
                reply(exchange, SUCCESS, "", html);
                return;
            case "/system/version/html5/bundle":
                sendFile(exchange, mHtmlBundle, "application/zip");
                return;
            case "/system/path/config":
                reply(exchange, SUCCESS, "", pathConfig(p.get("lastPathConfigUpdateTime")));
                return;
            case "/system/heartbeat":
            case "/system/report":
            case "/push/receive":
                reply(exchange, SUCCESS, "", null);
                return;
            case "/system/data/bugRepairIsNeedUpdate":
                JsonObject hotfix = new JsonObject();
                boolean newPatch = mPatch != null && !mHotfixVersion.equals(p.get("currentVersion"));
                hotfix.addProperty("isNeedUpdate", newPatch ? 1 : 0);
                hotfix.addProperty("url", newPatch ? baseUrl() + "/system/data/patch" : "");
                hotfix.addProperty("bugVersion", newPatch ? mHotfixVersion : "");
                reply(exchange, SUCCESS, "", hotfix);
                return;
            case "/system/data/patch":
                sendFile(exchange, mPatch, "application/java-archive");
                return;
            case "/user/login":
                login(exchange, request);
                return;
            case "/push/event":
                reply(exchange, SUCCESS, "", events(p.get("events")));
                return;
            case "/car/brand/list":
                reply(exchange, SUCCESS, "", mData.getAsJsonArray("brands"));
                return;
            case "/car/model/list":
                reply(exchange, SUCCESS, "", filter("models", "FBrandID", p.get("brandId")));
                return;
            case "/car/style/list":
                reply(exchange, SUCCESS, "", filter("styles", "FModelsID", p.get("seriesId")));
                return;
            case "/car/brand/search":
                reply(exchange, SUCCESS, "", search(p.get("FName")));
                return;
            default:
                break;
        }
        // The calls below act for the signed-in user.
        Session session = session(request);
        if (session == null || session.status != 200) {
            if (request.path.equals("/user/password/update") || request.path.equals("/push/bindDeviceToken")
                    || request.path.equals("/user/phone/virtualNumber")) {
                send(exchange, session == null ? 402 : session.status, "text/plain", new byte[0]);
                return;
            }
        }
        switch (request.path) {
            case "/user/password/update":
                if (!session.user.get("password").getAsString().equals(p.get("FOldPassWord"))) {
                    reply(exchange, FAILED, "原密码错误", null);
                } else if (p.get("FNewPassWord") == null || p.get("FNewPassWord").isEmpty()) {
                    reply(exchange, FAILED, "新密码不能为空", null);
                } else {
                    session.user.addProperty("password", p.get("FNewPassWord"));
                    reply(exchange, SUCCESS, "修改成功", null);
                }
                return;
            case "/push/bindDeviceToken":
                mDeviceTokens.put(session.user.get("phone").getAsString(), p.get("deviceToken"));
                reply(exchange, SUCCESS, "", null);
                return;
            case "/user/phone/virtualNumber":
                JsonObject phone = new JsonObject();
                phone.addProperty("virtualNumber", "95013000000");
                phone.addProperty("extCode", String.valueOf(1000 + Math.abs(String.valueOf(p.get("bizID")).hashCode() % 9000)));
                reply(exchange, SUCCESS, "", phone);
                return;
            default:
                send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private JsonObject versionCheck(String appVersion) {
        JsonObject version = mData.getAsJsonObject("version");
        String latest = version.get("versionNum").getAsString();
        JsonObject model = new JsonObject();
        model.addProperty("versionNum", latest);
        model.addProperty("versionUpdate", compareVersions(appVersion, latest) < 0 ? version.get("level").getAsInt() : 1);
        model.addProperty("versionTitle", version.get("versionTitle").getAsString());
        model.addProperty("versionInfor", version.get("versionInfor").getAsString());
        model.addProperty("isNeedFinishPage", version.get("isNeedFinishPage").getAsInt());
        model.addProperty("downloadUrl", baseUrl() + "/system/version/apk");
        model.addProperty("url", baseUrl() + "/system/version/apk");
        return model;
    }

    /** Compares dotted numbers ("1.0.10" > "1.0.9"); a missing version is the oldest. */
    static int compareVersions(String a, String b) {
        if (a == null || a.isEmpty()) {
            return -1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int v = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (u != v) {
                return u < v ? -1 : 1;
            }
        }
        return 0;
    }

    private JsonObject pathConfig(String lastUpdateTime) {
        long serverTime = mData.get("pathConfigTime").getAsLong();
        long last = lastUpdateTime == null ? 0 : Long.parseLong(lastUpdateTime);
        JsonObject model = new JsonObject();
        model.addProperty("isPathConfigUpdate", last < serverTime ? 1 : 0);
        JsonArray pathes = new JsonArray();
        for (JsonElement path : mData.getAsJsonArray("paths")) {
            if (path.getAsJsonObject().get("FLastModifyTime").getAsLong() > last) {
                pathes.add(path);
            }
        }
        model.add("pathes", pathes);
        model.addProperty("lastPathConfigUpdateTime", serverTime);
        return model;
    }

    /** Each posted {eventType, lastUpdateTime}: isNeedUpdate 1 with the server's time where it holds a newer one (type 9, the route config). */
    private JsonArray events(String posted) {
        JsonArray events = new JsonParser().parse(posted).getAsJsonArray();
        for (JsonElement element : events) {
            JsonObject event = element.getAsJsonObject();
            long serverTime = event.get("eventType").getAsInt() == 9 ? mData.get("pathConfigTime").getAsLong() : 0;
            boolean newer = serverTime > event.get("lastUpdateTime").getAsLong();
            event.addProperty("isNeedUpdate", newer ? 1 : 0);
            if (newer) {
                event.addProperty("lastUpdateTime", serverTime);
            }
        }
        return events;
    }

    private JsonArray filter(String list, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement row : mData.getAsJsonArray(list)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                result.add(row);
            }
        }
        return result;
    }

    /** Brands and models whose name holds the text, with the number of models / styles under each. */
    private JsonArray search(String text) {
        JsonArray result = new JsonArray();
        if (text == null || text.isEmpty()) {
            return result;
        }
        for (JsonElement element : mData.getAsJsonArray("brands")) {
            JsonObject brand = element.getAsJsonObject();
            String brandName = brand.get("FName").getAsString();
            String brandId = brand.get("FID").getAsString();
            if (brandName.contains(text)) {
                result.add(searchRow(brand, null, brandName, filter("models", "FBrandID", brandId).size()));
            }
            for (JsonElement model : filter("models", "FBrandID", brandId)) {
                String modelName = model.getAsJsonObject().get("FName").getAsString();
                if (modelName.contains(text)) {
                    result.add(searchRow(brand, model.getAsJsonObject(), brandName + " " + modelName,
                            filter("styles", "FModelsID", model.getAsJsonObject().get("FID").getAsString()).size()));
                }
            }
        }
        return result;
    }

    private JsonObject searchRow(JsonObject brand, JsonObject model, String text, int count) {
        JsonObject row = new JsonObject();
        row.add("brandId", brand.get("FID"));
        row.add("brandName", brand.get("FName"));
        if (model != null) {
            row.add("modelId", model.get("FID"));
            row.add("modelName", model.get("FName"));
        }
        row.addProperty("result", text);
        row.addProperty("resultNum", count);
        return row;
    }

    private void login(HttpExchange exchange, Received request) throws IOException {
        JsonObject user = userByPhone(request.params.get("phone"));
        if (user == null || !user.get("password").getAsString().equals(request.params.get("password"))) {
            reply(exchange, FAILED, "账号或密码错误", null);
            return;
        }
        String device = request.headers.get("devicecode");
        for (Session other : mSessions.values()) {
            if (other.user == user && !String.valueOf(other.device).equals(String.valueOf(device))) {
                other.status = 461;
            }
        }
        Session session = new Session();
        session.user = user;
        session.device = device;
        session.token = UUID.randomUUID().toString().replace("-", "");
        mSessions.put("token:" + session.token, session);
        if (device != null) {
            mSessions.put("device:" + device, session);
        }
        JsonObject empInfo = new JsonObject();
        empInfo.add("id", user.get("id"));
        empInfo.add("name", user.get("name"));
        empInfo.add("phone", user.get("phone"));
        JsonObject model = new JsonObject();
        model.addProperty("token", session.token);
        model.add("empInfo", empInfo);
        reply(exchange, SUCCESS, "登录成功", model);
    }

    private Session session(Received request) {
        String token = request.headers.get("token");
        if (token != null && mSessions.containsKey("token:" + token)) {
            return mSessions.get("token:" + token);
        }
        return mSessions.get("device:" + request.headers.get("devicecode"));
    }

    private JsonObject userByPhone(String phone) {
        for (JsonElement user : mData.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private void reply(HttpExchange exchange, int code, String message, JsonElement object) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        if (object != null) {
            envelope.add("object", object);
        }
        if (!mEvents.isEmpty()) {
            JsonObject event = mEvents.remove(0);
            envelope.add("code", event.get("code"));
            envelope.add("handelEntity", event.get("handelEntity"));
        }
        send(exchange, 200, "application/json;charset=utf-8", mGson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, byte[] body, String type) throws IOException {
        if (body == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, type, body);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- reading a request: query, urlencoded or JSON body, multipart parts ----

    private static Received read(HttpExchange exchange, String path) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = headers.containsKey("content-type") ? headers.get("content-type") : "";
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else if (type.startsWith("application/json")) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    params.put(entry.getKey(), entry.getValue().isJsonPrimitive()
                            ? entry.getValue().getAsString() : entry.getValue().toString());
                }
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return new Received(exchange.getRequestMethod(), path, params, headers, files);
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(name, bytes);
                params.put(name, fileName);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A small zip in the shape of an APK (what the download offers). */
    private static byte[] apkBody() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write("<manifest package=\"com.calravik.bankhandler\"/>".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
