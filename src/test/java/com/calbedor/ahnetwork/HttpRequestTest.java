/*
 * Runs HttpRequest against a local echo server whose reply joins the request method, raw query and
 * body with spaces, so each assertion shows where the params went. GET puts form-encoded params in
 * the query and POST puts them in the body. A refused connection and a non-success status each
 * reach onError with their own HttpError. run blocks the test until the listener fires on the main
 * looper.
 */
package com.calbedor.ahnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calbedor.MainLooper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system assign a free port, which is saved in base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // answers with the method, the query and the body it received
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            // getRawQuery is null when the URL has no query, and it appears as the text "null" in
            // POST replies.
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery()
                    + " " + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the request and waits for the listener, which is called on the main looper. */
    private static Object[] run(HttpRequest request) throws InterruptedException {
        // Slot 0 receives the success data and slot 1 the error; an array is used because the
        // anonymous listener can only write through an effectively final variable.
        final Object[] result = new Object[2];
        request.setHttpRequestListener(new HttpRequest.HttpRequestListener() {
            @Override
            public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                result[1] = error;
            }

            @Override
            public void onSuccess(HttpRequest httpRequest, Object data) {
                result[0] = data;
            }
        });
        request.start();
        // If neither callback fires within the wait, both slots stay null and the assertions fail.
        MainLooper.idleUntil(() -> result[0] != null || result[1] != null);
        return result;
    }

    private static Map<String, String> params() {
        // LinkedHashMap keeps insertion order, so the encoded params come out as dealerid, then
        // name.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("dealerid", "7");
        params.put("name", "车 行");
        return params;
    }

    @Test
    public void getSendsTheParamsInTheQuery() throws Exception {
        Object[] result = run(new HttpRequest("GET", base + "/echo", params()));
        // The name is UTF-8 percent-encoded with the space as "+"; the trailing space stands for
        // the empty body.
        assertEquals("GET dealerid=7&name=%E8%BD%A6+%E8%A1%8C ", result[0]);
    }

    @Test
    public void postSendsTheParamsAsAForm() throws Exception {
        Object[] result = run(new HttpRequest("POST", base + "/echo", params()));
        // A POST has no query, so the echo shows "null" in its place, and the body holds the same
        // encoding the GET query had.
        assertEquals("POST null dealerid=7&name=%E8%BD%A6+%E8%A1%8C", result[0]);
    }

    @Test
    public void postWithoutParamsIsStillAPost() throws Exception {
        Object[] result = run(new HttpRequest("POST", base + "/echo"));
        assertEquals("POST null ", result[0]);
    }

    @Test
    public void refusedConnectionReachesOnError() throws Exception {
        int port;
        // Binds a free port and closes it at once, so nothing listens there and the connect is
        // refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        Object[] result = run(new HttpRequest("GET", "http://127.0.0.1:" + port + "/echo"));
        assertNull(result[0]);
        assertEquals(HttpRequest.HttpError.NOCONNECTION, result[1]);
    }

    @Test
    public void serverErrorReachesOnError() throws Exception {
        // The server has no /missing context and answers 404, which maps to UNKNOWN rather than
        // NOCONNECTION.
        Object[] result = run(new HttpRequest("GET", base + "/missing"));
        assertNull(result[0]);
        assertEquals(HttpRequest.HttpError.UNKNOWN, result[1]);
    }
}
