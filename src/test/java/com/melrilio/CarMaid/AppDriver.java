package com.melrilio.CarMaid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.calbedor.ahview.AHWebView;
import com.calbedor.ahview.utils.JavascriptBridge;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.widget.ATCInputTextView;

import standin.CrmServer;

/**
 * Runs the app as a phone would under Robolectric, against the CRM stand-in: starts activities from their intents,
 * follows the ones the app starts, and lets its timers, requests and main looper run.
 */
public class AppDriver {

    public final CrmServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * The activity started last, by start, launch or follow.
     */
    public Activity current;

    public AppDriver() throws Exception {
        server = new CrmServer().start();
        // ClickUtil keeps the time of the last click in a static field; a new phone has not been clicked yet
        java.lang.reflect.Field preTime = com.melrilio.CarMaid.utils.ClickUtil.class.getDeclaredField("preTime");
        preTime.setAccessible(true);
        // With 0, the first click of a test is never refused as a repeat.
        preTime.setLong(null, 0);
        // the broadcasts and the drawers' fragments that earlier phones' screens left in static fields are gone
        java.lang.reflect.Field receivers = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        receivers.setAccessible(true);
        receivers.set(null, null);
        for (java.lang.reflect.Field field : com.melrilio.CarMaid.utils.SlidingUtil.class.getDeclaredFields()) {
            // Only WeakReference statics are cleared; any other static in SlidingUtil keeps its
            // value.
            if (field.getType() == java.lang.ref.WeakReference.class) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    public void close() {
        // Only the server is stopped; started activities are left as they are.
        server.stop();
    }

    /** Starts the manifest's LAUNCHER activity. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity the intent resolves to, as the system would. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        // An explicit intent names its class. Otherwise the manifest decides, and an intent no
        // activity matches fails with a NullPointerException on info.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            name = info.activityInfo.name;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            // setup takes the activity through create, start and resume to visible.
            current = Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Gives work the activity posted while starting 100 ms of looper time.
        idle(100);
        return current;
    }

    /** Lets time pass on the main looper. */
    public void idle(long millis) {
        // Advances the looper's clock and runs what falls due; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the app run (requests, timers) until the condition holds, 10 s at most. */
    public boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The real sleep lets background threads such as HTTP calls progress, and idle runs their
        // results on the main looper. 500 × 20 ms is the 10 s cap. The last check decides the
        // result.
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
            idle(20);
        }
        return condition.getAsBoolean();
    }

    /** Clicks the view the way a user does: not within ClickUtil's 300 ms of the last click. */
    public void click(View view) throws InterruptedException {
        // Real time, 50 ms above the 300 ms gap ClickUtil enforces between clicks.
        Thread.sleep(350);
        view.performClick();
        idle(100);
    }

    /** From launch to the login screen, then types the account, password and the code off the picture, and logs in. */
    public Activity login(String account, String password) throws InterruptedException {
        launch();
        Activity login = follow();
        // Waits for the cookie before reading the code the server last issued, so the code belongs
        // to this session.
        idleUntil(() -> !SpDataProvider.getCookie().isEmpty());
        ((ATCInputTextView) login.findViewById(R.id.itv_username)).getEditText().setText(account);
        ((ATCInputTextView) login.findViewById(R.id.itv_password)).getEditText().setText(password);
        ((ATCInputTextView) login.findViewById(R.id.itv_validate_code)).getEditText().setText(server.lastValidateCode());
        click(login.findViewById(R.id.btn_login));
        // Returns the login screen itself; callers use follow to reach whatever the app starts
        // next.
        return login;
    }

    /** Starts the next activity the app asks for (waiting up to 10 s), or returns null. */
    public Activity follow() throws InterruptedException {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept by assigning it
        // inside the condition.
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0] == null ? null : start(next[0]);
    }

    /** Saves a PNG of the current screen in target/start/ (drawn for real under @GraphicsMode(NATIVE)). */
    public File screenshot(String name) throws java.io.IOException {
        View root = current.getWindow().getDecorView();
        // The decor view must already be laid out: createBitmap refuses a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory the tests run in.
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** The first shown text view under the root whose text is this, or null. */
    public static TextView find(View root, String text) {
        // A view that is INVISIBLE or GONE hides its whole subtree from the search.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the whole text matches, not a part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The AHNativeBridge object the app put on the web view: what an H5 page's script calls. */
    public static JavascriptBridge.NativeInterface pageBridge(WebView web) {
        // Null when the app has added no interface under that name.
        return (JavascriptBridge.NativeInterface) shadowOf(web).getJavascriptInterface("AHNativeBridge");
    }

    /** The script the app last ran in the page (its calls into the page). */
    public static String lastScript(AHWebView web) {
        return shadowOf(web.getWebView()).getLastEvaluatedJavascript();
    }

    /** The texts the current screen shows, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Depth first, so a parent's text comes before its children's, as in the layout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, so spacer views don't show up in the list.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
