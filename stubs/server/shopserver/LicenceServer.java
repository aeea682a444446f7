// Stands in for the eywa SDK's licence server (SdkConfig.serverUrl, the "eywa_server_url" setting): GET
// licensecheck?LicenceKey=Licence:<key>:*:* answers {"<LicenceKey>": {"errorcode": ..., "message": ...}}, the form
// EywaCloudService reads. It has issued no licence, so it refuses every key. It keeps the requests it got.
package shopserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LicenceServer {

    private final HttpServer http;
    private final List<String> requests = new ArrayList<>();

    private LicenceServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static LicenceServer start() {
        try {
            return new LicenceServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The requests the server got, each as path and query. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        requests.add(uri.getPath() + "?" + uri.getRawQuery());
        int code = 404;
        JsonObject answer = new JsonObject();
        if (uri.getPath().equals("/licensecheck") && uri.getRawQuery() != null && uri.getRawQuery().startsWith("LicenceKey=")) {
            String key = URLDecoder.decode(uri.getRawQuery().substring("LicenceKey=".length()), "UTF-8");
            JsonObject refusal = new JsonObject();
            refusal.addProperty("errorcode", "1");
            refusal.addProperty("message", "No licence was issued for " + key);
            answer.add(key, refusal);
            code = 200;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
