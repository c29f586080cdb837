/*
 * Stand-in for the game's servers (avatar upload, downloads, update checks, the platform's API): one small
 * HTTP server on 127.0.0.1, started by the start and by the tests. The app's settings point at it.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalServer {
    public static final int PORT = 18090;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/upload", new UploadHandler());
        server.createContext("/files/", new FileHandler());
        server.createContext("/umeng/update", new UmengUpdateHandler());
        server.createContext("/update/check", new UpdateCheckHandler());
        server.createContext("/platform/", new PlatformHandler());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The server's data: files it serves, the latest version, the platform's content. */
    static JSONObject data() {
        try {
            return new JSONObject(new String(read(LocalServer.class.getResourceAsStream("data.json")), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    static void answer(HttpExchange exchange, JSONObject json) throws IOException {
        answer(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** /files/<name>: the bytes of a file the data names (its size there), 404 for others. */
    static class FileHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            int size = data().optJSONObject("files").optInt(name, -1);
            if (size < 0) {
                answer(exchange, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = new byte[size];
            // The body is filler bytes made from the name's hash, of the size the data lists, in
            // place of a real package's contents.
            for (int i = 0; i < size; i++) body[i] = (byte) (name.hashCode() + i);
            answer(exchange, 200, "application/vnd.android.package-archive", body);
        }
    }

    /** Umeng's update check: an update when the app's version_code is below the data's. */
    static class UmengUpdateHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            JSONObject latest = data().optJSONObject("umengUpdate");
            int versionCode = Integer.parseInt(query(exchange).get("version_code"));
            JSONObject json = new JSONObject();
            try {
                if (versionCode >= latest.getInt("versionCode")) {
                    json.put("update", "No");
                } else {
                    String file = latest.getString("file");
                    json.put("update", "Yes");
                    json.put("version", latest.getString("version"));
                    json.put("path", base(exchange) + "/files/" + file);
                    json.put("target_size", String.valueOf(data().getJSONObject("files").getInt(file)));
                    // Umeng's server gives the MD5 of the new package here, but this is only the
                    // hex String.hashCode of the file name and version; UmengUpdateAgent uses it
                    // just to name the cached download.
                    json.put("new_md5", Integer.toHexString((file + latest.getString("version")).hashCode()));
                    json.put("update_log", latest.getString("update_log"));
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            answer(exchange, json);
        }
    }

    /** app.update's check: UPDATE below the latest version, FORCE_UPDATE below the forced one. */
    static class UpdateCheckHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            JSONObject data = data();
            int versionCode = Integer.parseInt(query(exchange).get("versionCode"));
            String status = versionCode < data.optInt("forceBelowVersionCode") ? "FORCE_UPDATE"
                    : versionCode < data.optInt("latestVersionCode") ? "UPDATE" : "NO_UPDATE";
            try {
                answer(exchange, new JSONObject().put("status", status));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }

    /** The platform requests received, newest last: path and body. */
    public static synchronized List<String> received() {
        return new ArrayList<String>(received);
    }

    private static final List<String> received = new ArrayList<String>();
    private static final Map<String, JSONArray> questions = new HashMap<String, JSONArray>();
    private static final Map<String, JSONArray> states = new HashMap<String, JSONArray>();

    /** What a user has done to the messages: "read <id>", "claimed <id>". */
    static synchronized JSONArray state(String uid) {
        if (!states.containsKey(uid)) states.put(uid, new JSONArray());
        return states.get(uid);
    }

    /** The questions a user has submitted, kept while the server runs. */
    static synchronized JSONArray questions(String uid) {
        if (!questions.containsKey(uid)) questions.put(uid, new JSONArray());
        return questions.get(uid);
    }

    /**
     * The platform's API: each request is JSON with the user's session; without a logged-in user it
     * answers the session error 1004. Answers are {"code":0,"data":{..}} or {"code":n,"message":..}.
     */
    static class PlatformHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/platform/h5")) {
                answer(exchange, 200, "text/html; charset=utf-8", ("<html><head><title>个人中心</title></head><body>"
                        + "<a href=\"javascript:BaiDuMobileGameJsBridge.modifyPassword()\">修改密码</a> "
                        + "<a href=\"javascript:BaiDuMobileGameJsBridge.bindPhoneNumber()\">绑定手机</a> "
                        + "<a href=\"javascript:BaiDuMobileGameJsBridge.getRechargeHistory()\">充值记录</a> "
                        + "<a href=\"javascript:BaiDuMobileGameJsBridge.changeAccount()\">切换账号</a> "
                        + "<a href=\"/files/bridetra-helper.apk\">下载游戏助手</a></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/platform/messages/page")) {
                String id = query(exchange).get("id");
                answer(exchange, 200, "text/html; charset=utf-8",
                        ("<html><body><h1>" + id + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            synchronized (LocalServer.class) {
                received.add(path + " " + body);
            }
            JSONObject answer = new JSONObject();
            try {
                JSONObject request = new JSONObject(body);
                JSONObject platform = data().getJSONObject("platform");
                if (path.equals("/platform/announcement")) {
                    answer.put("code", 0).put("data", platform.getJSONObject("announcement"));
                } else if (path.equals("/platform/ad")) {
                    answer.put("code", 0).put("data", platform.getJSONObject("ad"));
                } else if (request.optString("uid").isEmpty()) {
                    answer.put("code", 1004).put("message", "请重新登录");
                } else if (path.equals("/platform/activities")) {
                    answer.put("code", 0).put("data", activities(platform, request));
                } else if (path.equals("/platform/gifts")) {
                    JSONObject gifts = new JSONObject(platform.getJSONObject("gifts").toString());
                    if (newUser(platform, request)) gifts.put("gifts", new JSONArray());
                    answer.put("code", 0).put("data", gifts.put("accountName", request.getString("uid")));
                } else if (path.equals("/platform/questions")) {
                    JSONObject customer = new JSONObject(platform.getJSONObject("customer").toString());
                    answer.put("code", 0).put("data", customer.put("privateItems", questions(request.getString("uid"))));
                } else if (path.equals("/platform/questions/submit")) {
                    questions(request.getString("uid")).put(new JSONObject().put("question", request.getString("question"))
                            .put("phone", request.getString("phone")).put("type", request.getString("type"))
                            .put("userType", request.getString("userType")).put("time", new java.util.Date().toString())
                            .put("reply", ""));
                    answer.put("code", 0).put("data", new JSONObject());
                } else if (path.equals("/platform/messages")) {
                    answer.put("code", 0).put("data", messages(platform, request));
                } else if (path.equals("/platform/messages/read")) {
                    state(request.getString("uid")).put("read " + request.getString("messageId"));
                    answer.put("code", 0).put("data", new JSONObject());
                } else if (path.equals("/platform/messages/get")) {
                    claim(platform.getJSONObject("messages"), request, answer);
                } else if (path.equals("/platform/user/list")) {
                    JSONArray items = newUser(platform, request) ? new JSONArray()
                            : platform.getJSONObject("userLists").getJSONArray(request.getString("list"));
                    answer.put("code", 0).put("data", new JSONObject().put("items", items)
                            .put("helperVersion", platform.getString("helperVersion"))
                            .put("helperDownloadUrl", "http://127.0.0.1:" + PORT + "/files/bridetra-helper.apk"));
                } else if (path.equals("/platform/stats")) {
                    answer.put("code", 0).put("data", new JSONObject());
                } else {
                    answer.put("code", 404).put("message", "no such request " + path);
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            answer(exchange, answer);
        }

        /** A page of the user's messages; types and read flags as the user left them. */
        private static JSONObject messages(JSONObject platform, JSONObject request) throws JSONException {
            JSONObject messages = platform.getJSONObject("messages");
            String state = state(request.getString("uid")).toString();
            int count = newUser(platform, request) ? 0 : messages.getInt("count");
            int size = request.getInt("pageSize");
            int from = (request.getInt("page") - 1) * size;
            JSONArray items = new JSONArray();
            for (int i = from + 1; i <= Math.min(from + size, count); i++) {
                String id = "msg" + i;
                int type = messages.getJSONArray("types").getInt((i - 1) % messages.getJSONArray("types").length());
                if (state.contains("\"claimed " + id + "\"")) type++;
                items.put(new JSONObject().put("id", id).put("type", type).put("title", "消息" + i)
                        .put("time", "2026-12-" + (10 + i % 18)).put("overview", "这是第<b>" + i + "</b>条消息")
                        .put("readFlag", state.contains("\"read " + id + "\"") ? "2" : "1")
                        .put("detailUrl", "http://127.0.0.1:" + PORT + "/platform/messages/page?id=" + id));
            }
            return new JSONObject().put("items", items).put("headerText", messages.getString("headerText"))
                    .put("showHint", true).put("totalCount", count).put("moreUrl", "");
        }

        /** A message's gift: 1089 claimed already, 1091 expired, 1090 no gift in it. */
        private static void claim(JSONObject messages, JSONObject request, JSONObject answer) throws JSONException {
            String id = request.getString("messageId");
            JSONArray state = state(request.getString("uid"));
            int type = messages.getJSONArray("types").getInt((Integer.parseInt(id.substring(3)) - 1) % messages.getJSONArray("types").length());
            if (state.toString().contains("\"claimed " + id + "\"")) {
                answer.put("code", 1089).put("message", "已领取");
            } else if (messages.getJSONArray("expired").toString().contains("\"" + id + "\"")) {
                answer.put("code", 1091).put("message", "已过期");
            } else if (type != 8 && type != 11 && type != 14) {
                answer.put("code", 1090).put("message", "没有礼包");
            } else {
                state.put("claimed " + id);
                answer.put("code", 0).put("data", new JSONObject());
            }
        }

        /** A user the data names as new has no activities or gifts yet. */
        private static boolean newUser(JSONObject platform, JSONObject request) throws JSONException {
            return platform.getJSONArray("newUsers").toString().contains("\"" + request.getString("uid") + "\"");
        }

        private static JSONObject activities(JSONObject platform, JSONObject request) throws JSONException {
            JSONArray all = newUser(platform, request) ? new JSONArray() : platform.getJSONArray("activities");
            int size = platform.getInt("pageSize");
            int from = (Integer.parseInt(request.getString("page")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(from + size, all.length()); i++) page.put(all.get(i));
            return new JSONObject().put("activities", page).put("appName", platform.getString("appName"))
                    .put("appId", platform.getString("helperVersion")).put("userName", request.getString("uid"))
                    .put("userAccount", request.getString("uid")).put("sessionId", request.getString("token"));
        }
    }

    static byte[] read(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = input.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    static void answer(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream output = exchange.getResponseBody();
        output.write(body);
        output.close();
    }

    /** A multipart form: answers with each field's text, or a file's size and name. */
    static class UploadHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = read(exchange.getRequestBody());
            JSONObject received = new JSONObject();
            try {
                if (type == null || !type.contains("boundary=")) {
                    answer(exchange, 400, "application/json", "{\"error\":\"not a multipart form\"}".getBytes());
                    return;
                }
                String text = new String(body, StandardCharsets.ISO_8859_1);
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
                for (String part : text.split(boundary)) {
                    int headersEnd = part.indexOf("\r\n\r\n");
                    int nameAt = part.indexOf("name=\"");
                    if (headersEnd < 0 || nameAt < 0 || nameAt > headersEnd) continue;
                    String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                    String content = part.substring(headersEnd + 4, part.length() - 2);
                    if (part.substring(0, headersEnd).contains("filename=")) {
                        received.put(name, content.length() + " bytes");
                    } else {
                        received.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
                received.put("status", "ok");
            } catch (JSONException e) {
                throw new IOException(e);
            }
            answer(exchange, 200, "application/json", received.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
