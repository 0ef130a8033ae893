package com.melrilio.CarMaid.work_task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.my_dealer.MoreScreens;
import com.melrilio.CarMaid.my_dealer.WorkVisitBizSelectActivity;
import com.melrilio.CarMaid.my_dealer.bean.BizSelectedResult;

/**
 * Finds what the screen shows by its text and taps it as a finger would (the shown dialog first, then the activity);
 * opens home tabs from the tab list; answers for the dealer picker.
 */
public final class Screen {

    private Screen() {
    }

    /** The window a user sees on top: the shown dialog, or the current activity. */
    public static View top(AppDriver phone) {
        // The latest dialog may already be dismissed; only a showing one counts as on top.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : phone.current.getWindow().getDecorView();
    }

    /**
     * Lets the screen run for a while frame by frame: Robolectric draws nothing by itself, and drawers and other
     * scrolls move on only when drawn.
     */
    private static void settle(AppDriver phone, long millis) {
        View root = phone.current.getWindow().getDecorView();
        // At least 1x1 because Bitmap.createBitmap rejects a zero width or height, which the root
        // has before layout.
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        // One draw per 16 ms step; 800 ms gives 50 frames.
        for (long t = 0; t < millis; t += 16) {
            phone.idle(16);
            root.draw(frame);
        }
    }

    /**
     * Taps the first shown view with this text that can be tapped: its clickable self or parent, or its list row;
     * then lets the screen run until drawers have settled (the app moves them 100 ms later, they take up to 600 ms).
     */
    public static void tap(AppDriver phone, String text) throws InterruptedException {
        if (!tap(phone, top(phone), text)) {
            throw new AssertionError("nothing to tap shows \"" + text + "\" on " + phone.texts());
        }
    }

    /**
     * Searches depth first, children from first to last, and skips views that are not VISIBLE and
     * their subtrees. Returns whether anything was tapped.
     */
    private static boolean tap(AppDriver phone, View view, String text) throws InterruptedException {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            // Climbs from the matching text. A row of an AdapterView gets an item click. A
            // RecyclerView or the root ends the climb with false, and the search goes on with the
            // next view.
            while (!target.isClickable()) {
                ViewParent parent = target.getParent();
                if (parent instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) parent;
                    int position = list.getPositionForView(target);
                    Thread.sleep(350);
                    list.performItemClick(target, position, list.getItemIdAtPosition(position));
                    settle(phone, 800);
                    return true;
                }
                if (!(parent instanceof View) || parent instanceof RecyclerView) {
                    return false;
                }
                target = (View) parent;
            }
            phone.click(target);
            settle(phone, 800);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(phone, ((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the home tab list with the top bar's list icon and taps the tab. */
    public static void openTab(AppDriver phone, String title) throws InterruptedException {
        // The list icon is a TextView whose text is R.string.icon_list, so it is tapped by that
        // text.
        tap(phone, phone.current.getString(R.string.icon_list));
        tap(phone, title);
    }

    /** Taps the add button of the home tab shown (its top bar's first on the right) and follows to the create page. */
    public static Activity openCreate(AppDriver phone, Activity home) throws InterruptedException {
        // Looked up inside the view of the fragment in R.id.container, so the shown tab's top bar
        // is the one used.
        View topBar = ((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.topBar);
        phone.click(MoreScreens.topBarRight(topBar, 0));
        return phone.follow();
    }

    /**
     * The dealer picker (my_dealer's WorkVisitBizSelectActivity, asked for by the last tap) hands back one dealer,
     * as it does when its choice is saved.
     */
    public static void pickDealer(AppDriver phone, Activity from, int dealerid, String name, String level) {
        // getNextStartedActivity takes the oldest started intent not yet read, so the picker must
        // be the next start after the ones already taken.
        Intent picker = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(WorkVisitBizSelectActivity.class.getName(), picker.getComponent().getClassName());
        BizSelectedResult chosen = new BizSelectedResult();
        chosen.bizNum = 1;
        chosen.bizIds = String.valueOf(dealerid);
        chosen.bizName = name;
        chosen.dealerlevelname = level;
        // The app reads the choice under "bizInfos" with RESULT_OK; the 100 ms idle lets it show
        // the dealer.
        shadowOf(from).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("bizInfos", chosen));
        phone.idle(100);
    }
}
