package standin;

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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CRM backend (the /api/... endpoints on config.properties' host, the push and upgrade hosts, and
 * the image upload host the code names), which can't be had here. One table-driven handler on 127.0.0.1: each path
 * the app calls has an entry that computes its answer, in the JSON shape the app's bean parses
 * ({returncode, message, result}), from the seeded data in stubs/standin/data/*.json and the request's parameters.
 * Writes change that data, so later reads show them. It keeps every call it got, for tests.
 */
public class CrmServer {

    /** the port of config.properties' hosts */
    public static final int PORT = 8765;
    /** the port of the hosts the code names (stubs/hosts maps them to 127.0.0.1) */
    public static final int NAMED_HOSTS_PORT = 80;

    /** A request as the table sees it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final byte[] body;

        Call(String method, String path, Map<String, String> params, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String header(String name) {
            String value = headers.get(name.toLowerCase());
            return value == null ? "" : value;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    /** A refused request: answered with this returncode and message. */
    public static class Refusal extends Exception {
        final int returncode;

        public Refusal(int returncode, String message) {
            super(message);
            this.returncode = returncode;
        }
    }

    /** One entry of the table: computes the result of a call. */
    public interface Endpoint {
        JsonElement answer(Call call) throws Refusal;
    }

    private static class Entry {
        final Endpoint endpoint;
        final int successCode;
        final boolean raw;

        Entry(Endpoint endpoint, int successCode, boolean raw) {
            this.endpoint = endpoint;
            this.successCode = successCode;
            this.raw = raw;
        }
    }

    public final JsonObject data = new JsonObject();
    private final Map<String, Entry> table = new HashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    private final List<HttpServer> servers = new ArrayList<>();

    public CrmServer() {
        File[] files = new File(System.getProperty("standin.data", "stubs/standin/data")).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".json")) {
                    try (InputStreamReader in = new InputStreamReader(new java.io.FileInputStream(file), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                            data.add(e.getKey(), e.getValue());
                        }
                    } catch (IOException e) {
                        throw new IllegalStateException(file + ": " + e);
                    }
                }
            }
        }
        UserTable.into(this);
        WorkBeachTable.into(this);
        LinkManTable.into(this);
        DealerTable.into(this);
        DealerMoreTable.into(this);
        TalkTable.into(this);
        TaskTable.into(this);
        ContractTable.into(this);
        ToolTable.into(this);
    }

    /** An entry answered as BaseResult with returncode 0 on success. */
    public void put(String path, Endpoint endpoint) {
        table.put(path.toLowerCase(), new Entry(endpoint, 0, false));
    }

    /** An entry of the older APIs, whose success is returncode 1. */
    public void putOld(String path, Endpoint endpoint) {
        table.put(path.toLowerCase(), new Entry(endpoint, 1, false));
    }

    /** An entry answered with its result as it is, not wrapped in BaseResult. */
    public void putRaw(String path, Endpoint endpoint) {
        table.put(path.toLowerCase(), new Entry(endpoint, 0, true));
    }

    /** Starts listening on 127.0.0.1; the named hosts' port is taken only where this machine allows it. */
    public CrmServer start() throws IOException {
        listen(PORT);
        try {
            listen(NAMED_HOSTS_PORT);
        } catch (IOException e) {
            System.err.println("standin: port " + NAMED_HOSTS_PORT + " not available (" + e.getMessage() + ")");
        }
        return this;
    }

    private void listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        servers.add(server);
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    /** The calls received so far, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The code on the last validate-code picture the server handed out. */
    public String lastValidateCode() {
        return UserTable.lastCode();
    }

    /** The last call to this path, or null. */
    public Call lastCall(String path) {
        List<Call> all = calls();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equalsIgnoreCase(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if (headers.containsKey("content-type") && headers.get("content-type").startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, headers, body);
        calls.add(call);

        Entry entry = table.get(call.path.toLowerCase());
        JsonElement answer;
        int status = 200;
        if (entry == null) {
            status = 404;
            answer = result(404, "no such endpoint: " + call.path, null);
        } else {
            try {
                JsonElement result;
                synchronized (this) {
                    result = entry.endpoint.answer(call);
                }
                answer = entry.raw ? result : result(entry.successCode, "", result);
            } catch (Refusal refusal) {
                answer = result(refusal.returncode, refusal.getMessage(), null);
            } catch (RuntimeException e) {
                status = 500;
                answer = result(500, String.valueOf(e), null);
            }
        }
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static JsonObject result(int returncode, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("returncode", returncode);
        o.addProperty("message", message);
        o.add("result", result);
        return o;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- helpers the tables share ----

    /** This minute's time as the CRM writes it, yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The rows as a JSON array, in their order. */
    public static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    /** The seeded list under this key (created empty when missing). */
    public JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The first object of the list whose field equals the value, or null. */
    public static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Like find, but a missing object refuses the call. */
    public static JsonObject require(JsonArray list, String field, String value) throws Refusal {
        JsonObject o = find(list, field, value);
        if (o == null) {
            throw new Refusal(1, "数据不存在");
        }
        return o;
    }

    /** The objects whose fields equal the call's parameters of the same name; an empty parameter matches all. */
    public static JsonArray filter(JsonArray list, Call call, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            boolean match = true;
            for (String field : fields) {
                String want = call.param(field);
                if (!want.isEmpty() && (!o.has(field) || !o.get(field).getAsString().equals(want))) {
                    match = false;
                }
            }
            if (match) {
                out.add(o);
            }
        }
        return out;
    }

    /** One page of the list (pageindex from 1, pagesize 0 = all) with the paging fields the beans read. */
    public static JsonObject page(JsonArray list, Call call, String listKey) {
        int size = call.intParam("pagesize", 20);
        int index = Math.max(1, call.intParam("pageindex", 1));
        JsonArray items = new JsonArray();
        int from = size <= 0 ? 0 : (index - 1) * size;
        int to = size <= 0 ? list.size() : Math.min(list.size(), from + size);
        for (int i = from; i < to; i++) {
            items.add(list.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("rowcount", list.size());
        page.addProperty("pagecount", size <= 0 ? 1 : (list.size() + size - 1) / size);
        page.addProperty("pageindex", index);
        page.addProperty("pagesize", size <= 0 ? list.size() : size);
        page.add(listKey, items);
        return page;
    }

    /** The seeded user whose login token the call carries, or null. */
    public JsonObject user(Call call) {
        return find(list("users"), "token", call.header("token"));
    }

    /** The next free integer id of the list's id field. */
    public static int nextId(JsonArray list, String field) {
        int max = 0;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) {
                max = Math.max(max, o.get(field).getAsInt());
            }
        }
        return max + 1;
    }
}
