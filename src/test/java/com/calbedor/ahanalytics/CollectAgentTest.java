/*
 * Checks, against a local HTTP server, that an analytics event is written to the event cache
 * directory and then posted. On a mobile network the event waits in a file until postAll sends it
 * and the file is deleted. On Wi-Fi it is posted at once, and a reply other than "1" keeps the
 * file. setUp points the agent at the server's port before each test, and tearDown releases the
 * manager and stops the server.
 */
package com.calbedor.ahanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbedor.MainLooper;
import com.calbedor.ahanalytics.utils.LogFile;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class CollectAgentTest {

    private Application app;
    private HttpServer server;
    /**
     * Decoded payloads of every post, in arrival order; copy-on-write because the server thread
     * adds to it while the test thread reads it.
     */
    private final List<String> posted = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the server's handler thread sees the value a test sets before it triggers a
     * post.
     */
    private volatile String answer = "1";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the manager is a singleton: drop the one an earlier test's application may have made
        LogManager.getManager(app).release();
        // Port 0 lets the system pick a free port, which is read back through getAddress when
        // building the log URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // the collection server: keeps the logs of each post (a gzipped multipart file) and answers "1" on success
        server.createContext("/App/event_log.ashx", exchange -> {
            posted.add(unzipFilePart(exchange.getRequestBody()));
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The URL map ties the event log directory constant to this server's endpoint, so event
        // logs are posted here.
        CollectAgent.initLogPostlistener(app);
        CollectAgent.setLogUrls(app, Collections.singletonMap(LogManager.LOG_CACHE_DIRECTORY_EVENT,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/App/event_log.ashx"));
    }

    @After
    public void tearDown() {
        LogManager.getManager(app).release();
        server.stop(0);
    }

    /**
     * Skips the multipart headers by scanning for the gzip magic bytes 0x1f 0x8b, then inflates
     * the stream from that offset.
     */
    private static String unzipFilePart(InputStream in) throws java.io.IOException {
        byte[] body = readAll(in);
        int start = 0;
        while (!(body[start] == (byte) 0x1f && body[start + 1] == (byte) 0x8b)) {
            start++;
        }
        return new String(readAll(new GZIPInputStream(new ByteArrayInputStream(body, start, body.length - start))), "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Makes the shadow connectivity manager report a connected network of the given type, which
     * the tests use to choose between cached and immediate posting.
     */
    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * An absent directory gives an empty array, so the counts read 0 instead of throwing.
     */
    private File[] eventLogFiles() {
        File[] files = new File(app.getFilesDir(), "analytic_logs/" + LogManager.LOG_CACHE_DIRECTORY_EVENT).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void eventOnMobileIsCachedThenPostedAndRemoved() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        CollectAgent.onEvent(app, "c_app_cxm_login", 1, "LoginActivity", null);
        // Writing is asynchronous, so the test polls until the single cache file exists.
        MainLooper.idleUntil(() -> eventLogFiles().length == 1);
        assertEquals(1, eventLogFiles().length);
        assertTrue(posted.isEmpty());

        LogManager.getManager(app).postAll();
        // The file goes away only after a successful post, so waiting for zero files also waits
        // for the post.
        MainLooper.idleUntil(() -> eventLogFiles().length == 0);

        assertEquals(1, posted.size());
        // The posted text is a JSON array of event objects that carries the event name.
        assertTrue(posted.get(0), posted.get(0).startsWith("[{") && posted.get(0).contains("\"c_app_cxm_login\""));
        assertEquals(0, eventLogFiles().length);
    }

    @Test
    public void eventOnWifiIsPostedAtOnceAndKeptWhenThePostFails() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // With "0" the post counts as failed, so the cached file must stay.
        answer = "0";
        CollectAgent.onEvent(app, "c_app_cxm_login", 1, "LoginActivity", null);
        // After this wait, the assertions check that one post arrived and that the file still
        // holds the single event.
        MainLooper.idleUntil(() -> eventLogFiles().length == 1);

        assertEquals(1, posted.size());
        File[] kept = eventLogFiles();
        assertEquals(1, kept.length);
        // LogFile reads the kept file back as one byte array per logged record.
        List<byte[]> logs = new LogFile(kept[0].getAbsolutePath()).getLogs();
        assertEquals(1, logs.size());
        assertTrue(new String(logs.get(0), "UTF-8").contains("\"c_app_cxm_login\""));
    }
}
