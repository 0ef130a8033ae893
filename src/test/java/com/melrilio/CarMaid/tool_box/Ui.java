package com.melrilio.CarMaid.tool_box;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.AppDriver;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests of the tool box, help, filter, upgrade, push and the bridges do on a screen: find a text under a
 * view (a window, a dialog), tap it as a finger does, let the screen draw, and act as an H5 page on a web view.
 */
public class Ui {

    /** The last shown text view under this view holding exactly this text (a drawer's before the page's), or null. */
    public static TextView find(View view, String text) {
        List<TextView> all = all(view, text, new ArrayList<TextView>());
        // Later views in layout order draw on top, so taking the last match prefers a drawer over
        // the page beneath it.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The shown text views under this view holding exactly this text, in layout order. */
    public static List<TextView> all(View view, String text, List<TextView> into) {
        // A view that is not VISIBLE is skipped together with everything under it.
        if (view.getVisibility() == View.VISIBLE) {
            // String.valueOf turns a null text into "null" rather than throwing.
            if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
                into.add((TextView) view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    all(((ViewGroup) view).getChildAt(i), text, into);
                }
            }
        }
        return into;
    }

    public static TextView text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text on the current screen. */
    public static void tap(AppDriver phone, String text) throws InterruptedException {
        tap(phone, phone.current.getWindow().getDecorView(), text);
    }

    /**
     * Taps the text under the root: the nearest view from it up that takes clicks or touches, or the list item
     * holding it; a finger's down and up, not within ClickUtil's 300 ms of the last tap.
     */
    public static void tap(AppDriver phone, View root, String text) throws InterruptedException {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not on screen: " + text);
        }
        tap(phone, view);
    }

    /** Taps this view (or the nearest one up that takes clicks or touches, or the list item holding it). */
    public static void tap(AppDriver phone, View view) throws InterruptedException {
        // 350 ms clears ClickUtil's 300 ms window, so taps in a row are not dropped as double
        // taps.
        Thread.sleep(350);
        // The climb stops at a direct child of a list. If nothing up the tree takes clicks, it
        // reaches the window root, whose parent is not a View, and the cast throws.
        while (!view.hasOnClickListeners() && !view.isClickable() && !(view.getParent() instanceof AdapterView)
                && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        ViewParent parent = view.getParent();
        // A list item with no listener of its own gets an item click; RecyclerView rows and
        // everything else get real touch events.
        if (parent instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) parent;
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            long now = SystemClock.uptimeMillis();
            // Down and up share one down time at point (1,1), 50 ms apart, so the view sees one
            // short tap.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        frames(phone);
    }

    /** Lets the screen draw for a while, as a phone does, so that drawers, animations and requests move on. */
    public static void frames(AppDriver phone) {
        // A 1×1 bitmap is enough because the draw passes only have to run; their pixels are thrown
        // away.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Twenty draws with 30 ms idle each make about 600 ms of screen time.
        for (int i = 0; i < 20; i++) {
            phone.current.getWindow().getDecorView().draw(canvas);
            phone.idle(30);
        }
    }

    /** Saves a PNG of a window that is not the activity's (a dialog's) in target/start/, as AppDriver does. */
    public static void screenshot(View root, String name) throws java.io.IOException {
        // The root must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new java.io.File("target/start").mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/start/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Calls the native bridge as a page does: AHNativeBridge.invoke(method, JSON.stringify(args), callbackId). */
    public static void page(AppDriver phone, AHWebView web, String method, String argsJson, String callbackId)
            throws InterruptedException {
        // The same 350 ms gap as tap keeps a bridge call from landing inside ClickUtil's window.
        Thread.sleep(350);
        AppDriver.pageBridge(web.getWebView()).invoke(method, argsJson, callbackId);
        phone.idle(100);
    }
}
