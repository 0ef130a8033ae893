/*
 * Checks that each of the six entries in the workbench tool-box dialog starts its activity and
 * closes the dialog. A tap closes the dialog, so for each entry the test reopens it from the tool
 * menu button, taps the entry with Ui.tap inside the dialog's window, and compares the class name
 * of the next started activity.
 */
package com.melrilio.CarMaid.tool_box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.widget.dialog.CMToolBoxDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolBoxTest {

    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void eachEntryOfTheWorkbenchToolBoxOpensItsScreen() throws Exception {
        phone.login("lina", "carmaid123");
        phone.follow();
        phone.idle(500);
        // Pairs of entry label and the fully qualified activity class it must start. The label
        // also serves as the assertion message.
        String[][] entries = {
                {"新建沟通记录", "com.melrilio.CarMaid.talking_record.TalkRecordCreateActivity"},
                {"新建客服任务", "com.melrilio.CarMaid.customer_services.NewCustomerServicesTaskActivity"},
                {"新建商家联系人", "com.melrilio.CarMaid.my_dealer.NewLinkmanActivity"},
                {"商家查重", "com.melrilio.CarMaid.my_dealer.DealerCheckDuplicateActivity"},
                {"车源查重", "com.melrilio.CarMaid.my_dealer.CarCheckDuplicationActivity"},
                {"问题反馈", "com.melrilio.CarMaid.tool_box.FeedBackActivity"}};
        for (String[] entry : entries) {
            phone.click(phone.current.findViewById(R.id.ib_tool_menu));
            Ui.frames(phone);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(CMToolBoxDialog.class, dialog.getClass());
            // The row is compared by identity with the first array row, so only the first pass
            // saves the dialog screenshot.
            if (entry == entries[0]) {
                Ui.screenshot(dialog.getWindow().getDecorView(), "toolbox");
            }
            Ui.tap(phone, dialog.getWindow().getDecorView(), entry[0]);
            // Read from the application's shadow, where each started activity is queued and taken
            // off by this call, so each pass checks the intent that its own tap produced.
            Intent next = shadowOf(phone.app).getNextStartedActivity();
            assertEquals(entry[0], entry[1], next.getComponent().getClassName());
            assertTrue(!dialog.isShowing());
        }
    }
}
