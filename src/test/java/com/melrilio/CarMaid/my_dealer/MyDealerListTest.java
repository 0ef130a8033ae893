/*
 * Tests the dealer list screen end to end. Each test gets a fresh AppDriver, drives the list by
 * taps, scrolls and its sliding menus, then checks what is shown and the parameters of the last
 * GetDealerListByCondition call the phone's server recorded. The follow and failure cases give an
 * endpoint a refusing handler with server.put only after the list has loaded, so the first page
 * still comes from the seeded data. The workbench case reaches the same list through
 * JumpPageController with a preset filter and checks that the filter is still sent after a later
 * menu choice.
 */
package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.filter.FilterActivity;
import com.melrilio.CarMaid.my_dealer.adapter.DealerListAdapter;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
public class MyDealerListTest {

    /**
     * Path of the list request; most tests read its recorded calls back through lastCall to check
     * the query the list sent.
     */
    private static final String LIST = "/api/DealerNew/GetDealerListByCondition";

    /**
     * Made in setUp and closed in tearDown, so each test starts from a new phone.
     */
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
     * Looked up again on every call from the current activity's window, because the shown activity
     * changes within a test.
     */
    private RecyclerView list() {
        return ((CMRefreshLayoutNew) Screen.shown(phone.current.getWindow().getDecorView(), CMRefreshLayoutNew.class)).getRecyclerView();
    }

    /**
     * The dealer's record as the server now holds it, matched on dealerid as a string, so a test
     * can check that a follow changed the server's data and not only the screen.
     */
    private JsonObject dealer(int id) {
        return CrmServer.find(phone.server.list("dealers"), "dealerid", String.valueOf(id));
    }

    @Test
    public void dealerTabShowsTheFirstPageAndPagesOnScroll() throws Exception {
        Screen.myDealers(phone);
        // Default query: dealerstatus 1, sorttype 0, page 1 of 20. With 21 seeded dealers the
        // count line shows the server's total of 21, while the first page holds only 20.
        CrmServer.Call call = phone.server.lastCall(LIST);
        assertEquals("1", call.param("dealerstatus"));
        assertEquals("0", call.param("sorttype"));
        assertEquals("1", call.param("pageindex"));
        assertEquals("20", call.param("pagesize"));
        assertTrue(phone.texts().contains("共21家商家"));
        assertTrue(phone.texts().contains("上海浦东安信汽车服务有限公司"));
        assertTrue(phone.texts().contains("ID：3004 | 公司 | 审核通过 | C级"));

        // Scrolling far past the end asks for the next page; page 2 brings the one dealer left, so
        // the adapter reaches 21 items.
        list().scrollBy(0, 100000);
        assertTrue(Screen.until(phone, () -> ((DealerListAdapter) list().getAdapter()).getItemsList().size() == 21));
        assertEquals("2", phone.server.lastCall(LIST).param("pageindex"));
        // With all 21 loaded, a second scroll must not ask again, so the last call still has
        // pageindex 2.
        list().scrollBy(0, 100000);
        Screen.frames(phone, 500);
        assertEquals("2", phone.server.lastCall(LIST).param("pageindex"));
    }

    /** Opens the tab's sliding menu, picks the option; the drawer closes. */
    private void choose(String tab, String option) throws InterruptedException {
        // The frames after each tap give the sliding menu time to open, and after the option time
        // to close, before the next step reads the screen.
        Screen.tap(phone, tab);
        Screen.frames(phone, 500);
        Screen.tap(phone, option);
        Screen.frames(phone, 500);
    }

    @Test
    public void slidingMenusOrderAndFilterTheList() throws Exception {
        Screen.myDealers(phone);
        // 在售最少 is sent as sorttype 50. The order is checked by comparing the two dealers'
        // positions in the shown texts.
        choose("排序", "在售最少");
        assertTrue(Screen.shows(phone, "北京大兴华宇汽车销售有限公司"));
        assertEquals("50", phone.server.lastCall(LIST).param("sorttype"));
        assertTrue(phone.texts().indexOf("北京大兴华宇汽车销售有限公司") < phone.texts().indexOf("北京朝阳百盛汽车服务有限公司"));
        assertTrue(phone.texts().contains("在售最少"));

        choose("商家状态", "待审核");
        assertTrue(Screen.shows(phone, "共1家商家"));
        assertEquals("0", phone.server.lastCall(LIST).param("dealerstatus"));
        assertTrue(phone.texts().contains("北京朝阳新锐汽车贸易有限公司"));

        // The status tab's label now shows the chosen status, so it is tapped by 待审核 to switch to
        // 审核通过.
        choose("待审核", "审核通过");
        // A级 is sent as dealerlevel 15 and leaves 8 dealers; the C级 dealer from the first page
        // drops out.
        choose("商家等级", "A级（重点商家）");
        assertTrue(Screen.shows(phone, "共8家商家"));
        assertEquals("15", phone.server.lastCall(LIST).param("dealerlevel"));
        assertTrue(phone.texts().contains("A级"));
        assertFalse(phone.texts().contains("上海浦东安信汽车服务有限公司"));

        // FilterActivity is only checked as the next started intent, not followed.
        Screen.tap(phone, "筛选");
        assertEquals(FilterActivity.class.getName(), shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followingAndUnfollowingChangeTheDealer() throws Exception {
        Screen.myDealers(phone);
        Screen.tap(phone, "关注");
        assertTrue(phone.idleUntil(() -> "已关注".equals(ShadowToast.getTextOfLatestToast())));
        // The dealer id is read back from the recorded call, so the check holds whichever row's 关注
        // was tapped. focustype is 1 to follow and 0 to unfollow.
        CrmServer.Call call = phone.server.lastCall("/api/DealerNew/SetFocusDealerNew");
        assertEquals("1", call.param("focustype"));
        assertEquals(1, dealer(Integer.parseInt(call.param("dealerid"))).get("isfocus").getAsInt());

        Screen.tap(phone, "已关注");
        assertTrue(phone.idleUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", phone.server.lastCall("/api/DealerNew/SetFocusDealerNew").param("focustype"));
    }

    @Test
    public void aRefusedFollowKeepsTheButtonAndShowsTheMessage() throws Exception {
        Screen.myDealers(phone);
        // The refusing handler answers with code 1 and a message. The app must toast that message,
        // keep 关注 on the button and leave dealer 3010 at isfocus 0.
        phone.server.put("/api/DealerNew/SetFocusDealerNew", call -> {
            throw new CrmServer.Refusal(1, "商家已关店");
        });
        Screen.tap(phone, "关注");
        assertTrue(phone.idleUntil(() -> "商家已关店".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(phone.texts().contains("关注"));
        assertEquals(0, dealer(3010).get("isfocus").getAsInt());
    }

    @Test
    public void aFailedNextPageIsToastedAndAskedAgain() throws Exception {
        Screen.myDealers(phone);
        // Every list request fails from here on. The failed page 2 is toasted with the 请求出错：
        // prefix, and the adapter keeps its first 20 items.
        phone.server.put(LIST, call -> {
            throw new CrmServer.Refusal(500, "服务繁忙");
        });
        list().scrollBy(0, 100000);
        assertTrue(phone.idleUntil(() -> "请求出错：服务繁忙".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("2", phone.server.lastCall(LIST).param("pageindex"));
        assertEquals(20, ((DealerListAdapter) list().getAdapter()).getItemsList().size());
    }

    @Test
    public void workbenchOpensMyDealerActivityWithItsFilter() throws Exception {
        phone.login("zhangwei", "carmaid123");
        Activity home = phone.follow();
        // The filter item's key and value, focusstatus 1, go into the list query and leave the 7
        // followed dealers.
        JumpPageController.getInstance().jump2MyDealerActivity(home,
                new JSONArray("[{\"key\":\"focusstatus\",\"inputtype\":3,\"value\":\"1\",\"hint\":\"已关注\"}]"));
        Activity activity = phone.follow();
        assertEquals(MyDealerActivity.class, activity.getClass());
        assertTrue(phone.idleUntil(() -> phone.texts().contains("共7家商家")));
        assertEquals("1", phone.server.lastCall(LIST).param("focusstatus"));
        assertFalse(phone.texts().contains("北京海淀鑫源二手车行"));

        // 试用中 is sent as dealerstatus 2 while the preset focusstatus 1 is still sent. No followed
        // dealer matches, so 暂无商家 is shown.
        choose("商家状态", "试用中");
        assertTrue(Screen.shows(phone, "暂无商家"));
        assertEquals("2", phone.server.lastCall(LIST).param("dealerstatus"));
        assertEquals("1", phone.server.lastCall(LIST).param("focusstatus"));

        // Tapping this title button must finish the activity.
        phone.click(Screen.titleButton(activity, false, 0));
        assertTrue(activity.isFinishing());
    }
}
