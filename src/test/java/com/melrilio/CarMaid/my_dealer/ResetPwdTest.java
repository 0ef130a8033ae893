/*
 * Tests the reset-password page, which lists a dealer's linkmen, lets one be chosen and, on the
 * title bar's first right-hand button, asks SendMsgForResetPwd for a new password. The page is
 * reached from the swipe action on a dealer list row, through JumpPageController, or by the
 * resetpwd link that carries its own linkmen. The new password is read from the server's
 * dealerpasswords list and must be shown whether the SMS went to a chosen mobile, went nowhere or
 * failed.
 */
package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.widget.leftScrollOperation.LeftScrollLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdTest {

    private static final String RESET = "/api/DealerNew/SendMsgForResetPwd";
    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
        // Saves zhangwei's login before each test, so pages open as logged in.
        MoreScreens.loggedIn(phone);
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** As the dealer search and the work assistant's dealer list open it. */
    private Activity open(String dealerId, String dealerName, String status) throws InterruptedException {
        // Launching first gives phone.current an activity to jump from.
        phone.launch();
        JumpPageController.getInstance().jump2ResetPwdPage(phone.current, dealerId, dealerName, status);
        return phone.follow();
    }

    private void next(Activity page) throws InterruptedException {
        // Old toasts are cleared first, so one left from loading is not taken as the answer.
        ShadowToast.reset();
        phone.click(MoreScreens.topBarRight(page.findViewById(R.id.topBar), 0));
        // Because && binds tighter than ||, this waits for a recorded reset call with 复制 shown, or
        // for any toast.
        phone.idleUntil(() -> phone.server.lastCall(RESET) != null && MoreScreens.withText(page, "复制") != null
                || ShadowToast.getTextOfLatestToast() != null);
    }

    private String newPassword() {
        JsonArray passwords = phone.server.list("dealerpasswords");
        // The last entry is the password the latest reset added; at least one entry is expected.
        return passwords.get(passwords.size() - 1).getAsJsonObject().get("password").getAsString();
    }

    @Test
    public void fromTheListTheNewPasswordGoesToTheChosenLinkmansMobile() throws Exception {
        View tab = MoreScreens.myDealers(phone);
        View row = MoreScreens.dealerRow(phone, tab, "北京朝阳恒通汽车贸易有限公司");
        // The row's actions are hidden until it is swiped open, which makes 重置密码 clickable.
        MoreScreens.swipeOpen(phone, (LeftScrollLayout) row);
        phone.click(MoreScreens.withText(row, "重置密码"));
        Activity page = phone.follow();
        assertEquals(ResetPwdActivity.class, page.getClass());
        phone.idleUntil(() -> MoreScreens.withText(page, "姓名：王建国") != null);
        assertEquals("3001", phone.server.lastCall("/api/DealerNew/GetLinkListNew").param("dealerid"));
        assertTrue(phone.texts().contains("电话：13911110002"));

        // Choosing 王建国 makes the reset send his mobile, 13911110001, not the other shown number.
        phone.click(MoreScreens.row(MoreScreens.list(page.findViewById(R.id.refreshView)), "姓名：王建国"));
        next(page);

        CrmServer.Call call = phone.server.lastCall(RESET);
        assertEquals("3001", call.param("dealerid"));
        assertEquals("13911110001", call.param("mobile"));
        // After success only the chosen linkman stays listed, with the password and reset_info2,
        // and 下一步 is gone.
        assertTrue(phone.texts().contains(newPassword()));
        assertTrue(phone.texts().contains(page.getString(R.string.reset_info2)));
        assertTrue(phone.texts().contains("姓名：王建国"));
        assertFalse(phone.texts().contains("姓名：刘敏"));
        assertFalse(phone.texts().contains("下一步"));
    }

    @Test
    public void withNoLinkmanChosenThePasswordIsOnlyShown() throws Exception {
        Activity page = open("3006", "北京通州永利汽车贸易有限公司", "1");
        phone.idleUntil(() -> MoreScreens.withText(page, "姓名：周静") != null);
        // With no row chosen, the call carries no mobile, and the page shows reset_psw_success
        // with the password.
        next(page);

        assertFalse(phone.server.lastCall(RESET).params.containsKey("mobile"));
        assertTrue(phone.texts().contains(newPassword()));
        assertTrue(phone.texts().contains(page.getString(R.string.reset_psw_success)));
    }

    @Test
    public void whenTheSmsFailsThePasswordIsStillShownToPassOn() throws Exception {
        Activity page = open("3003", "天津滨海骏驰汽车销售有限公司", "1");
        phone.idleUntil(() -> MoreScreens.withText(page, "姓名：赵强") != null);
        phone.click(MoreScreens.row(MoreScreens.list(page.findViewById(R.id.refreshView)), "姓名：赵强"));
        next(page);

        // The SMS to 3003's linkman fails, yet the password is still shown together with
        // reset_success_send_failed.
        assertEquals(page.getString(R.string.send_msg_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(phone.texts().contains(newPassword()));
        assertTrue(phone.texts().contains(page.getString(R.string.reset_success_send_failed)));
    }

    @Test
    public void aDealerWithoutLinkmenIsToldAndAnUnknownOneCannotBeReset() throws Exception {
        // Dealer 3007 has no linkmen and 3999 is unknown; both show the same empty-list toast.
        open("3007", "北京大兴华宇汽车销售有限公司", "1");
        phone.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求联系人列表为空", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Activity page = open("3999", "已注销的商家", "3");
        phone.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求联系人列表为空", ShadowToast.getTextOfLatestToast());
        next(page);
        // The reset for 3999 fails: 下一步 stays enabled and no password is stored.
        assertEquals(page.getString(R.string.reset_pwd_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(MoreScreens.withText(page, "下一步").isEnabled());
        assertEquals(0, phone.server.list("dealerpasswords").size());
    }

    @Test
    public void fromTheDealersPageItsLinkmenComeWithTheLink() throws Exception {
        JsonObject param = new JsonObject();
        param.addProperty("dealerid", "3001");
        param.addProperty("dealername", "北京朝阳恒通汽车贸易有限公司");
        // linkmanlist is a JSON string inside the param. The page shows linkmen from it, so
        // GetLinkListNew is never called, and a chosen one's mobile is still sent.
        param.addProperty("linkmanlist", "[{\"name\":\"王建国\",\"phone\":\"13911110001\",\"job\":\"老板\"}]");
        Activity page = MoreScreens.openLink(phone, "resetpwd", param.toString(), ResetPwdActivity.class);

        assertTrue(phone.texts().contains("姓名：王建国"));
        assertTrue(phone.texts().contains("北京朝阳恒通汽车贸易有限公司"));
        assertNull(phone.server.lastCall("/api/DealerNew/GetLinkListNew"));
        phone.click(MoreScreens.row(MoreScreens.list(page.findViewById(R.id.refreshView)), "姓名：王建国"));
        next(page);
        assertEquals("13911110001", phone.server.lastCall(RESET).param("mobile"));
    }
}
