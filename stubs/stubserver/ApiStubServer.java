// Stand-in for the app's backend (the hosts in api/ApiData, which cannot be had): a small HTTP server on loopback
// (JDK com.sun.net.httpserver + Gson). It answers the API paths (Routes) with the app's wrapper
// {"status","info","data"}, takes the Qiniu SDK's uploads (UploadHost), serves uploaded files (/img/<key>), the music
// files (/music/<name>), a placeholder cover (/cover.png) and the agreement page (/xieyi.html), and hosts the IM
// service (ImService).
// Point the app at it with -Dapi.stub.port=<port> (read in ApiData and QiNiuSdkHelper).
// Run alone (from the project folder, so that the seed files in stubs/stubserver/data are found when they are not on
// the class path): java -cp <classes>:<gson jar> -Dapi.stub.port=8848 -Dapi.stub.data=stub-data stubserver.ApiStubServer
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store;
    private final Routes routes;
    private final UploadHost uploads;

    private ApiStubServer(int port, File dataDir) throws IOException {
        store = new Store(dataDir);
        routes = new Routes(store);
        uploads = new UploadHost(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        ImService.register(http, dataDir);
        http.start();
    }

    /** Starts the server on the loopback address; port 0 takes any free port (see getPort). */
    public static ApiStubServer start(int port, File dataDir) {
        try {
            return new ApiStubServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        store.save();
    }

    public static void main(String[] args) {
        File data = new File(System.getProperty("api.stub.data", "stub-data"));
        ApiStubServer s = start(Integer.getInteger("api.stub.port", 0), data);
        System.out.println("API stub server on port " + s.getPort() + ", data in " + data.getAbsolutePath());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The raw target: a path that starts with "//" would parse as an authority.
            String[] target = ex.getRequestURI().toString().split("\\?", 2);
            String path = URLDecoder.decode(target[0].replace("+", "%2B"), "UTF-8").replaceAll("/{2,}", "/"), query = target.length > 1 ? target[1] : null;
            byte[] body = readAll(ex.getRequestBody());
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("multipart/form-data.*boundary=\"?([^\";]+)").matcher(ctype);
            Map<String, Object> params = b.find() ? multipart(body, b.group(1)) : new LinkedHashMap<>();
            form(query, params);
            if (ctype.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), params);
            if (path.startsWith("/img/")) uploads.serve(ex, path.substring(5), query);
            else if (path.matches("/music/[\\w.-]+|/xieyi\\.html|/cover\\.png")) {
                byte[] f = Store.seed(path.substring(1));
                send(ex, f == null ? 404 : 200, type(path), f == null ? new byte[0] : f);
            } else if (UploadHost.handles(ex.getRequestMethod(), path)) uploads.handle(ex, path, body, params);
            else api(ex, path.substring(1), params);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, Map<String, Object> params) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        params.forEach((k, v) -> { if (v instanceof String) p.put(k, (String) v); });
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "localhost:" + getPort()) + "/";
        Map<String, Object> r = new LinkedHashMap<>();
        Object data = null;
        int status = 200;
        String info = "成功";
        synchronized (store) {
            try {
                data = routes.call(path, p, ex.getRequestHeaders().getFirst("authcode"), base);
            } catch (Routes.Fail f) {
                status = f.status;
                info = f.getMessage();
                System.out.println("stub server: " + path + " refused (" + status + "): " + info);
            }
            store.save();
        }
        r.put("status", status);
        r.put("info", info);
        r.put("resultcode", status); // LzyResponse<Void> answers are read as SimpleResponse (resultcode, reason)
        r.put("reason", info);
        if (data != null) r.put("data", data);
        send(ex, 200, "application/json; charset=utf-8", Store.GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String type(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".mp3") ? "audio/mpeg" : n.endsWith(".png") ? "image/png"
                : n.matches(".*\\.jpe?g") ? "image/jpeg" : n.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[64 * 1024];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Map<String, Object> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: plain fields as Strings, file parts (those with a filename) as byte[]. */
    private static Map<String, Object> multipart(byte[] b, String boundary) {
        Map<String, Object> out = new LinkedHashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (int i = indexOf(b, delim, 0), next; i >= 0; i = next) {
            int start = i + delim.length + 2;
            next = indexOf(b, delim, start);
            int head = indexOf(b, crlf2, start);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(b, start, head - start, StandardCharsets.ISO_8859_1);
            byte[] v = Arrays.copyOfRange(b, head + 4, next - 2);
            Matcher m = name.matcher(h);
            if (m.find()) out.put(m.group(1), h.contains("filename=") ? v : new String(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static int indexOf(byte[] b, byte[] x, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (b[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }
}
