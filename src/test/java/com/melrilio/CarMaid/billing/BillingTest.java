/*
 * Opens the billing-application tab through the Taps helpers. The tests check the list, its status
 * filter and the parameter that filter sends, and the links that list items and the New button
 * pass to the React Native layer. They also check the tool box's path to a React Native page with
 * its props, and the toast shown when the list request fails. Each test has its own driver and
 * server.
 */
package com.melrilio.CarMaid.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.contract.Taps;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.react_native.RNCacheViewManager;
import com.facebook.react.ReactRootView;

import java.util.Arrays;

import standin.CrmServer;

/** 开票申请: the list with its filters, and the React Native pages its items, 新建 and the tool box open by link. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * Prefix of every link the tests expect; each page appends its name and query, for example
     * BillingApply?type=add&billingApplyId=0.
     */
    private static final String RN = "carmaid://cmrninsidebrowser?link==rn://carmaidMoudle/";

    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    private Activity openList() throws Exception {
        // Logs in, switches to the billing tab, and waits for the count line of the five
        // applications the server returns.
        Activity home = Taps.openTab(phone, "zhangwei", TabType.KPSQ);
        phone.idleUntil(() -> phone.texts().contains("共5条"));
        return home;
    }

    @Test
    public void theStatusFilterListsRefusedApplicationsAndOneOpensItsEditPage() throws Exception {
        Activity home = openList();
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("商家名称：北京朝阳恒通汽车贸易有限公司", "待审核", "开票金额：17820.00")));
        Taps.tap(phone, "状态");
        Taps.tapInDrawer(phone, "审批不通过");
        phone.idleUntil(() -> phone.texts().contains("共1条"));
        // The filter label is sent as a numeric status code in the list request; the refused
        // status becomes 15.
        assertEquals("15", phone.server.lastCall("/api/Invoice/GetInvoiceList").param("invoicestatus"));
        assertTrue(phone.texts().contains("商家名称：北京海淀鑫源二手车行"));

        Taps.tap(phone, "商家名称：北京海淀鑫源二手车行");
        // A refused item opens the edit page with its id, while an item under review opens the
        // details page.
        assertEquals(RN + "BillingApply?type=edit&billingApplyId=602", RnPages.sent(home));
    }

    @Test
    public void anApplicationUnderReviewOpensItsDetailsAndNewOpensTheAddPage() throws Exception {
        Activity home = openList();
        Taps.tap(phone, "商家名称：北京朝阳恒通汽车贸易有限公司");
        assertEquals(RN + "BillingApplyDetails?billingApplyId=601", RnPages.sent(home));
        Taps.tap(phone, "新建");
        assertEquals(RN + "BillingApply?type=add&billingApplyId=0", RnPages.sent(home));
    }

    @Test
    public void theToolBoxOpensTheReactNativePageTheLinkNames() throws Exception {
        Activity home = Taps.home(phone, "zhangwei");
        phone.click(home.findViewById(R.id.ib_tool_menu));
        Taps.frames(phone);
        // Touching the dialog entry starts an activity whose data is the link, which follow then
        // builds.
        Taps.touchInDialog(phone, "新建开票申请");
        Activity page = phone.follow();
        assertEquals(RN + "BillingApply?type=add&billingApplyId=0", page.getIntent().getDataString());
        ReactRootView root = (ReactRootView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The page reuses the shared cached React instance manager instead of creating one of its
        // own.
        assertSame(RNCacheViewManager.getReactInstanceManager(), root.getReactInstanceManager());
        assertEquals("carmaidMoudle", root.getJSModuleName());
        Bundle props = root.getAppProperties();
        // The link's path and query become the root view's props: page name, type and id.
        assertEquals(Arrays.asList("BillingApply", "add", "0"),
                Arrays.asList(props.getString("page"), props.getString("type"), props.getString("billingApplyId")));
    }

    @Test
    public void aFailedListRequestIsToasted() throws Exception {
        // Replaces the list endpoint's handler so it refuses with status 500 and a message, which
        // the app shows after its error prefix.
        phone.server.put("/api/Invoice/GetInvoiceList", call -> {
            throw new CrmServer.Refusal(500, "服务繁忙");
        });
        Taps.openTab(phone, "zhangwei", TabType.KPSQ);
        phone.idleUntil(() -> "请求出错：服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请求出错：服务繁忙", ShadowToast.getTextOfLatestToast());
    }
}
