package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's server at http://api.example/Home/ (the real one can't be had). A small
 * HTTP server on 127.0.0.1: the act rides in the header "act", the parameters in a JSON,
 * form-urlencoded or multipart body, and every answer is the envelope {"errCode","errStr","content"}.
 * Catalogue data comes from seed.json beside this file; users, carts, orders, wallets and the rest
 * live in memory for the server's life (see {@link Data}). Tests start it in-process with
 * {@link #start(int)}; {@link #main} starts it alone on the port given (default 80).
 */
public class ShopServer {

    /** errCode for "log in again". */
    public static final int NOT_LOGGED_IN = 100;

    /** One act's handler: returns the content, or throws a Fault. */
    interface Act {
        Object run(Req r) throws Exception;
    }

    /** A refused request: its errCode and errStr go into the envelope. */
    static class Fault extends Exception {
        final int code;
        /** The HTTP status it is sent with (an act whose caller reads refusals as HTTP errors sets 400). */
        int status = 200;

        Fault(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final java.util.regex.Pattern PART_NAME = java.util.regex.Pattern.compile("[;\\s]name=\"([^\"]*)\"");

    private final Map<String, Act> acts = new HashMap<>();
    private final Map<String, Boolean> needsUser = new HashMap<>();
    private final HttpServer http;
    final Data data;

    private ShopServer(int port) throws IOException, JSONException {
        data = new Data();
        AccountActs.register(this);
        ShopActs.register(this);
        OrderActs.register(this);
        MyActs.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's state, for a test to read (SMS codes, users, orders, balances). */
    public Data data() {
        return data;
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("Shop server stand-in on http://127.0.0.1:" + server.port() + "/Home/");
    }

    /** Registers an anonymous act; the key is case-blind, so Feedback/x and feedback/x are one. */
    void anon(String act, Act handler) {
        acts.put(act.toLowerCase(Locale.ROOT), handler);
        needsUser.put(act.toLowerCase(Locale.ROOT), false);
    }

    /** Registers an act that needs a valid user_id and token (errCode 100 without them). */
    void auth(String act, Act handler) {
        anon(act, handler);
        needsUser.put(act.toLowerCase(Locale.ROOT), true);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] file = data.uploads.get(path.replaceFirst("^/+", ""));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/png");
                return;
            }
            Req r = new Req(this, ex);
            String act = ex.getRequestHeaders().getFirst("act");
            if (act == null || act.isEmpty()) {
                act = path.replaceFirst("^/*(Home/)?", "");
            }
            JSONObject envelope = new JSONObject();
            int status = 200;
            try {
                String key = act.toLowerCase(Locale.ROOT);
                Act handler = acts.get(key);
                if (handler == null) {
                    throw new Fault(404, "unknown act " + act);
                }
                synchronized (data) {
                    r.user = data.userFor(r.s("user_id"), r.s("token"));
                    if (needsUser.get(key) && r.user == null) {
                        throw new Fault(NOT_LOGGED_IN, "请先登录");
                    }
                    Object content = handler.run(r);
                    envelope.put("errCode", 0).put("errStr", "").put("content", content == null ? "" : content);
                }
            } catch (Fault f) {
                envelope.put("errCode", f.code).put("errStr", f.getMessage()).put("content", "");
                status = f.status;
            } catch (Exception e) {
                envelope.put("errCode", 500).put("errStr", String.valueOf(e)).put("content", "");
                e.printStackTrace();
            }
            System.out.println("[shop-server] " + act + " " + r.params + " -> " + envelope);
            send(ex, status, envelope.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (RuntimeException | JSONException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request's parameters (from any body form), uploaded files and signed-in user. */
    static class Req {
        final ShopServer server;
        final JSONObject params = new JSONObject();
        final Map<String, List<byte[]>> files = new LinkedHashMap<>();
        JSONObject user;

        Req(ShopServer server, HttpExchange ex) throws IOException, JSONException {
            this.server = server;
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                form(query);
            }
            if (type.startsWith("multipart/")) {
                multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (text.trim().startsWith("{")) {
                JSONObject json = new JSONObject(text);
                for (java.util.Iterator<String> k = json.keys(); k.hasNext(); ) {
                    String name = k.next();
                    params.put(name, json.get(name));
                }
            } else if (!text.trim().isEmpty()) {
                form(text);
            }
        }

        private void form(String text) throws IOException, JSONException {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                put(k, v);
            }
        }

        /** name[] and repeated names gather into an array. */
        private void put(String k, Object v) throws JSONException {
            boolean many = k.endsWith("[]");
            k = many ? k.substring(0, k.length() - 2) : k;
            if (many || params.has(k)) {
                Object old = params.opt(k);
                JSONArray a = old instanceof JSONArray ? (JSONArray) old : new JSONArray();
                if (old != null && !(old instanceof JSONArray)) {
                    a.put(old);
                }
                params.put(k, a.put(v));
            } else {
                params.put(k, v);
            }
        }

        private void multipart(byte[] body, String boundary) throws JSONException {
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                java.util.regex.Matcher named = PART_NAME.matcher(headers);
                String name = named.find() ? named.group(1) : "";
                if (headers.contains("filename=")) {
                    String k = name.replace("[]", "");
                    files.computeIfAbsent(k, x -> new ArrayList<>()).add(value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        /** The raw value; a text that holds a JSON array (as multipart sends arrays) becomes one. */
        Object raw(String name) {
            Object v = params.opt(name);
            if (v instanceof String && ((String) v).trim().startsWith("[")) {
                try {
                    return new JSONArray((String) v);
                } catch (JSONException notArray) {
                    return v;
                }
            }
            return v == JSONObject.NULL ? null : v;
        }

        /** A value as a string; a one-element array gives its element. Null when absent. */
        String s(String name) {
            Object v = raw(name);
            if (v instanceof JSONArray) {
                JSONArray a = (JSONArray) v;
                v = a.length() == 1 ? a.opt(0) : a.length() == 0 ? null : a.toString();
            }
            return v == null || v == JSONObject.NULL ? null : String.valueOf(v);
        }

        String s(String name, String otherwise) {
            String v = s(name);
            return v == null || v.isEmpty() || "null".equals(v) ? otherwise : v;
        }

        int i(String name, int otherwise) {
            try {
                return (int) Double.parseDouble(s(name, "").trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        double d(String name, double otherwise) {
            try {
                return Double.parseDouble(s(name, "").trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** A required value: a fault names it when it is empty. */
        String need(String name) throws Fault {
            String v = s(name, null);
            if (v == null) {
                throw new Fault(101, "缺少参数 " + name);
            }
            return v;
        }

        /** All values of a parameter, whether sent as one value or an array. */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            Object v = raw(name);
            if (v instanceof JSONArray) {
                JSONArray a = (JSONArray) v;
                for (int k = 0; k < a.length(); k++) {
                    out.add(String.valueOf(a.opt(k)));
                }
            } else if (v != null && !String.valueOf(v).isEmpty()) {
                out.add(String.valueOf(v));
            }
            return out;
        }

        double lat() {
            return d("latitude", 0);
        }

        double lon() {
            return d("longitude", 0);
        }

        int userId() {
            return user == null ? 0 : user.optInt("id");
        }
    }

    /** Reads seed.json beside this source file (run from the project folder) or from the class path. */
    static String seedText() {
        try {
            File file = new File("stubs/server/stubserver/seed.json");
            if (file.isFile()) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
            try (InputStream in = ShopServer.class.getResourceAsStream("seed.json")) {
                if (in == null) {
                    throw new IllegalStateException("seed.json not found: run from the project folder");
                }
                return new String(Req.readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
