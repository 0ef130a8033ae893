package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Part of the CRM stand-in's table: feedback, help, upgrade, push, filter data and the React Native requests.
 * Seeds are in data/tool.json: feedbacks (each with the username who wrote it), help categories and books, the
 * newest app version ("upgrade") and the registered push devices.
 */
class ToolTable {

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void into(final CrmServer s) {
        // 问题反馈：只看自己写的
        s.put("/api/QuestionFeedback/GetQuestionFeedbackList", call -> {
            String username = username(s, call);
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.list("feedbacks")) {
                if (e.getAsJsonObject().get("username").getAsString().equals(username)) {
                    mine.add(e);
                }
            }
            return CrmServer.page(mine, call, "questionfeedbacklist");
        });
        s.put("/api/QuestionFeedback/GetQuestionFeedbackById", call ->
                CrmServer.require(s.list("feedbacks"), "qid", call.param("qid")));
        s.put("/api/QuestionFeedback/AddQuestionFeedback", call -> {
            JsonObject q = new JsonObject();
            q.addProperty("qid", String.valueOf(CrmServer.nextId(s.list("feedbacks"), "qid")));
            q.addProperty("username", username(s, call));
            q.addProperty("title", call.param("title"));
            q.addProperty("qdescription", call.param("qdescription"));
            q.addProperty("isanswer", "未处理");
            q.addProperty("qcreatetime", LocalDateTime.now().format(MINUTE));
            q.addProperty("answer", "");
            q.addProperty("acreatetime", "");
            JsonArray imgs = new JsonArray();
            for (String url : call.param("questionimgs").split(",")) {
                if (!url.isEmpty()) {
                    JsonObject img = new JsonObject();
                    img.addProperty("imgid", imgs.size() + 1);
                    img.addProperty("questionimg", url);
                    imgs.add(img);
                }
            }
            q.add("imglist", imgs);
            s.list("feedbacks").add(q);
            return null;
        });

        // 图片上传 /UploadImage.ashx：见 DealerTable（商家与反馈共用一个）

        // 帮助
        s.put("/api/HelpBook/GetHelpBookTypeList", call -> {
            JsonObject result = new JsonObject();
            result.add("helpbookcategorylist", s.list("helpcategories"));
            return result;
        });
        s.put("/api/HelpBook/GetHelpBookInfosList", call -> {
            JsonArray books = new JsonArray();
            for (JsonElement e : s.list("helpbooks")) {
                JsonObject b = e.getAsJsonObject();
                if (anyOr(call.param("cateid"), b.get("cateid")) && anyOr(call.param("booktypeid"), b.get("booktypeid"))
                        && b.get("booktitle").getAsString().contains(call.param("booktitle"))) {
                    books.add(b);
                }
            }
            return CrmServer.page(books, call, "helpbookinfoslist");
        });

        // 升级：比请求的版本新才有内容，公告总有内容
        s.put("/phone/V57/app/getappparam.ashx", call -> {
            JsonObject upgrade = s.data.getAsJsonObject("upgrade");
            if (upgrade == null || upgrade.get("updatetype").getAsInt() != 2
                    && upgrade.get("version").getAsString().compareTo(call.param("version")) <= 0) {
                throw new CrmServer.Refusal(1, "当前已是最新版本");
            }
            return upgrade;
        });
        s.putRaw("/download/carmaid1.1.0.apk", call -> new JsonPrimitive("carmaid 1.1.0 apk"));

        // 推送：注册设备得到设备id，登录后把设备绑定到用户
        s.put("/internal/regpush.ashx", call -> {
            if (call.param("devicetoken").isEmpty() || call.param("udid").isEmpty()) {
                throw new CrmServer.Refusal(1, "参数错误");
            }
            JsonObject device = CrmServer.find(s.list("devices"), "devicetoken", call.param("devicetoken"));
            if (device == null) {
                device = new JsonObject();
                device.addProperty("deviceid", "D" + (10000 + s.list("devices").size() + 1));
                device.addProperty("devicetoken", call.param("devicetoken"));
                device.addProperty("syssn", call.param("syssn"));
                device.addProperty("username", "");
                s.list("devices").add(device);
            }
            JsonObject result = new JsonObject();
            result.add("deviceid", device.get("deviceid"));
            return result;
        });
        s.put("/api/MyWorkingPlatformPush/DeviceBind", call -> {
            String username = username(s, call);
            JsonObject device = CrmServer.require(s.list("devices"), "deviceid", call.param("deviceid"));
            device.addProperty("username", username);
            return null;
        });

        // 统计日志：收到即回 1（ahanalytics 以 "1" 为上传成功）
        for (String log : new String[]{"start_log", "flow_log", "event_log", "error_log"}) {
            s.putRaw("/App/" + log + ".ashx", call -> new JsonPrimitive(1));
        }
        // 上传策略：非 Wi-Fi 下每 30 秒上传一次缓存的日志
        s.putRaw("/App/strategy.ashx", call -> {
            JsonObject strategy = new JsonObject();
            strategy.addProperty("Interval", 30);
            strategy.addProperty("CheckDomain", "");
            strategy.addProperty("CheckInterval", 0);
            return strategy;
        });
        collectionOverTls();
    }

    private static boolean sTls;

    /**
     * ahanalytics names its collection host with https (https://collection.example/App/...): a TLS listener on 443
     * (once per process, self-signed, and made this JVM's trust store so that the app's OkHttp, which checks the
     * certificate and host, accepts it) hands each call on to the stand-in on PORT. Taken only where this machine
     * allows it.
     */
    private static synchronized void collectionOverTls() {
        if (sTls) {
            return;
        }
        sTls = true;
        try {
            char[] pass = "standin".toCharArray();
            File store = File.createTempFile("standin", ".p12");
            store.delete();
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.getPath(),
                    "-storetype", "PKCS12", "-storepass", "standin", "-keyalg", "RSA", "-alias", "standin",
                    "-dname", "CN=collection.example", "-ext", "SAN=dns:collection.example", "-validity", "3650")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, pass);
            }
            store.deleteOnExit();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", ToolTable::forward);
            server.start();
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        } catch (Exception e) {
            System.err.println("stand-in: no https on 443 here (" + e + ")");
        }
    }

    private static void forward(HttpExchange exchange) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + CrmServer.PORT + exchange.getRequestURI()).openConnection();
        c.setRequestMethod(exchange.getRequestMethod());
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            for (String value : header.getValue()) {
                c.addRequestProperty(header.getKey(), value);
            }
        }
        c.addRequestProperty("X-Forwarded-Host", exchange.getRequestHeaders().getFirst("Host"));
        byte[] body = CrmServer.readAll(exchange.getRequestBody());
        if (body.length > 0) {
            c.setDoOutput(true);
            c.getOutputStream().write(body);
        }
        int code = c.getResponseCode();
        InputStream answerIn = code < 400 ? c.getInputStream() : c.getErrorStream();
        byte[] answer = answerIn == null ? new byte[0] : CrmServer.readAll(answerIn);
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    /** The username of the call's login token; a call without a login is refused. */
    private static String username(CrmServer s, CrmServer.Call call) throws CrmServer.Refusal {
        JsonObject user = s.user(call);
        if (user == null) {
            throw new CrmServer.Refusal(401, "请先登录");
        }
        return user.get("username").getAsString();
    }

    /** "0" or "" asks for any value. */
    private static boolean anyOr(String want, JsonElement value) {
        return want.isEmpty() || want.equals("0") || want.equals(value.getAsString());
    }
}
