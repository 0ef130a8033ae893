/*
 * Drives the app on a 360×1000 dp screen through the workbench tab, its unread-message badge, the
 * message centre and the work assistant, and checks both what is shown and the parameters of the
 * last request phone.server received on each endpoint. Each test gets a new AppDriver in setUp,
 * which it closes in tearDown. Most tests start with workbench(), which logs in one account and
 * waits for the workbench. Checks read phone.texts() and find a value by its offset from a
 * neighbouring label, so they depend on the order of that list. Taps.tap waits until its text is
 * drawn before tapping it.
 */
package com.melrilio.CarMaid.work_beach;

import static com.melrilio.CarMaid.work_beach.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.message.MessageCenterActivity;

/** The 工作台 tab as each level of user sees it, its message badge and message centre, and the work assistant. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class WorkBeachTest {

    /**
     * Recreated before every test, this holds the current activity and the server whose recorded
     * calls the tests inspect.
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
     * Every account shares one password; both accounts used here land on a workbench that shows
     * 新商机, so that label marks the end of loading.
     */
    private void workbench(String account) throws Exception {
        phone.login(account, "carmaid123");
        phone.follow();
        // idleUntil returns false if the text never appears, and assertTrue turns that into a
        // failure.
        assertTrue(phone.idleUntil(() -> phone.texts().contains("新商机")));
        // Gives the workbench requests still running 500 ms to fill in the rest of the screen
        // before any test reads texts().
        phone.idle(500);
    }

    /**
     * Reads the unread count straight from the badge's text view in the current activity.
     */
    private String badge() {
        return ((TextView) phone.current.findViewById(R.id.tv_unread_msg)).getText().toString();
    }

    @Test
    public void nationalManagerSeesTheCountrysMonthAndTheManagerBoards() throws Exception {
        workbench("zhangwei");
        List<String> texts = phone.texts();
        assertTrue(texts.contains("全国工作台"));
        // 本月充值、金豆和钱包余额，昨日营销状态变化，昨日全国的拜访/目标
        assertTrue(texts.containsAll(Arrays.asList("￥128000.50", "充值金额", "￥12000.00", "金豆余额", "￥33000.00", "钱包余额")));
        // The count comes just before its label, so 签约成交 preceded by "1" means one signed deal.
        assertEquals("1", texts.get(texts.indexOf("签约成交") - 1));
        // Around 拜访, the visits sit three places before the label and the target one place before
        // it: 8 of 10 here.
        assertEquals("8", texts.get(texts.indexOf("拜访") - 3));
        assertEquals("10", texts.get(texts.indexOf("拜访") - 1));
        assertTrue(texts.containsAll(Arrays.asList("管理看板", "销售业绩", "商家车源", "落地顾问", "日常工作")));
        assertTrue(!texts.contains("商家动态"));
        assertEquals("1", badge());
        // The first load sends timetype 2; lastMonthTabShowsLastMonthsPerformance expects 1 after
        // its 上月 tap.
        assertEquals("2", phone.server.lastCall("/api/MyWorkingPlatformOne/GetPerformance").param("timetype"));
    }

    @Test
    public void consultantSeesHerOwnMonthTodaysWorkAndHerDealersDynamics() throws Exception {
        workbench("lina");
        List<String> texts = phone.texts();
        assertTrue(texts.contains("李娜工作台"));
        assertTrue(texts.contains("￥18000.00"));
        assertTrue(texts.contains("今日工作"));
        assertEquals("2", texts.get(texts.indexOf("拜访") - 3));
        assertEquals("3", texts.get(texts.indexOf("拜访") - 1));
        assertTrue(texts.contains("商家动态"));
        // Dealer-dynamics counts come after their labels instead: 1 dealer with no contact for
        // three days, 0 about to expire.
        assertEquals("1", texts.get(texts.indexOf("三天未沟通") + 1));
        assertEquals("0", texts.get(texts.indexOf("即将到期") + 1));
        assertTrue(!texts.contains("管理看板"));
        assertEquals("2", badge());
        // adviserid 1002 ties the request to lina; the task tests see the same id when a task is
        // made for 李娜.
        assertEquals("1002", phone.server.lastCall("/api/WorkAssistant/GetWorkAssistantItem").param("adviserid"));

        // Taps.tap climbs to the clickable view or list row and lets the screen draw 40 times
        // before follow runs.
        tap(phone, "三天未沟通");
        phone.follow();
        assertTrue(phone.idleUntil(() -> phone.texts().contains("北京海淀鑫源二手车行")));
        assertTrue(phone.texts().contains("三天未沟通商家"));
        assertTrue(phone.texts().contains("共1家商家"));
        // Item 1 is 三天未沟通; workAssistantListsItsItemsAndOpensEachOnesDealers sees 4 for 未付费.
        assertEquals("1", phone.server.lastCall("/api/WorkAssistant/GetDealerListByWorkAssistantItem").param("assistantitemid"));
    }

    @Test
    public void lastMonthTabShowsLastMonthsPerformance() throws Exception {
        workbench("zhangwei");
        tap(phone, "上月");
        assertTrue(phone.idleUntil(() -> phone.texts().contains("￥110000.00")));
        assertEquals("1", phone.server.lastCall("/api/MyWorkingPlatformOne/GetPerformance").param("timetype"));
    }

    @Test
    public void badgeOpensTheUsersMessagesAndTheWorkReportOneOpensTheWorkbench() throws Exception {
        workbench("lina");
        // The click is on the badge's container, found by id, and not on the number's text view.
        phone.click(phone.current.findViewById(R.id.ll_unread_msg));
        assertEquals(MessageCenterActivity.class, phone.follow().getClass());
        assertTrue(phone.idleUntil(() -> phone.texts().contains("工作日报已生成")));
        List<String> texts = phone.texts();
        // 只有她的消息，新的在前
        assertTrue(texts.indexOf("北京丰台顺达车行已三天未沟通") < texts.indexOf("今日有2个拜访计划"));
        assertTrue(texts.indexOf("今日有2个拜访计划") < texts.indexOf("工作日报已生成"));
        assertTrue(!texts.contains("您有一个新的顾问任务"));

        ArrayList<View> details = new ArrayList<>();
        // findViewsWithText collects every 查看详情 link; the test relies on the third being the work
        // report's, which opens home.
        phone.current.getWindow().getDecorView().findViewsWithText(details, "查看详情", View.FIND_VIEWS_WITH_TEXT);
        phone.click(details.get(2));
        assertEquals(HomeActivity.class, phone.follow().getClass());
        assertTrue(phone.idleUntil(() -> phone.texts().contains("李娜工作台")));
    }

    @Test
    public void messageCentreShowsAFailedRequest() throws Exception {
        workbench("zhangwei");
        // The server stops only after the workbench has loaded, so only the message centre's
        // request fails.
        phone.server.stop();
        phone.click(phone.current.findViewById(R.id.ll_unread_msg));
        phone.follow();
        // Here the toast puts 请求出错： before the error text; the sales board failure in
        // WorkBoardTest shows only 未知错误.
        assertTrue(phone.idleUntil(() -> "请求出错：未知错误".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void workAssistantListsItsItemsAndOpensEachOnesDealers() throws Exception {
        workbench("lina");
        tap(phone, "更多>>");
        phone.follow();
        assertTrue(phone.idleUntil(() -> phone.texts().contains("未付费")));
        tap(phone, "未付费");
        phone.follow();
        assertTrue(phone.idleUntil(() -> phone.texts().contains("北京海淀鑫源二手车行")));
        // Tapping 未付费 sends its item id 4 together with lina's adviser id.
        assertEquals("4", phone.server.lastCall("/api/WorkAssistant/GetDealerListByWorkAssistantItem").param("assistantitemid"));
        assertEquals("1002", phone.server.lastCall("/api/WorkAssistant/GetDealerListByWorkAssistantItem").param("adviserid"));
    }
}
