/*
 * Checks the remittance receipt list against phone.server. The refunding filter becomes state 3
 * and refundstate 1 on the list request, and tapping a receipt sends a React Native link carrying
 * those values and the receipt's payinid. A second test makes the server refuse the list and
 * expects its message to be shown as a toast.
 */
package com.melrilio.CarMaid.subscribe_money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.billing.RnPages;
import com.melrilio.CarMaid.contract.Taps;
import com.melrilio.CarMaid.home.TabType;

import standin.CrmServer;

/** 认款凭证: the list with its status filter, and the React Native details page an item opens by link. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeMoneyTest {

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
    public void theRefundingFilterListsThoseReceiptsAndOneOpensItsDetailsPage() throws Exception {
        // Unfiltered, the list shows all five seeded receipts.
        Activity home = Taps.openTab(phone, "zhangwei", TabType.RKPZ);
        phone.idleUntil(() -> phone.texts().contains("共5条"));
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("北京朝阳恒通汽车贸易有限公司", "待审核", "华北区 张伟", "22820.00元")));
        Taps.tap(phone, "状态");
        Taps.tapInDrawer(phone, "退款中");
        phone.idleUntil(() -> phone.texts().contains("共1条"));
        CrmServer.Call list = phone.server.lastCall("/api/OfflinePayIn/GetOfflinePayInList");
        // The single "退款中" choice is sent as two parameters: state 3 and refundstate 1.
        assertEquals("3", list.param("state"));
        assertEquals("1", list.param("refundstate"));

        Taps.tap(phone, "北京通州永利汽车贸易有限公司");
        // RnPages.sent reads the link that home sent. It repeats the filter's values as remitState
        // and refundState, with payinid 404 of the tapped receipt.
        assertEquals("carmaid://cmrninsidebrowser?link==rn://carmaidMoudle/SubscribeMoneyDetails?remitState=3&refundState=1&payinid=404",
                RnPages.sent(home));
    }

    @Test
    public void aFailedListRequestIsToasted() throws Exception {
        // Replaces the list endpoint's handler, so every request to it is refused with status 500
        // and this message.
        phone.server.put("/api/OfflinePayIn/GetOfflinePayInList", call -> {
            throw new CrmServer.Refusal(500, "服务繁忙");
        });
        Taps.openTab(phone, "zhangwei", TabType.RKPZ);
        // The toast puts a prefix in front of the server's message.
        phone.idleUntil(() -> "请求出错：服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请求出错：服务繁忙", ShadowToast.getTextOfLatestToast());
    }
}
