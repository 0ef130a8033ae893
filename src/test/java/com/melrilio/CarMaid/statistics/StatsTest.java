/*
 * Checks that analytics events reach the log collection paths of phone.server, from the native
 * login screen and from a React Native page's StatisticsModule. setUp reports an active network so
 * that logs are posted at once. posted gathers every call made to a log path and extracts each
 * one's compressed part, and arrives idles the app until a given text appears in them.
 */
package com.melrilio.CarMaid.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.react_native.JsSide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /**
     * Created in setUp and closed in tearDown, one per test.
     */
    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
        // on Wi-Fi ahanalytics posts each log at once, otherwise it keeps them in files for its timer
        ConnectivityManager connectivity = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected TYPE_WIFI network as the active one.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** What the stand-in received on this log path, all posts' logs unzipped and joined. */
    private String posted(String log) throws IOException {
        StringBuilder all = new StringBuilder();
        // Every call on the path is decoded in the order the calls arrived, so an event is found
        // whichever post carried it.
        for (CrmServer.Call call : phone.server.calls()) {
            if (call.path.equals("/App/" + log + ".ashx")) {
                // a multipart form whose file part is the gzipped log
                InputStream in = new ByteArrayInputStream(call.body);
                // Stops one byte short so that i + 1 stays in range. The first offset holding this
                // two-byte pair is taken as the start of the compressed part, which is read from
                // there to the end of the body.
                for (int i = 0; i + 1 < call.body.length; i++) {
                    if ((call.body[i] & 0xff) == 0x1f && (call.body[i + 1] & 0xff) == 0x8b) {
                        in = new GZIPInputStream(new ByteArrayInputStream(call.body, i, call.body.length - i));
                        break;
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Reads byte by byte until read returns -1.
                for (int b; (b = in.read()) >= 0; ) {
                    out.write(b);
                }
                // Bytes are joined before decoding, so multi-byte UTF-8 characters stay whole.
                all.append(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
        }
        return all.toString();
    }

    /** Lets the app run until the stand-in got a log of this kind holding this text. */
    private boolean arrives(String log, String text) throws InterruptedException {
        // The lambda given to idleUntil cannot throw the checked IOException from posted, so it is
        // rethrown as an unchecked exception.
        return phone.idleUntil(() -> {
            try {
                return posted(log).contains(text);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aLoginEventIsPostedToTheCollectionHost() throws Exception {
        phone.login("lina", "carmaid123");
        phone.follow();
        // A successful login yields the event c_app_cxm_login, and its log also names the
        // LoginActivity screen.
        assertTrue(arrives("event_log", "c_app_cxm_login"));
        assertTrue(posted("event_log").contains("LoginActivity"));
        // Checks that the last event post named the collection host in its x-forwarded-host
        // header.
        assertEquals("collection.example", phone.server.lastCall("/App/event_log.ashx").header("x-forwarded-host"));

        // a React Native page's event, through its native module
        new JsSide(phone.current).call("StatisticsModule", "statisticEvent", "c_app_cxm_billing_submit", 1, "BillingApply",
                new com.facebook.react.bridge.WritableNativeMap());
        // The event name passed to the module must show up in a later event post, just like a
        // native event.
        assertTrue(arrives("event_log", "c_app_cxm_billing_submit"));
    }
}
