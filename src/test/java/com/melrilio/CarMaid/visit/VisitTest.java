/*
 * Tests of the visit-record tab on home: the list with its replies, the time and customer filters,
 * the next page, writing a visit in its web page, the link into that page, and a failing request.
 * Each test works through an AppDriver and checks both the screen and the parameters of the last
 * call to a server endpoint. Tests edit the server's visits list before the tab loads. The create
 * test plays the page's part by calling the native bridge with the messages the page would send,
 * then reads the scripts that the app runs back in the web view.
 */
package com.melrilio.CarMaid.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.calbedor.ahview.AHWebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.my_dealer.MoreScreens;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel;
import com.melrilio.CarMaid.talking_record.Screen;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitTest {

    /**
     * The list endpoint. Its last call carries the time range, the customer id and the page index.
     */
    private static final String LIST = "/api/FactoryDealer/GetFactoryVisitRecordListByCondition";
    /**
     * The reply endpoint. Its visitid names the record the reply belongs to.
     */
    private static final String COMMENT = "/api/FactoryDealer/FactoryVisitRecordCommentsAdd";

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
    public void visitTabListsTheRecordsAndAReplyJoinsThem() throws Exception {
        Screen.home(phone, TabType.DKHBFJL);
        assertTrue(phone.idleUntil(() -> phone.texts().contains("客户：一汽大众北京分公司")));
        // A row shows its owner, contact, purpose, difficulty, time range and an existing reply,
        // each as a separate text.
        assertTrue(phone.texts().containsAll(Arrays.asList("伟", "张伟", "联系人：采购经理 李明", "沟通目的：业务洽谈",
                "遇到的困难：对方预算审批流程较长", "2026-12-09 14:00-15:30", "陈静: ", "试点方案先和区域经理确认")));
        phone.screenshot("visit-list");

        // Taps the icon-font text that opens the reply input, then sends it empty. The empty reply
        // is refused by toast, and no reply request is made.
        Screen.tap(phone, "\uf0e5");
        Screen.tap(phone, "发送");
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(phone.server.lastCall(COMMENT));
        ((EditText) phone.current.findViewById(R.id.et_commnet_input)).setText("好的，本周内确认");
        Screen.tap(phone, "发送");
        assertTrue(phone.idleUntil(() -> phone.texts().contains("好的，本周内确认")));
        // The new reply shows under the logged-in user's name prefix.
        assertTrue(phone.texts().contains("zhangwei: "));
        assertEquals("1", phone.server.lastCall(COMMENT).param("visitid"));
        // Record 1 holds two replies on the server after this one is added.
        assertEquals(2, CrmServer.find(phone.server.list("visits"), "visitid", "1").getAsJsonArray("visitcommentslist").size());

        // a reply to a record the server no longer has shows its message
        phone.server.list("visits").remove(CrmServer.find(phone.server.list("visits"), "visitid", "1"));
        // Record 1 is now gone from the server, so the same kind of reply gets the server's error
        // message back as a toast.
        Screen.tap(phone, "\uf0e5");
        ((EditText) phone.current.findViewById(R.id.et_commnet_input)).setText("收到");
        Screen.tap(phone, "发送");
        assertTrue(phone.idleUntil(() -> "数据不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theTimeAndTheCustomerFoundBySearchFilterTheList() throws Exception {
        // Every visit is moved to an old day and only visit 2 to today, so it is the only record
        // left after today is chosen.
        for (JsonElement visit : phone.server.list("visits")) {
            visit.getAsJsonObject().addProperty("visittimebegin", "2026-01-05 09:00");
            visit.getAsJsonObject().addProperty("visittimeend", "2026-01-05 10:00");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        CrmServer.find(phone.server.list("visits"), "visitid", "2").addProperty("visittimebegin", today + " 09:00");
        CrmServer.find(phone.server.list("visits"), "visitid", "2").addProperty("visittimeend", today + " 10:00");
        Screen.home(phone, TabType.DKHBFJL);
        phone.idleUntil(() -> phone.texts().contains("客户：一汽大众北京分公司"));

        Screen.tap(phone, "时间");
        Screen.tap(phone, PublishDateModel.SelectItemType.TODAY.getName());
        // Choosing today sends today's date as both the begin and the end of the range.
        assertTrue(phone.idleUntil(() -> today.equals(phone.server.lastCall(LIST).param("visittimebegin"))));
        assertEquals(today, phone.server.lastCall(LIST).param("visittimeend"));
        assertTrue(phone.idleUntil(() -> phone.texts().contains("客户：上汽通用华东销售中心")));
        assertFalse(phone.texts().contains("客户：一汽大众北京分公司"));

        Screen.tap(phone, "客户");
        assertTrue(phone.texts().containsAll(Arrays.asList("选择客户", "不限", "一汽大众北京分公司")));
        phone.screenshot("visit-customers");
        Screen.tap(phone, "搜索");
        // Searching with an empty name is refused by toast before any request.
        assertEquals("请输入客户名称", ShadowToast.getTextOfLatestToast());
        ((EditText) Screen.shown(phone.current, R.id.et_search_input)).setText("丰田");
        Screen.tap(phone, "搜索");
        // The typed name is sent as customername, and the picker then drops customers that do not
        // match.
        assertTrue(phone.idleUntil(() -> !phone.texts().contains("一汽大众北京分公司")));
        assertEquals("丰田", phone.server.lastCall("/api/FactoryDealer/GetFactoryListByCondition").param("customername"));
        Screen.tap(phone, "广汽丰田华南区域");
        // Picking a found customer sends its id as facid, and its name replaces the filter label.
        assertTrue(phone.idleUntil(() -> "503".equals(phone.server.lastCall(LIST).param("facid"))));
        assertTrue(phone.texts().contains("广汽丰田华南区域"));
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheList() throws Exception {
        // Ten copies of the third visit, with ids 100 to 109, so that the list needs a second
        // page.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = phone.server.list("visits").get(2).getAsJsonObject().deepCopy();
            copy.addProperty("visitid", 100 + i);
            phone.server.list("visits").add(copy);
        }
        Screen.home(phone, TabType.DKHBFJL);
        phone.idleUntil(() -> phone.texts().contains("客户：一汽大众北京分公司"));
        RecyclerView list = ((CMRefreshLayoutNew) Screen.shown(phone.current, R.id.refreshView)).getRecyclerView();
        // The first page shows 11 items. After the second page loads, the count must reach 14.
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolls 2000 pixels at a time, at most 30 times, and stops once the request's pageindex
        // is no longer 1.
        for (int i = 0; i < 30 && phone.server.lastCall(LIST).param("pageindex").equals("1"); i++) {
            list.scrollBy(0, 2000);
            phone.idle(100);
        }
        assertTrue(phone.idleUntil(() -> list.getAdapter().getItemCount() == 14));
        assertEquals("2", phone.server.lastCall(LIST).param("pageindex"));
    }

    @Test
    public void aVisitWrittenOnItsPageJoinsTheList() throws Exception {
        Activity home = Screen.home(phone, TabType.DKHBFJL);
        phone.idleUntil(() -> phone.texts().contains("客户：一汽大众北京分公司"));
        // The create button is looked up under the top bar only, so a text with the same name
        // elsewhere is not tapped.
        phone.click(AppDriver.find(Screen.shown(phone.current, R.id.topBar), "新建"));
        assertEquals(VisitCreateActivity.class, phone.follow().getClass());
        assertTrue(phone.texts().contains("新建沟通纪录"));
        AHWebView web = (AHWebView) ((FrameLayout) phone.current.findViewById(R.id.fl_content)).getChildAt(0);
        // The create screen hosts a web view as the first child of its content frame, loaded with
        // the visit form page.
        assertTrue(Screen.loadedUrl(web).endsWith("/crm/web/v360/visit/add_visit.html"));
        phone.screenshot("visit-create");

        Screen.tap(phone, "提交");
        // The native submit button does not post anything. It only runs a script that calls the
        // page's operating-button callback.
        assertTrue(AppDriver.lastScript(web).contains("AHJsBridge.invoke(\"cmOperatingButtonCallback\",null,null)"));
        // the page submits its form itself, then closes
        Screen.page(phone, web, "cmHttpRequestPost_New", "{\"__url\":\"/api/FactoryDealer/FactoryVisitRecordAdd\",\"__flag\":\"add\","
                + "\"__params\":{\"facid\":\"503\",\"linkid\":\"4\",\"visitgoaltxt\":\"业务洽谈\",\"communicationtypetxt\":\"上门拜访\","
                + "\"communicationtxt\":\"洽谈华南区置换合作\",\"difficulttxt\":\"\",\"visitplan\":\"\",\"address\":\"广州市天河区体育东路8号\","
                + "\"visittimebegin\":\"2026-12-10 10:00\",\"visittimeend\":\"2026-12-10 11:00\"}}", null);
        // The app answers the page's post with a result script, and that script carries returncode
        // 0.
        assertTrue(phone.idleUntil(() -> AppDriver.lastScript(web).contains("cmHttpRequestResult")));
        assertTrue(AppDriver.lastScript(web).contains("\"returncode\":0"));
        // The page's close message finishes the screen. Home then shows the new visit with its
        // customer and contact.
        Screen.page(phone, web, "cmClose", "{\"type\":\"add_visit\"}", null);
        assertTrue(phone.current.isFinishing());

        phone.current = home;
        assertTrue(phone.idleUntil(() -> phone.texts().containsAll(Arrays.asList("客户：广汽丰田华南区域", "联系人：区域经理 陈晓东"))));
    }

    @Test
    public void aLinkToTheVisitPageNamesItsCustomerAndItsLinkman() throws Exception {
        phone.login("zhangwei", "carmaid123");
        phone.follow();
        // Opening the link with facid and linkid must put both into the form page's query string.
        MoreScreens.openLink(phone, "visitcreate", "{\"facid\":\"503\",\"linkid\":\"4\"}", VisitCreateActivity.class);
        AHWebView web = (AHWebView) ((FrameLayout) Screen.shown(phone.current, R.id.fl_content)).getChildAt(0);
        String url = Screen.loadedUrl(web);
        assertTrue(url, url.contains("/crm/web/v360/visit/add_visit.html?") && url.contains("facid=503") && url.contains("linkid=4"));
    }

    @Test
    public void aFailedRequestShowsItsError() throws Exception {
        phone.login("zhangwei", "carmaid123");
        phone.follow();
        // With the server stopped, opening the tab makes the list request fail and shows the
        // request-error toast.
        phone.server.stop();
        Screen.tab(phone, TabType.DKHBFJL);
        assertTrue(phone.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请求出错：")));
    }
}
