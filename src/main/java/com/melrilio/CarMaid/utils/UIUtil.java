/*
 * Tests whether a touch falls inside a view's on-screen bounds.
 */
package com.melrilio.CarMaid.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class UIUtil extends UIHelper {

    /**
     * 触摸点是否落在view的屏幕区域内
     */
    public static boolean containsEvent(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Both sides are in screen coordinates (getLocationOnScreen and getRawX/getRawY), so the
        // result does not depend on which parent delivered the event.
        Rect rect = new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
