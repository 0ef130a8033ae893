package com.melrilio.CarMaid.my_dealer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.widget.leftScrollOperation.LeftScrollLayout;

/**
 * What the tests of the dealer's other screens look for on screen, and the way to the 我的商家 tab.
 */
class MoreScreens {

    /** Logs in as zhangwei and opens the 我的商家 tab with its list loaded; returns the tab's view. */
    static View myDealers(AppDriver phone) throws InterruptedException {
        phone.login("zhangwei", "carmaid123");
        HomeActivity home = (HomeActivity) phone.follow();
        ListView tabs = (ListView) home.findViewById(R.id.tab_list_new_listView);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if (tabs.getAdapter().getItem(i) == TabType.WDSJ) {
                tabs.performItemClick(tabs.getChildAt(i), i, i);
            }
        }
        phone.idle(1000);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDealerFragment) {
                View tab = f.getView();
                phone.idleUntil(() -> withText(tab, "北京朝阳恒通汽车贸易有限公司") != null);
                return tab;
            }
        }
        throw new AssertionError("no 我的商家 tab");
    }

    /** Swipes the list item left to show its actions (the drawer slides as its frames are drawn). */
    static void swipeOpen(AppDriver phone, LeftScrollLayout row) {
        row.settleToOpen(true);
        View list = (View) row.getParent();
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            phone.idle(16);
            list.draw(canvas);
        }
    }

    /** The shown view whose text is this, or null. */
    static View withText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The i-th function added to the right of a TopBar. */
    static View topBarRight(View topBar, int i) {
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) topBar).getChildAt(0)).getChildAt(2)).getChildAt(i);
    }

    /** The first RecyclerView under the view. */
    static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown item of the list holding this text (its row). */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
