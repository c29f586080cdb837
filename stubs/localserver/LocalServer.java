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
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalServer {
    public static final int PORT = 18090;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/upload", new UploadHandler());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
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
