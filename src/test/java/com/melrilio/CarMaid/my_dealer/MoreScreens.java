package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.melrilio.CarMaid.AppDriver;
import com.google.gson.JsonObject;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.widget.ATCSearchBar;
import com.melrilio.CarMaid.widget.leftScrollOperation.LeftScrollLayout;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import standin.CrmServer;

/**
 * What the tests of the dealer's other screens look for on screen, and the way to the 我的商家 tab.
 */
public class MoreScreens {

    /** A phone on which zhangwei (the national manager) has logged in before. */
    static void loggedIn(AppDriver phone) {
        loggedIn(phone, "zhangwei");
    }

    /** A phone on which this seeded user has logged in before (his saved login, as the server gave it). */
    static void loggedIn(AppDriver phone, String username) {
        // Gson's deepCopy lets the password be removed without changing the server's own user
        // record, which later logins still check.
        JsonObject user = CrmServer.find(phone.server.list("users"), "username", username).deepCopy();
        // The saved login holds everything the server keeps for the user except the password.
        user.remove("password");
        SpDataProvider.saveLoginResult(GsonUtil.fromJson(user.toString(), LoginResult.class));
    }

    /** Starts the logged-in app and opens the 我的商家 tab with its list loaded; returns the tab's view. */
    static View myDealers(AppDriver phone) throws InterruptedException {
        phone.launch();
        HomeActivity home = (HomeActivity) phone.follow();
        ListView tabs = (ListView) home.findViewById(R.id.tab_list_new_listView);
        // Clicks child i for position i, so this holds only while the tab list starts at position
        // 0 and shows every tab.
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if (tabs.getAdapter().getItem(i) == TabType.WDSJ) {
                tabs.performItemClick(tabs.getChildAt(i), i, i);
            }
        }
        // Gives the tab's fragment time to be attached before the fragment manager is searched.
        phone.idle(1000);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDealerFragment) {
                View tab = f.getView();
                // 列表按默认排序（任务最多）载入完
                phone.idleUntil(() -> phone.texts().stream().anyMatch(t -> t.matches("共\\d+家商家")));
                // The loaded rows are laid out and drawn before the tab is handed back.
                frames(phone);
                return tab;
            }
        }
        // Reached only when no MyDealerFragment is attached after the click.
        throw new AssertionError("no 我的商家 tab");
    }

    /** Swipes the list item left to show its actions. */
    static void swipeOpen(AppDriver phone, LeftScrollLayout row) {
        // The row only moves while it is drawn, so the frames that follow finish the swipe.
        row.settleToOpen(true);
        frames(phone);
    }

    /**
     * Lets half a second of frames be drawn: sliding drawers and swiped items move as their parents draw them
     * (computeScroll), which Robolectric does not do by itself.
     */
    static void frames(AppDriver phone) {
        View root = phone.current.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 30 draws with 16 ms between them is about 480 ms, one draw per frame at 60 frames a
        // second.
        for (int i = 0; i < 30; i++) {
            phone.idle(16);
            root.draw(canvas);
        }
    }

    /** The shown view whose text is this, or null. */
    static View withText(View root, String text) {
        return AppDriver.find(root, text);
    }

    static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Picks the entry of this title in the list the screen's right drawer shows, scrolling to it. */
    static void choose(AppDriver phone, Activity activity, String title) throws InterruptedException {
        View drawer = activity.findViewById(R.id.layout_right);
        // The drawer slides in only as it is drawn, so frames are drawn on every check.
        phone.idleUntil(() -> {
            frames(phone);
            return firstList(drawer) != null && firstList(drawer).getChildCount() > 0;
        });
        AbsListView list = firstList(drawer);
        // Moves the selection 4 rows at a time until the title is shown or the last position is
        // passed. If the title is never found, row is null and the loop below throws.
        for (int i = 0; withText(list, title) == null && i < list.getCount(); i += 4) {
            list.setSelection(i);
            phone.idle(50);
        }
        View row = withText(list, title);
        // Climbs from the text view to the list's direct child, because getPositionForView and
        // performItemClick work on that row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // 抽屉关上
        phone.idle(200);
        frames(phone);
    }

    /**
     * Depth first in child order. A hidden list, or any list inside a hidden group, is passed
     * over.
     */
    private static AbsListView firstList(View root) {
        if (root instanceof AbsListView && root.getVisibility() == View.VISIBLE) {
            return (AbsListView) root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AbsListView found = firstList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An H5 page's link to a native page, started as its web view starts it (ACTION_VIEW) and resolved by the manifest. */
    public static Activity openLink(AppDriver phone, String path, String param, Class<? extends Activity> page) {
        // The param is percent-encoded so its JSON survives in the query. For example,
        // {"dealerid":"3001"} becomes %7B%22dealerid%22%3A%223001%22%7D.
        Activity opened = phone.start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("carmaid://scheme.crm.melrilio.com/" + path + "?param=" + Uri.encode(param))));
        // Fails if the manifest resolves the link to another activity.
        assertEquals(page, opened.getClass());
        return opened;
    }

    /** Types the text into the screen's search bar and presses the keyboard's search key. */
    static void search(AppDriver phone, Activity activity, String text) {
        EditText input = ((ATCSearchBar) activity.findViewById(R.id.search_bar)).getInputEditText();
        input.setText(text);
        // Runs the editor-action listener as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        phone.idle(100);
    }

    /** The WebView an H5 page is shown in. */
    static WebView webView(View root) {
        return first(root, WebView.class);
    }

    /** What the H5 page calls: the JS bridge's AHNativeBridge.invoke(method, JSON.stringify(args), callbackId). */
    static void pageCalls(AppDriver phone, View root, String method, String args) {
        // No callbackId is passed. The idle then lets the work the call starts finish.
        AppDriver.pageBridge(webView(root)).invoke(method, args, null);
        phone.idle(200);
    }

    /** Taps a view with a finger (press and lift), for views that act on touches rather than clicks. */
    static void tap(AppDriver phone, View view) throws InterruptedException {
        Thread.sleep(350);
        long now = SystemClock.uptimeMillis();
        // The centre in the view's own coordinates, as dispatchTouchEvent on the view itself
        // expects.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        phone.idle(100);
        // Same down time, with the lift 100 ms later: a short press, not a long one.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        phone.idle(100);
    }

    /** The intent by which the activity started this page for a result (to hand the page's result back with). */
    static Intent startedForResult(Activity from, Class<? extends Activity> page) {
        ShadowActivity.IntentForResult next;
        // Each call takes an intent off the queue, so intents for other pages are dropped. A
        // second look for the same page gets null.
        while ((next = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null) {
            // Intents without a component, such as implicit ones, are skipped.
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(page.getName())) {
                return next.intent;
            }
        }
        return null;
    }

    /** The i-th function added to the right of a TopBar. */
    public static View topBarRight(View topBar, int i) {
        // Relies on the TopBar's layout: the first child's third child holds the right-hand
        // functions, and i = 0 is the first one added.
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) topBar).getChildAt(0)).getChildAt(2)).getChildAt(i);
    }

    /** The first RecyclerView under the view. */
    static RecyclerView list(View root) {
        return first(root, RecyclerView.class);
    }

    /** The first view of this class under the root, shown or not. */
    static <T extends View> T first(View root, Class<T> type) {
        // Unlike firstList, this checks the root itself and ignores visibility.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dealer list's row of this dealer, scrolling the list down to it. */
    static View dealerRow(AppDriver phone, View tab, String name) {
        RecyclerView list = list(tab.findViewById(R.id.refreshView));
        // Scrolls one position at a time. The result is null if the dealer is not found by the
        // last item.
        for (int i = 0; row(list, name) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            frames(phone);
        }
        return row(list, name);
    }

    /** The shown item of the list holding this text (its row). */
    public static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
