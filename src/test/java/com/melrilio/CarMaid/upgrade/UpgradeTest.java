/*
 * Drives the app's upgrade flow under Robolectric. Each test first edits the fake server's
 * `upgrade` data, then logs in through AppDriver and follows to home. It runs UpgradeService by
 * hand, waits for the dialog, taps through it and checks the server calls, notifications,
 * downloaded files and started activities. asOnArt is called once the dialog is up and before the
 * tap that reaches Home's listener.
 */
package com.melrilio.CarMaid.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.SubscriberMethod;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.tool_box.Ui;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpgradeTest {

    /**
     * Request path of the upgrade check. checks() counts calls to it, so the third test can tell
     * that each new start reached the server even when no dialog follows.
     */
    private static final String CHECK = "/phone/V57/app/getappparam.ashx";
    /**
     * A fresh driver for every test, closed in tearDown. Its server records every call and serves
     * the `upgrade` data the tests edit.
     */
    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** Runs the next service of this class that the app started, as the system would. */
    private void runService(Class<? extends Service> cls) {
        Intent intent;
        // Pops started-service intents until one names this class, so intents for any other
        // service are dropped on the way. Running out yields null, which the assertion below turns
        // into a failure naming the class.
        do {
            intent = shadowOf(phone.app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(cls.getName()));
        assertTrue(cls.getSimpleName() + " not started", intent != null);
        // Creates the service on the found intent and delivers one start command with flags 0 and
        // startId 1.
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    /**
     * Home's upgrade listener is an anonymous class: ART lets EventBus call its public @Subscribe method, the JVM wants
     * the method made accessible first (EventBus keeps the same Method objects for later registrations).
     */
    static void asOnArt() throws ReflectiveOperationException {
        // Reads EventBus's private map; its values are lists of subscriptions. Every subscriber
        // method registered on the default bus is made accessible, not only the listener's.
        Field bySubscriber = EventBus.class.getDeclaredField("subscriptionsByEventType");
        bySubscriber.setAccessible(true);
        for (Object subscriptions : ((Map<?, ?>) bySubscriber.get(EventBus.getDefault())).values()) {
            for (Object subscription : (List<?>) subscriptions) {
                Field subscriberMethod = subscription.getClass().getDeclaredField("subscriberMethod");
                subscriberMethod.setAccessible(true);
                Field method = SubscriberMethod.class.getDeclaredField("method");
                method.setAccessible(true);
                ((java.lang.reflect.Method) method.get(subscriberMethod.get(subscription))).setAccessible(true);
            }
        }
    }

    private long checks() {
        // Counts recorded calls to CHECK: the third test expects 1 after the first start, then 2,
        // then 3.
        return phone.server.calls().stream().filter(c -> c.path.equals(CHECK)).count();
    }

    /** Waits for a notification that says the text. */
    private boolean notified(String text) throws InterruptedException {
        // Text is compared with String.valueOf of the content text, so a notification with no text
        // reads as "null" and does not match.
        NotificationManager notifications = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        return phone.idleUntil(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> text.equals(String.valueOf(shadowOf(n).getContentText()))));
    }

    /** The upgrade or notice dialog on screen, or null. */
    private static Dialog upgradeDialog() {
        // Both the upgrade and the notice dialog carry button_ok, so the first showing dialog that
        // has it is returned. Other dialogs are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.button_ok) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewVersionIsOfferedAtStartAndDownloadedUnderANotification() throws Exception {
        phone.login("zhangwei", "carmaid123");
        phone.follow();
        runService(UpgradeService.class);
        assertTrue(phone.idleUntil(() -> upgradeDialog() != null));
        // Checks that the request sent version 1.0.0 and this platform value, under the parameter
        // names as the server reads them.
        assertEquals("1.0.0", phone.server.lastCall(CHECK).param("version"));
        assertEquals("2sccarmaid.android", phone.server.lastCall(CHECK).param("plaform"));
        Dialog dialog = upgradeDialog();
        assertEquals("1.1.0", ((TextView) dialog.findViewById(R.id.text_version)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.text_content_upgrade)).getText().toString().contains("商家列表加载更快"));
        Ui.screenshot(dialog.getWindow().getDecorView(), "upgrade");
        asOnArt();

        // Taps the button by its label. DownLoadService is started by this tap and then run below.
        Ui.tap(phone, dialog.getWindow().getDecorView(), "立即升级");
        runService(DownLoadService.class);
        assertTrue(notified("下载完成"));
        assertTrue(phone.server.lastCall("/download/carmaid1.1.0.apk") != null);
        // Takes the parent of the download file path as the download folder, which must hold
        // exactly one file named for version 1.1.0.
        assertTrue(DownLoadService.getDownLoadFile(null).getParentFile().listFiles((d, name) -> name.equals("carmaid1.1.0.apk")).length == 1);
        // The next started activity must be the package installer, shown by the APK MIME type.
        Intent install = shadowOf(phone.app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        Button ok = (Button) dialog.findViewById(R.id.button_ok);
        assertTrue(phone.idleUntil(() -> "立即安装".equals(ok.getText().toString())));
    }

    @Test
    public void aDownloadThatFailsItsChecksumIsDeletedAndNotInstalled() throws Exception {
        // Overrides urlmd5 with a digest the downloaded file is expected not to match, which
        // should lead to the failure notification.
        phone.server.data.getAsJsonObject("upgrade").addProperty("urlmd5", "0123456789abcdef0123456789abcdef");
        phone.login("zhangwei", "carmaid123");
        phone.follow();
        runService(UpgradeService.class);
        assertTrue(phone.idleUntil(() -> upgradeDialog() != null));
        Dialog dialog = upgradeDialog();
        asOnArt();
        Ui.tap(phone, dialog.getWindow().getDecorView(), "立即升级");
        runService(DownLoadService.class);
        assertTrue(notified("下载失败"));
        assertEquals(0, DownLoadService.getDownLoadFile(null).getParentFile().listFiles((d, name) -> name.endsWith(".apk")).length);
        // Drains every started activity; none may carry the APK type.
        for (Intent started; (started = shadowOf(phone.app).getNextStartedActivity()) != null; ) {
            assertFalse("application/vnd.android.package-archive".equals(started.getType()));
        }
    }

    @Test
    public void aNoticeIsShownOnceAndNoNewVersionShowsNothing() throws Exception {
        // Type 2 turns the offer into a notice, whose text is read from text_content_notification.
        phone.server.data.getAsJsonObject("upgrade").addProperty("updatetype", 2);
        phone.server.data.getAsJsonObject("upgrade").addProperty("updatetext", "12月15日系统维护，暂停使用两小时");
        phone.login("zhangwei", "carmaid123");
        phone.follow();
        runService(UpgradeService.class);
        assertTrue(phone.idleUntil(() -> upgradeDialog() != null));
        Dialog notice = upgradeDialog();
        asOnArt();
        Ui.screenshot(notice.getWindow().getDecorView(), "upgrade-notice");
        assertEquals("12月15日系统维护，暂停使用两小时", ((TextView) notice.findViewById(R.id.text_content_notification)).getText().toString());
        Ui.tap(phone, notice.getWindow().getDecorView(), "我知道了");
        assertFalse(notice.isShowing());

        // the same notice again at the next start: not shown twice
        phone.start(new Intent(phone.app, com.melrilio.CarMaid.home.HomeActivity.class));
        runService(UpgradeService.class);
        // A second check proves the server was asked again. The 500 ms idle gives a dialog time to
        // appear before asserting none did.
        assertTrue(phone.idleUntil(() -> checks() == 2));
        phone.idle(500);
        assertNull(upgradeDialog());

        // no new version: the server refuses and nothing shows
        phone.server.data.remove("upgrade");
        phone.start(new Intent(phone.app, com.melrilio.CarMaid.home.HomeActivity.class));
        runService(UpgradeService.class);
        // The third check shows the request went out even with the `upgrade` entry removed.
        assertTrue(phone.idleUntil(() -> checks() == 3));
        phone.idle(500);
        assertNull(upgradeDialog());
    }
}
