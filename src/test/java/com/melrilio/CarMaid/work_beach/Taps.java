package com.melrilio.CarMaid.work_beach;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrilio.CarMaid.AppDriver;

/** Finds what the screen shows by its text and taps it as a finger would (the item of a list, or the clickable view around the text). */
class Taps {

    /**
     * Searches depth first and skips any view that is not VISIBLE together with everything under
     * it. Returns the first TextView whose whole text equals the given one, or null if none does.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, so a later child wins over an earlier one
            // showing the same text. A later child draws on top, as an open drawer does over the
            // content.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(AppDriver phone, String text) throws InterruptedException {
        // Each check draws a frame, so a sliding drawer can bring the text into view while this
        // waits. The result is ignored here; a missing text is reported just below with what the
        // screen shows.
        phone.idleUntil(() -> {
            settle(phone);
            return find(phone.current.getWindow().getDecorView(), text) != null;
        });
        View v = find(phone.current.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("not on screen: " + text + " in " + phone.texts());
        }
        // Climbs to what a finger would hit: the first clickable ancestor, or the row whose parent
        // is an AdapterView.
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            Thread.sleep(350);
            int position = list.getPositionForView(v);
            // A list row is tapped through its AdapterView with the row's own position and id, as
            // a real item click would be.
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            phone.click(v);
        }
        // 40 rounds of 20 ms give 800 ms of drawn frames, so what the tap opened or slid has
        // finished moving before the caller reads the screen.
        for (int i = 0; i < 40; i++) {
            settle(phone);
        }
    }

    /** Lets 20 ms pass and draws the screen: DrawerLayout slides its drawers in computeScroll(), which only drawing calls. */
    static void settle(AppDriver phone) {
        phone.idle(20);
        phone.current.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }
}
