package com.melrilio.CarMaid.my_dealer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.widget.TopBar;

/**
 * Taps what a user sees on the current screen, by its text.
 */
public final class Screen {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Screen() {
    }

    /** Logs in as zhangwei (national manager) and opens 我的商家 from the tabs drawer; returns HomeActivity. */
    public static Activity myDealers(AppDriver phone) throws InterruptedException {
        phone.login("zhangwei", "carmaid123");
        Activity home = phone.follow();
        // Left title button 0 opens the tabs drawer. The frames after it let the drawer slide
        // open, since it moves only while drawn.
        phone.click(titleButton(home, false, 0));
        frames(phone, 500);
        ListView tabs = (ListView) home.findViewById(R.id.tab_list_new_listView);
        // Clicks every entry equal to WDSJ. It passes getChildAt(i) as the row, so child index and
        // adapter position must agree, which holds only while the list is unscrolled.
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if (tabs.getAdapter().getItem(i) == TabType.WDSJ) {
                Thread.sleep(350);
                tabs.performItemClick(tabs.getChildAt(i), i, i);
            }
        }
        // The dealer list counts as loaded once its total line shows.
        until(phone, () -> phone.texts().contains("共21家商家"));
        frames(phone, 1000);
        return home;
    }

    /** Lets time pass while the screen draws its frames, as a display would: drawers and scrollers move only when drawn. */
    static void frames(AppDriver phone, long millis) {
        View root = phone.current.getWindow().getDecorView();
        // Width and height are kept at 1 or more because Bitmap.createBitmap rejects zero, which a
        // decor view not yet laid out reports.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        // One draw per 16 ms step. For example, 500 ms gives 32 draws and 1000 ms gives 63.
        for (long t = 0; t < millis; t += 16) {
            phone.idle(16);
            root.draw(canvas);
        }
    }

    /** Lets the app run, drawing its frames, until the condition holds (10 s at most). */
    static boolean until(AppDriver phone, BooleanSupplier condition) throws InterruptedException {
        // Checks at most 250 times, then once more after the last round, so a change made by the
        // final frames still counts.
        for (int i = 0; i < 250; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
            frames(phone, 32);
        }
        return condition.getAsBoolean();
    }

    /** Lets the app run until the screen shows this text. */
    static boolean shows(AppDriver phone, String text) throws InterruptedException {
        return until(phone, () -> phone.texts().contains(text));
    }

    /** The index-th function of the shown title bar, on its left or right. */
    public static View titleButton(Activity activity, boolean right, int index) {
        TopBar bar = (TopBar) shown(activity.getWindow().getDecorView(), TopBar.class);
        // Relies on the TopBar layout: its first child holds the left functions at index 1 and the
        // right ones at index 2.
        ViewGroup side = (ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(right ? 2 : 1);
        return side.getChildAt(index);
    }

    /** Taps the shown view with this text (the topmost window first: popups and dialogs over the screen): its row when it is in a list, else the view or its clickable parent. */
    public static void tap(AppDriver phone, String text) throws InterruptedException {
        View view = null;
        List<View> windows = windows(phone);
        // Searches from the topmost window down, so a popup's text wins over the same text on the
        // screen beneath.
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
            view = withText(windows.get(i), text);
        }
        if (view == null) {
            throw new AssertionError("not on screen: " + text + " in " + phone.texts());
        }
        // Climbs from the text to the first list row or clickable ancestor, whichever comes first.
        // A list row goes through performItemClick so the list's item listener fires.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) v.getParent();
                int position = list.getPositionForView(v);
                Thread.sleep(350);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                phone.idle(100);
                return;
            }
            if (v.hasOnClickListeners() || v.isClickable()) {
                phone.click(v);
                return;
            }
        }
        // No list or clickable ancestor: the text view itself gets the click.
        phone.click(view);
    }

    /** Whether the topmost window (a popup or dialog over the screen, else the screen) shows this text. */
    static boolean onTop(AppDriver phone, String text) {
        List<View> windows = windows(phone);
        // The last window in the list is the topmost.
        return withText(windows.get(windows.size() - 1), text) != null;
    }

    /** The row of a RecyclerView (topmost window first) that shows this text. */
    static View row(AppDriver phone, String text) {
        List<View> windows = windows(phone);
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = withText(windows.get(i), text);
            // Climbs to the RecyclerView's direct child, which is the row. Null means no
            // RecyclerView above the text, and the window below is searched next.
            while (view != null && !(view.getParent() instanceof RecyclerView)) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no row with " + text + " in " + phone.texts());
    }

    /** Touches the view (down, then up) as a finger does, for views that answer touches rather than clicks. */
    static void touch(AppDriver phone, View view) throws InterruptedException {
        Thread.sleep(350);
        long now = SystemClock.uptimeMillis();
        // Down and up share one down time, so they form one gesture. Coordinates are the view's
        // centre, relative to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        phone.idle(100);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        frames(phone, 1000);
    }

    /** The current screen's window and the windows opened over it since (popups, dialogs), bottom first. */
    @SuppressWarnings("unchecked")
    static List<View> windows(AppDriver phone) {
        try {
            // Reads the platform's private list of root views by reflection. It is copied so later
            // window changes leave the result alone.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) views.get(global));
            // Keeps the current screen's decor view and every root after it. If the decor view is
            // absent, indexOf gives -1 and all roots are kept.
            return all.subList(Math.max(0, all.indexOf(phone.current.getWindow().getDecorView())), all.size());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first shown view with this text, or null. */
    static View withText(View root, String text) {
        // A view that isn't shown hides its whole subtree. Matching is depth-first and returns the
        // first hit in child order.
        if (!root.isShown()) {
            return null;
        }
        // Only the whole text matches, not part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view of this class, or null. */
    static View shown(View root, Class<?> type) {
        // Same walk as withText, matching by class instead of text.
        if (!root.isShown()) {
            return null;
        }
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
