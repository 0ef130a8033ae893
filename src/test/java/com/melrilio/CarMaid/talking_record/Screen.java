package com.melrilio.CarMaid.talking_record;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.home.TabType;

/**
 * What the tests of talk records, link men, customers and visits do on a screen: find a text, tap it, open a home tab,
 * and act as an H5 page on its web view's bridge.
 */
public class Screen {

    /** The shown text view holding exactly this text, or null. */
    public static TextView text(Activity activity, String text) {
        return AppDriver.find(activity.getWindow().getDecorView(), text);
    }

    /** The shown view of this id (hidden fragments keep theirs), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(Activity activity, int id) {
        return (T) shown(activity.getWindow().getDecorView(), id);
    }

    /**
     * Stops at the first view that is not VISIBLE, so nothing inside a hidden fragment or layout
     * is found. The search is depth first, and the first match wins.
     */
    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text: the nearest view from it up that takes clicks, or the list item holding it. */
    public static void tap(AppDriver phone, String text) throws InterruptedException {
        View view = text(phone.current, text);
        // Climbs from the text to the first ancestor that takes clicks. When the climb reaches a
        // list, the text's row is item-clicked instead.
        while (!view.hasOnClickListeners() && !view.isClickable()) {
            ViewParent parent = view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                // As in page(), waiting 350 ms keeps this tap outside the 300 ms after the last
                // one.
                Thread.sleep(350);
                list.performItemClick(view, list.getPositionForView(view), 0);
                frames(phone);
                return;
            }
            view = (View) parent;
        }
        phone.click(view);
        frames(phone);
    }

    /** Lets the screen draw for a while, as a phone does, so that drawers and scrolls move on. */
    public static void frames(AppDriver phone) {
        // A 1×1 bitmap is enough for a draw pass. Twenty passes 30 ms apart let the screen run for
        // about 600 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            phone.current.getWindow().getDecorView().draw(canvas);
            phone.idle(30);
        }
    }

    /** Logs in as the seeded manager and opens a tab of home's tab list. */
    public static Activity home(AppDriver phone, TabType tab) throws InterruptedException {
        phone.login("zhangwei", "carmaid123");
        phone.follow();
        phone.idle(500);
        return tab(phone, tab);
    }

    /** On home, opens the tab list and picks the tab. */
    public static Activity tab(AppDriver phone, TabType tab) throws InterruptedException {
        Activity home = phone.current;
        ((HomeActivity) home).toggleTab();
        frames(phone);
        Thread.sleep(350);
        ListView tabs = (ListView) home.findViewById(R.id.tab_list_new_listView);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            // Items are compared by identity with the TabType constant. getChildAt(i) takes the
            // i-th laid-out row, so it matches position i only while the list is unscrolled.
            if (tabs.getAdapter().getItem(i) == tab) {
                tabs.performItemClick(tabs.getChildAt(i), i, i);
            }
        }
        frames(phone);
        return home;
    }

    /**
     * Calls the native bridge as the page does: AHNativeBridge.invoke(method, JSON.stringify(args), callbackId), on a
     * tap of its user (not within ClickUtil's 300 ms of the last one).
     */
    public static void page(AppDriver phone, AHWebView web, String method, String argsJson, String callbackId)
            throws InterruptedException {
        // 350 ms is past the 300 ms in which a second tap is not taken.
        Thread.sleep(350);
        AppDriver.pageBridge(web.getWebView()).invoke(method, argsJson, callbackId);
        frames(phone);
    }

    /** Answers a native call as the page does: AHNativeBridge.callback(callbackId, JSON.stringify(result)). */
    public static void pageAnswers(AppDriver phone, AHWebView web, String callbackId, String resultJson) {
        AppDriver.pageBridge(web.getWebView()).callback(callbackId, resultJson);
        // Idling lets the work started by the callback run before the test looks again.
        phone.idle(100);
    }

    public static String loadedUrl(AHWebView web) {
        return shadowOf(web.getWebView()).getLastLoadedUrl();
    }
}
