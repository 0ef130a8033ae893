/*
 * Tests the payment state page and its buy-record list, both reached from the dealer page's
 * paystate link on a phone given a saved login in setUp. Balances and bought products are checked
 * as shown text. The record list is checked through its adapter's items and through the sort and
 * producttype parameters of each GetDealerProductList call. requested waits on the count of
 * recorded calls, so each sort or filter choice is known to have sent a new request before its
 * results are read.
 */
package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.adapter.ProductBuyRecordAdapter;
import com.melrilio.CarMaid.my_dealer.bean.ProductBuyRecordBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static final String RECORDS = "/api/DealerNew/GetDealerProductList";
    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
        // Saves zhangwei's login, so pages open as logged in without the login screen.
        MoreScreens.loggedIn(phone);
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** The dealer's page links to its payment state. */
    private Activity openPayment(String dealerId) {
        // The dealer id is built into the link's JSON param; openLink also asserts that
        // PaymentActivity opened.
        return MoreScreens.openLink(phone, "paystate", "{\"dealerid\":\"" + dealerId + "\"}", PaymentActivity.class);
    }

    /** The order numbers the buy record list shows, top down. */
    private static List<String> orders(Activity records) {
        // Reads the adapter's items rather than shown rows, so rows scrolled out of view count
        // too, in the adapter's order.
        RecyclerView list = MoreScreens.list(records.findViewById(R.id.refreshView));
        List<String> out = new ArrayList<>();
        for (Object item : (List<?>) ((ProductBuyRecordAdapter) list.getAdapter()).getItems()) {
            out.add(((ProductBuyRecordBean) item).orderno);
        }
        return out;
    }

    private void requested(int count) throws InterruptedException {
        // Waits until exactly count record requests have been made: 1 after opening the list, 2
        // after a sort, 3 after a product filter. The extra 300 ms lets the answer reach the list.
        phone.idleUntil(() -> phone.server.calls().stream().filter(c -> c.path.equals(RECORDS)).count() == count);
        phone.idle(300);
    }

    @Test
    public void paymentStateShowsTheBalancesAndBoughtProductsAndLeadsToTheBuyRecords() throws Exception {
        Activity page = openPayment("3001");
        phone.idleUntil(() -> phone.texts().contains("第1次购买 金牌会员年包"));
        assertEquals("3001", phone.server.lastCall("/api/DealerNew/GetDealerPayInfo").param("dealerid"));
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("2000.00", "350", "会员", "刷新产品",
                "第1次购买 金牌会员年包", "第3次购买 置顶刷新卡", "剩余：45", "到期时间：2027-01-31")));

        phone.click(MoreScreens.withText(page, "购买记录"));
        Activity records = phone.follow();
        assertEquals(ProductBuyRecordActivity.class, records.getClass());
        requested(1);
        CrmServer.Call call = phone.server.lastCall(RECORDS);
        assertEquals("3001", call.param("dealerid"));
        // The defaults are sort 1 and producttype -1, and the list is asked for 3001's records.
        assertEquals("1", call.param("sort"));
        assertEquals("-1", call.param("producttype"));
        assertTrue(phone.idleUntil(() -> phone.texts().contains("共3条购买记录")));
        assertEquals(java.util.Arrays.asList("DD202611200003", "DD202610120002", "DD202606280001"), orders(records));
    }

    @Test
    public void buyRecordsAreSortedAndFilteredAsChosen() throws Exception {
        Activity page = openPayment("3001");
        phone.idleUntil(() -> MoreScreens.withText(page, "购买记录") != null);
        phone.click(MoreScreens.withText(page, "购买记录"));
        Activity records = phone.follow();
        requested(1);

        phone.click(records.findViewById(R.id.tv_sort));
        // 到期时间最早 is sent as sort 4 and becomes the sort label. The three seeded records keep the
        // same order under it.
        MoreScreens.choose(phone, records, "到期时间最早");
        requested(2);
        assertEquals("4", phone.server.lastCall(RECORDS).param("sort"));
        assertEquals("到期时间最早", ((android.widget.TextView) records.findViewById(R.id.tv_sort)).getText().toString());
        assertEquals(java.util.Arrays.asList("DD202611200003", "DD202610120002", "DD202606280001"), orders(records));

        phone.click(records.findViewById(R.id.tv_product));
        // 会员 is sent as producttype 1 while sort 4 is kept, leaving one record.
        MoreScreens.choose(phone, records, "会员");
        requested(3);
        assertEquals("1", phone.server.lastCall(RECORDS).param("producttype"));
        assertEquals("4", phone.server.lastCall(RECORDS).param("sort"));
        assertTrue(phone.idleUntil(() -> phone.texts().contains("共1条购买记录")));
        assertEquals(java.util.Collections.singletonList("DD202606280001"), orders(records));
    }

    @Test
    public void aFailedRequestIsToldAsTheServerSaysIt() throws Exception {
        // No data exists for dealer 3999; the toast shows the server's message after the 请求出错：
        // prefix.
        openPayment("3999");
        phone.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求出错：数据不存在", ShadowToast.getTextOfLatestToast());
    }
}
