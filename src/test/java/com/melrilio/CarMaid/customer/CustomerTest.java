/*
 * Checks the customer tab: the list and the paging sent with it, a customer's detail with its
 * linkman count, and the linkman list and visit records opened from that detail. It also opens the
 * visit page from a row's 写沟通 and shows the toast for an id the server does not know. Screen.home
 * brings the logged-in phone to the tab. Each step checks both what the screen shows and the
 * parameters phone.server recorded. Every test makes its own AppDriver and closes it afterwards.
 */
package com.melrilio.CarMaid.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.calbedor.ahview.AHWebView;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.FragmentRootActivity;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.linkman.LinkManListActivity;
import com.melrilio.CarMaid.talking_record.Screen;
import com.melrilio.CarMaid.visit.VisitCreateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerTest {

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
    public void customerTabListsTheCustomersAndOpensOnesLinkmenAndVisits() throws Exception {
        Screen.home(phone, TabType.DKH);
        assertTrue(phone.idleUntil(() -> phone.texts().containsAll(Arrays.asList("一汽大众北京分公司", "上汽通用华东销售中心", "广汽丰田华南区域"))));
        // The list request must carry pagesize 0 as sent.
        assertEquals("0", phone.server.lastCall("/api/FactoryDealer/GetFactoryListByCondition").param("pagesize"));
        phone.screenshot("customer-list");

        Screen.tap(phone, "一汽大众北京分公司");
        Activity detail = phone.follow();
        assertEquals(CustomerDetailActivity.class, detail.getClass());
        // The detail is ready once the name, the 联系人 entry and its count of 2 are all shown.
        assertTrue(phone.idleUntil(() -> phone.texts().containsAll(Arrays.asList("一汽大众北京分公司", "联系人", "2"))));
        // The count comes from its own request, keyed by the tapped customer's facid.
        assertEquals("501", phone.server.lastCall("/api/FactoryDealer/GetFacLinkDealerCountByFacid").param("facid"));
        phone.screenshot("customer-detail");

        Screen.tap(phone, "联系人");
        assertEquals(LinkManListActivity.class, phone.follow().getClass());
        assertTrue(phone.idleUntil(() -> phone.texts().contains("王芳")));
        assertTrue(phone.texts().contains("李明"));
        // The linkman list holds only the customers' own linkmen: one name that belongs to another
        // customer must be absent.
        assertFalse(phone.texts().contains("赵磊"));

        // Texts and taps act on phone.current, so it is set back to the detail before tapping its
        // next entry.
        phone.current = detail;
        Screen.tap(phone, "沟通纪录");
        assertEquals(FragmentRootActivity.class, phone.follow().getClass());
        assertTrue(phone.idleUntil(() -> phone.texts().contains("客户：一汽大众北京分公司")));
        // The visit records are asked for by the same facid, and those of other customers stay off
        // the screen.
        assertEquals("501", phone.server.lastCall("/api/FactoryDealer/GetFactoryVisitRecordListByCondition").param("facid"));
        assertFalse(phone.texts().contains("客户：上汽通用华东销售中心"));
    }

    @Test
    public void aCustomersWriteOpensTheVisitPageForIt() throws Exception {
        Screen.home(phone, TabType.DKH);
        phone.idleUntil(() -> phone.texts().contains("一汽大众北京分公司"));
        Screen.tap(phone, "写沟通");
        assertEquals(VisitCreateActivity.class, phone.follow().getClass());
        // The visit page's web view is the first child of fl_content; its loaded URL carries the
        // customer's facid.
        String url = Screen.loadedUrl((AHWebView) ((FrameLayout) phone.current.findViewById(R.id.fl_content)).getChildAt(0));
        assertTrue(url, url.endsWith("/crm/web/v360/visit/add_visit.html?facid=501"));
    }

    @Test
    public void aCustomerTheServerDoesNotKnowShowsItsMessage() throws Exception {
        phone.login("zhangwei", "carmaid123");
        Activity home = phone.follow();
        // The jump is made with id 599, which the server does not have, so the detail must answer
        // with the toast rather than show a customer.
        JumpPageController.getInstance().jump2CustomerDetail(home, 599);
        phone.follow();
        assertTrue(phone.idleUntil(() -> "数据不存在".equals(ShadowToast.getTextOfLatestToast())));
    }
}
