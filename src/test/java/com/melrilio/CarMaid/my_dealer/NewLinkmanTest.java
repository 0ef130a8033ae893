/*
 * Tests the new-linkman page from three entry points: the home tool menu with a dealer picked in a
 * picker activity, the detail page's carmaid link carrying the dealer in its param, and
 * JumpPageController with no dealer at all. fill sets name and phone directly and picks the job
 * from the wheel dialog, so validation can be stepped through one field at a time. A save is
 * checked on the recorded SaveLinkInfoNew call, on the dealerDetail local broadcast and on the
 * linkman list of the reset-password page.
 */
package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.NumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
public class NewLinkmanTest {

    /**
     * Tests assert this path has no recorded call when validation must stop before any request.
     */
    private static final String SAVE = "/api/DealerNew/SaveLinkInfoNew";

    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * A null job leaves the job unpicked, so 请选择职务 can be reached. Otherwise the job field opens a
     * picker dialog that is set and confirmed.
     */
    private void fill(Activity activity, String name, String job, String phoneNumber) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_new_name)).setText(name);
        if (job != null) {
            phone.click(activity.findViewById(R.id.et_new_job));
            // The wheel's value is an index into its displayed values, so the job text is turned
            // into its position before confirming.
            NumberPicker wheel = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker);
            wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(job));
            Screen.tap(phone, "确定");
        }
        ((EditText) activity.findViewById(R.id.et_new_phone)).setText(phoneNumber);
    }

    @Test
    public void aLinkmanAddedFromTheToolBoxJoinsTheDealersLinkmen() throws Exception {
        phone.login("lina", "carmaid123");
        Activity home = phone.follow();
        phone.click(home.findViewById(R.id.ib_tool_menu));
        Screen.frames(phone, 500);
        Screen.touch(phone, Screen.row(phone, "新建商家联系人"));
        Activity activity = phone.follow();
        assertEquals(NewLinkmanActivity.class, activity.getClass());

        // The dealer field opens a picker activity; a dealer is selected there, saved and
        // confirmed in a dialog.
        phone.click(activity.findViewById(R.id.si_dealer_name));
        Activity picker = phone.follow();
        assertTrue(phone.idleUntil(() -> phone.texts().contains("北京海淀鑫源二手车行")));
        phone.click(Screen.row(phone, "北京海淀鑫源二手车行").findViewById(R.id.ib_select_status));
        Screen.tap(phone, "保存");
        assertTrue(Screen.onTop(phone, "确认保存所选商家吗？"));
        Screen.tap(phone, "确认");
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver an activity's result by itself, so the picker's result code
        // and intent are handed to the linkman page by hand. phone.current is then pointed back at
        // that page so texts() reads it.
        shadowOf(activity).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        phone.current = activity;
        assertTrue(phone.texts().contains("北京海淀鑫源二手车行"));

        // Registered before saving so the dealerDetail broadcast sent on save is captured; its
        // type extra must be addlink.
        List<Intent> refreshes = new ArrayList<>();
        LocalBroadcastManager.getInstance(phone.app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                refreshes.add(intent);
            }
        }, new android.content.IntentFilter("com.melrilio.action.dealerDetail"));
        fill(activity, "周婷", "网销经理", "13911110009");
        ((EditText) activity.findViewById(R.id.et_new_note)).setText("负责网络发车");
        Screen.tap(phone, "完成");
        assertTrue(phone.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        CrmServer.Call call = phone.server.lastCall(SAVE);
        assertEquals("3002", call.param("dealerid"));
        assertEquals("周婷", call.param("linkname"));
        // 网销经理 is sent as positiontype 3, and the note goes out as desc.
        assertEquals("3", call.param("positiontype"));
        assertEquals("负责网络发车", call.param("desc"));
        assertTrue(activity.isFinishing());
        // The broadcast is waited for rather than read at once, since it need not have arrived by
        // the time the page finishes.
        assertTrue(Screen.until(phone, () -> !refreshes.isEmpty()));
        assertEquals("addlink", refreshes.get(0).getStringExtra("type"));

        // the dealer's linkmen (GetLinkList), as the dealer list's 重置密码 shows them
        com.melrilio.CarMaid.common.jump.JumpPageController.getInstance().jump2ResetPwdPage(home, "3002", "北京海淀鑫源二手车行", "1");
        // The reset-password page loads 3002's linkmen through GetLinkListNew; the new linkman
        // appears next to the seeded 陈晓东.
        phone.follow();
        assertTrue(phone.idleUntil(() -> phone.texts().contains("姓名：周婷")));
        assertTrue(phone.texts().contains("职务：网销经理"));
        assertTrue(phone.texts().contains("姓名：陈晓东"));
        assertEquals("3002", phone.server.lastCall("/api/DealerNew/GetLinkListNew").param("dealerid"));
    }

    @Test
    public void theDetailPagesLinkHasTheDealerAndItsFieldsAreCheckedInOrder() throws Exception {
        phone.login("zhangwei", "carmaid123");
        phone.follow();
        // the detail page's link names its dealer: carmaid://...?param={"dealerid","dealername"}
        Activity activity = MoreScreens.openLink(phone, "newlinkman", "{\"dealerid\":\"3001\",\"dealername\":\"北京朝阳恒通汽车贸易有限公司\"}",
                NewLinkmanActivity.class);
        assertTrue(phone.texts().contains("北京朝阳恒通汽车贸易有限公司"));

        // Fields are checked in order (name, job, phone). Each tap has one more field filled and
        // shows the next message, and no save request is sent.
        Screen.tap(phone, "完成");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        fill(activity, "吴迪", null, "");
        Screen.tap(phone, "完成");
        assertEquals("请选择职务", ShadowToast.getTextOfLatestToast());
        fill(activity, "吴迪", "老板", "");
        Screen.tap(phone, "完成");
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
        assertNull(phone.server.lastCall(SAVE));

        // This number already belongs to a linkman in the seeded data. The server's message is
        // toasted and the page stays open with its form.
        fill(activity, "吴迪", "老板", "13911110001");
        Screen.tap(phone, "完成");
        assertTrue(phone.idleUntil(() -> "该手机号的联系人已存在".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!activity.isFinishing());
        assertTrue(activity.findViewById(R.id.et_new_phone).isShown());
    }

    @Test
    public void withoutADealerNothingIsSaved() throws Exception {
        phone.login("zhangwei", "carmaid123");
        Activity home = phone.follow();
        com.melrilio.CarMaid.common.jump.JumpPageController.getInstance().jump2NewLinkmanActivity(home);
        Activity activity = phone.follow();
        // Every other field is filled, so the only message left to show is the missing dealer, and
        // no save is sent.
        fill(activity, "吴迪", "老板", "13911110010");
        Screen.tap(phone, "完成");
        assertEquals("请选择商家", ShadowToast.getTextOfLatestToast());
        assertNull(phone.server.lastCall(SAVE));
    }
}
