/*
 * Drives the rent order screens as two roles against phone.server. A consultant filters the order
 * list and assigns a car manager, and a car manager moves an order through its stock-check step.
 * Each test checks the texts shown as well as the parameters of the last matching server call. One
 * test first changes the server's seeded order to see a refused step shown as a toast.
 */
package com.melrilio.CarMaid.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.contract.Taps;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.user.bean.LoginResult;

import standin.CrmServer;

/** 车管工具: the rent order list with its filter, an order's detail, assigning a car manager and the car manager's steps. */
@RunWith(RobolectricTestRunner.class)
public class RentTest {

    /**
     * Created in setUp and closed in tearDown, one per test.
     */
    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    @Test
    public void theConsultantFiltersToAnUnassignedOrderAndAssignsACarManager() throws Exception {
        // Unfiltered, the list shows all four orders and is requested with orderflowstatus -2.
        Activity home = Taps.openTab(phone, "lina", TabType.QXK);
        phone.idleUntil(() -> phone.texts().contains("共4条"));
        assertEquals("-2", phone.server.lastCall("/api/RentalLeads/GetRentalLeadsOrderList").param("orderflowstatus"));
        // Picking "待分配" on the filter page and confirming narrows the list to one order and
        // requests it again with orderflowstatus -1.
        Taps.tap(phone, "筛选");
        Activity filter = phone.follow();
        Taps.frames(phone);
        Taps.tap(phone, "订单状态");
        Taps.tap(phone, "待分配");
        phone.click(filter.findViewById(R.id.btn_filter_ensure));
        // follow moved phone.current to the filter page, so it is set back to home before the
        // list's texts are read.
        phone.current = home;
        phone.idleUntil(() -> phone.texts().contains("共1条"));
        assertEquals("-1", phone.server.lastCall("/api/RentalLeads/GetRentalLeadsOrderList").param("orderflowstatus"));

        // Tapping the order opens its detail, which is requested by its rlid of 801.
        Taps.tap(phone, "订单号：ZZ202612010001");
        phone.follow();
        phone.idleUntil(() -> phone.texts().contains("分配"));
        assertEquals("801", phone.server.lastCall("/api/RentalLeads/GetRentalLeadsOrderById").param("rlid"));
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("待分配", "大众", "朗逸", "北京朝阳恒通汽车贸易有限公司", "张伟")));
        // The assign list offers three managers. Picking one asks for confirmation with that name
        // quoted.
        Taps.tap(phone, "分配");
        assertTrue(phone.idleUntil(() -> phone.texts().containsAll(java.util.Arrays.asList("分配人员", "赵磊", "孙悦", "周明"))));
        Taps.tap(phone, "孙悦");
        assertTrue(Taps.dialogTexts().contains("确认分配\"孙悦\"？"));
        Taps.tapInDialog(phone, "确定");
        phone.idleUntil(() -> phone.texts().contains("待确认库存"));

        // The assign call carries the chosen manager's user id, 3102, and the order's status of
        // -1. Afterwards the detail shows the manager and no longer offers "分配".
        CrmServer.Call assign = phone.server.lastCall("/api/RentalLeads/AssignUpdateCarmanagerUserFlow");
        assertEquals("3102", assign.param("carmanageruserid"));
        assertEquals("-1", assign.param("orderflowstatus"));
        assertTrue(phone.texts().contains("孙悦"));
        assertFalse(phone.texts().contains("分配"));
    }

    /** A car manager (role 222) lands on 车管工具 and opens the order waiting for its stock check. */
    private void openAsCarManager(String order) throws Exception {
        // Stores a login result with roleids 222 before Taps.home, so home is entered under that
        // role instead of the account's default.
        LoginResult saved = new LoginResult();
        saved.LoginName = "lina";
        saved.UserToken = "token-1002";
        saved.positionid = "0";
        saved.roleids = "222";
        SpDataProvider.saveLoginResult(saved);
        Taps.home(phone, "lina");
        // The list must have loaded before the order's row can be tapped.
        phone.idleUntil(() -> phone.texts().contains("共4条"));
        Taps.tap(phone, order);
        phone.follow();
        phone.idleUntil(() -> phone.texts().contains("确认库存"));
    }

    @Test
    public void theCarManagerConfirmsThereIsNoCarInStock() throws Exception {
        // This order is the one with rlid 802 in the server's seeded "rentorders" list.
        openAsCarManager("订单号：ZZ202611280002");
        Taps.tap(phone, "确认库存");
        Taps.tap(phone, "无现车需购买");
        assertTrue(Taps.dialogTexts().contains("选择\"无现车需购买\""));
        Taps.tapInDialog(phone, "确定");
        phone.idleUntil(() -> phone.texts().contains("无现车"));

        // This choice is sent as branchcondition 2, and the order moves on to "已购在途".
        assertEquals("2", phone.server.lastCall("/api/RentalLeads/AssignUpdateCarmanagerUserFlow").param("branchcondition"));
        assertTrue(phone.texts().contains("已购在途"));
    }

    @Test
    public void aStepTheServerRefusesIsToasted() throws Exception {
        openAsCarManager("订单号：ZZ202611280002");
        // meanwhile someone else confirmed the stock
        CrmServer.find(phone.server.list("rentorders"), "rlid", "802").addProperty("orderflowstatus", 1);
        Taps.tap(phone, "确认库存");
        Taps.tap(phone, "有现车");
        Taps.tapInDialog(phone, "确定");
        // The refusal arrives as a toast with the server's message, and the page stays on "待确认库存".
        phone.idleUntil(() -> "订单状态已变化，请刷新后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单状态已变化，请刷新后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.texts().contains("待确认库存"));
    }
}
