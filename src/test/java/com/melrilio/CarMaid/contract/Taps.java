package com.melrilio.CarMaid.contract;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.home.TabType;

/**
 * What a user's finger does on the screens of these areas: open a home tab from the tab menu, tap the row or
 * button showing a text (scrolling lists to it), tap inside the dialog on top.
 */
public final class Taps {

    private Taps() {
    }

    /** Logs in and opens the tab from the home tab menu, as the top bar's list icon and a menu row do. */
    public static HomeActivity openTab(AppDriver phone, String account, TabType tab) throws InterruptedException {
        HomeActivity home = home(phone, account);
        phone.idle(500);
        // Thread.sleep lets wall-clock time pass, which idle() does not; every tap here waits 350
        // ms of it first.
        Thread.sleep(350);
        home.toggleTab();
        frames(phone);
        ListView tabs = (ListView) home.findViewById(R.id.tab_list_new_listView);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            // Tab items are TabType constants, so identity matches the wanted tab.
            if (tabs.getAdapter().getItem(i) == tab) {
                Thread.sleep(350);
                tabs.performItemClick(tabs.getChildAt(i), i, i);
            }
        }
        frames(phone);
        // the tab list slides away before the screen's own drawer can be opened
        View list = home.findViewById(R.id.layout_left);
        // This gives up after 20 rounds (about 7 s of looper time) without failing if the list is
        // still visible.
        for (int i = 0; i < 20 && list.getVisibility() == View.VISIBLE; i++) {
            frames(phone);
        }
        return home;
    }

    /** Home, after logging in; once logged in the launcher goes straight there. */
    public static HomeActivity home(AppDriver phone, String account) throws InterruptedException {
        if (com.melrilio.CarMaid.user.model.UserModel.isLogin()) {
            phone.launch();
        } else {
            phone.login(account, "carmaid123");
        }
        return (HomeActivity) phone.follow();
    }

    /** Lets the screen draw a few frames, as a display would, so that drawers and scrolls finish moving. */
    public static void frames(AppDriver phone) {
        View root = phone.current.getWindow().getDecorView();
        // Before the first layout the window is 0×0, and createBitmap rejects a zero width or
        // height.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                android.graphics.Bitmap.Config.ARGB_8888);
        // 6 frames of 60 ms let about 360 ms of animation run.
        for (int i = 0; i < 6; i++) {
            phone.idle(60);
            root.draw(new android.graphics.Canvas(bitmap));
        }
        bitmap.recycle();
    }

    /** Taps what shows the text on the current screen: the text itself or the row holding it; lists are scrolled to it. */
    public static void tap(AppDriver phone, String text) throws InterruptedException {
        View root = phone.current.getWindow().getDecorView();
        TextView view = AppDriver.find(root, text);
        // Only lists that are shown when this starts are searched. Each one is scrolled item by
        // item until the text appears, and lists without an adapter are skipped.
        for (RecyclerView list : lists(root, new java.util.ArrayList<RecyclerView>())) {
            for (int i = 0; view == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                phone.idle(50);
                view = AppDriver.find(root, text);
            }
        }
        tapView(phone, view, text);
    }

    /** Touches (down, up) the row of the dialog on top that shows the text, as menus reading touches want. */
    public static void touchInDialog(AppDriver phone, String text) throws InterruptedException {
        View view = AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("the dialog does not show \"" + text + "\": " + dialogTexts());
        }
        // The text must sit inside a RecyclerView row. The walk climbs to the row, which is the
        // view that reads touches.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        Thread.sleep(350);
        long now = android.os.SystemClock.uptimeMillis();
        // Both events share one down time and land at (1,1) inside the row, 100 ms apart, as a
        // real tap would.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        phone.idle(100);
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        frames(phone);
        frames(phone);
    }

    /** Taps the row showing the text in the right-hand drawer, once the drawer has opened. */
    public static void tapInDrawer(AppDriver phone, String text) throws InterruptedException {
        TextView view = null;
        // The drawer slides in over frames; this allows up to 40 rounds before failing.
        for (int i = 0; i < 40 && view == null; i++) {
            View drawer = phone.current.findViewById(R.id.layout_right);
            view = drawer == null ? null : AppDriver.find(drawer, text);
            if (view == null) {
                frames(phone);
            }
        }
        if (view == null) {
            View drawer = phone.current.findViewById(R.id.layout_right);
            // The message reports the drawer's visibility, open state and child count, so a closed
            // drawer can be told from an empty one.
            throw new AssertionError("the drawer does not show \"" + text + "\": " + (drawer == null ? "no drawer"
                    : drawer.getVisibility() + " " + ((android.support.v4.widget.DrawerLayout) drawer.getParent()).isDrawerOpen(drawer)
                    + " " + ((ViewGroup) drawer).getChildCount()) + " " + phone.texts());
        }
        tapView(phone, view, text);
    }

    /** Whether some text holding the part shows on the current screen, lists scrolled through to find it. */
    public static boolean shows(AppDriver phone, String part) {
        View root = phone.current.getWindow().getDecorView();
        if (holding(root, part)) {
            return true;
        }
        // Lists are left scrolled wherever the search stopped.
        for (RecyclerView list : lists(root, new java.util.ArrayList<RecyclerView>())) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                phone.idle(50);
                if (holding(root, part)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean holding(View root, String part) {
        java.util.List<String> out = new java.util.ArrayList<>();
        texts(root, out);
        for (String text : out) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the dialog shown last. */
    public static java.util.List<String> dialogTexts() {
        java.util.List<String> out = new java.util.ArrayList<>();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out;
    }

    private static void texts(View view, java.util.List<String> out) {
        // Only a view's own visibility is checked; the recursion still enters hidden groups.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Types into the editor of the form item whose label is shown. */
    public static void type(AppDriver phone, int itemId, String text) {
        ((com.melrilio.CarMaid.widget.InputItemView) phone.current.findViewById(itemId)).getEditText().setText(text);
    }

    /** Taps the back arrow on the left of the screen's top bar. */
    public static void back(AppDriver phone) throws Exception {
        // The top bar's left container is a private field, read by its name; renaming it breaks
        // this.
        java.lang.reflect.Field left = com.melrilio.CarMaid.widget.TopBar.class.getDeclaredField("mLeft_ll");
        left.setAccessible(true);
        phone.click(((ViewGroup) left.get(phone.current.findViewById(R.id.topBar))).getChildAt(0));
    }

    /** Taps the text in the dialog shown last. */
    public static void tapInDialog(AppDriver phone, String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapView(phone, AppDriver.find(dialog.getWindow().getDecorView(), text), text);
    }

    private static void tapView(AppDriver phone, View view, String text) throws InterruptedException {
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\" on " + phone.texts());
        }
        // The climb goes to the first clickable ancestor. Rows of an AdapterView are not
        // clickable, so the AdapterView's item click is used instead.
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                Thread.sleep(350);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                frames(phone);
                return;
            }
            view = (View) view.getParent();
        }
        phone.click(view);
        frames(phone);
    }

    private static java.util.List<RecyclerView> lists(View root, java.util.List<RecyclerView> out) {
        // Hidden lists are left out so they are not scrolled.
        if (root instanceof RecyclerView && root.isShown()) {
            out.add((RecyclerView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                lists(((ViewGroup) root).getChildAt(i), out);
            }
        }
        return out;
    }
}
