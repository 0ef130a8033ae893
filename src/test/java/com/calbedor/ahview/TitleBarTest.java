/*
 * Builds a title bar and a two-tab text layout directly on the application context, then checks
 * their height, texts, visibility, colors and click handling. The tab test wires each tab's click
 * to setTextViewLine with the clicked view first. It then checks that this call alone marks the
 * clicked tab selected and blue, and the other unselected and gray.
 */
package com.calbedor.ahview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void titleBarShowsItsKeysAndCallsTheirListeners() {
        TitleBar bar = new TitleBar(app);
        final List<String> clicks = new ArrayList<>();
        bar.setTitleText("我的商家");
        bar.setBackOnClickListener(v -> clicks.add("back"));
        bar.setRight1("保存", v -> clicks.add("save"));

        // The bar has layout params without any parent, so their height can be compared with the
        // title_height dimension.
        assertEquals(app.getResources().getDimensionPixelOffset(R.dimen.title_height), bar.getLayoutParams().height);
        assertEquals("我的商家", bar.getTvTitle().getText().toString());
        assertEquals(View.VISIBLE, bar.getRight1().getVisibility());
        // Only the first right key was set, so the second stays hidden.
        assertEquals(View.GONE, bar.getRight2().getVisibility());
        assertEquals(app.getResources().getColor(R.color.aColorBlue), bar.getRight1().getCurrentTextColor());

        bar.getTvBack().performClick();
        bar.getRight1().performClick();
        // The listeners run in click order, back before save.
        assertEquals("[back, save]", clicks.toString());
    }

    @Test
    public void tabLayoutSelectsTheClickedTab() {
        final TextViewTabLinearLayout tabs = new TextViewTabLinearLayout(app, new int[]{R.string.app_name, android.R.string.ok});
        // getTextViews maps each string resource id passed in to its tab's view.
        final TextView first = tabs.getTextViews().get(R.string.app_name);
        final TextView second = tabs.getTextViews().get(android.R.string.ok);
        first.setOnClickListener(v -> tabs.setTextViewLine(first, second));
        second.setOnClickListener(v -> tabs.setTextViewLine(second, first));

        assertEquals(2, tabs.getChildCount());
        // The tab text comes from the app_name resource id given to the constructor.
        assertEquals("CarMaid", first.getText().toString());
        second.performClick();

        assertTrue(second.isSelected());
        assertFalse(first.isSelected());
        assertEquals(app.getResources().getColor(R.color.aColorBlue), second.getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.aColorGray2), first.getCurrentTextColor());
    }
}
