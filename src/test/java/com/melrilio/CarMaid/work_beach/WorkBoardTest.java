/*
 * Opens each manager board from zhangwei's workbench, and the screens behind them: ranking, amount
 * details, the daily chart, and the car-source and adviser boards. It checks both the figures
 * shown and the query parameters of the last call to each MyWorkingPlatformOne endpoint. Each test
 * builds a new AppDriver and closes it afterwards. open() logs in, waits for 日常工作, taps the board
 * or card, follows it and then idles 1.5 s. A filter changes in two taps: the current value opens
 * its picker, then the new value is chosen. Many figures share one text with their label, so
 * waitFor matches whole strings such as 充值金额￥128000.50.
 */
package com.melrilio.CarMaid.work_beach;

import static com.melrilio.CarMaid.work_beach.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.MoreScreens;

import standin.CrmServer;

/** The manager boards of the workbench and what opens from them: ranking, amount details and chart, advisers' details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class WorkBoardTest {

    /**
     * Prefix of every endpoint checked here; last(ONE + name) gives the latest recorded call to
     * it.
     */
    private static final String ONE = "/api/MyWorkingPlatformOne/";

    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** zhangwei (全国经理) on his workbench taps a board or a card */
    private void open(String name) throws Exception {
        phone.login("zhangwei", "carmaid123");
        phone.follow();
        assertTrue(phone.idleUntil(() -> phone.texts().contains("日常工作")));
        tap(phone, name);
        phone.follow();
        // A fixed 1.5 s lets the new screen's first requests finish before tests read texts or
        // last().
        phone.idle(1500);
    }

    /**
     * lastCall returns null for a path that was never called, as WorkTaskTest asserts for AddTask.
     */
    private CrmServer.Call last(String path) {
        return phone.server.lastCall(path);
    }

    private void waitFor(String text) throws InterruptedException {
        // On failure, the message lists the screen's texts next to the missing one.
        assertTrue(text + " in " + phone.texts(), phone.idleUntil(() -> phone.texts().contains(text)));
    }

    @Test
    public void salesBoardShowsTheCountrysMonth() throws Exception {
        open("销售业绩");
        waitFor("充值金额￥128000.50");
        List<String> texts = phone.texts();
        assertTrue(texts.contains("销售业绩看板"));
        assertTrue(texts.contains("发布额￥28500.00"));
        assertTrue(texts.contains("金豆余额￥12000.00"));
        assertTrue(texts.containsAll(Arrays.asList("签约金额业绩排行", "充值金额业绩排行", "消费金额业绩排行")));
        // The first load for the national manager sends datesort 5 and searchtype 4; the next test
        // sees searchtype 3 with area 21 after picking 华北区, and datesort 6 after 上月.
        assertEquals("5", last(ONE + "GetSellBillboardSellData").param("datesort"));
        assertEquals("4", last(ONE + "GetSellBillboardSellData").param("searchtype"));
    }

    @Test
    public void pickingAnAreaThenLastMonthNarrowsTheSalesBoard() throws Exception {
        open("销售业绩");
        waitFor("充值金额￥128000.50");
        // These are three taps: 全国 opens the area picker, 华北区 picks the area, and 全部城市 keeps all
        // of its cities.
        tap(phone, "全国");
        tap(phone, "华北区");
        tap(phone, "全部城市");
        // The recharge figure drops from 128000.50 to 106000.50 once the board is narrowed to the
        // area.
        waitFor("充值金额￥106000.50");
        assertEquals("3", last(ONE + "GetSellBillboardSellData").param("searchtype"));
        assertEquals("21", last(ONE + "GetSellBillboardSellData").param("searchcontentid"));

        tap(phone, "本月");
        tap(phone, "上月");
        waitFor("充值金额￥85000.00");
        assertEquals("6", last(ONE + "GetSellBillboardSellData").param("datesort"));
        // The area choice survives the switch of month.
        assertEquals("21", last(ONE + "GetSellBillboardSellData").param("searchcontentid"));
    }

    @Test
    public void rankingRanksTheAreasAndOpensTheAmountsOfOne() throws Exception {
        open("销售业绩");
        waitFor("签约金额业绩排行");
        tap(phone, "签约金额业绩排行");
        phone.follow();
        waitFor("华北区");
        List<String> texts = phone.texts();
        assertTrue(texts.contains("签约金额业绩排行榜"));
        // Each area's amount follows its name, and the order of names is the ranking: 华北区 comes
        // above 华东大区.
        assertEquals("￥82000.00", texts.get(texts.indexOf("华北区") + 1));
        assertTrue(texts.indexOf("华北区") < texts.indexOf("华东大区"));
        CrmServer.Call call = last(ONE + "GetSellBillboardSort");
        assertEquals("package_income", call.param("sortfieldname"));
        assertEquals("4", call.param("searchtype"));
        // The ranking asks with datesort 3, unlike the 5 the board itself sends.
        assertEquals("3", call.param("datesort"));

        tap(phone, "华北区");
        phone.follow();
        waitFor("签约金额明细");
        call = last(ONE + "GetSellBillboardSellDetailMoneyRecord");
        // Tapping a ranked area carries it over as searchtype 3 and searchcontentid 21; recordtype
        // 2 is signing, and the chart test sees 1 for recharge and 3 for consumption.
        assertEquals("2", call.param("recordtype"));
        assertEquals("3", call.param("searchtype"));
        assertEquals("21", call.param("searchcontentid"));
        waitFor("北京朝阳恒通汽车贸易有限公司");
        // Only the chosen area's dealers are listed, so a Shanghai dealer must be absent.
        assertTrue(!phone.texts().contains("上海浦东安信汽车服务有限公司"));
    }

    @Test
    public void rechargeCardOpensItsDetailsByDealerThenBySingleRecordAndMostFirst() throws Exception {
        open("充值金额");
        // The summary counts dealers at first (gathertype 2); per-record view sends gathertype 1
        // and gives 6 records with the same total.
        waitFor("共计5条记录，金额共计￥128000.50");
        assertTrue(phone.texts().contains("充值金额明细"));
        assertEquals("2", last(ONE + "GetSellBillboardSellDetailMoneyRecord").param("gathertype"));
        // beginDate is the first day of the current month in the yyyy-MM-dd form that
        // LocalDate.toString gives.
        assertEquals(LocalDate.now().withDayOfMonth(1).toString(), last(ONE + "GetSellBillboardSellDetailMoneyRecord").param("beginDate"));

        tap(phone, "按商家查看");
        tap(phone, "按单次查看");
        waitFor("共计6条记录，金额共计￥128000.50");
        assertEquals("1", last(ONE + "GetSellBillboardSellDetailMoneyRecord").param("gathertype"));

        tap(phone, "最新");
        tap(phone, "最多");
        // This waits first for the request (ordertype 2 for 最多), then for the list: the row right
        // after the summary must become the largest amount, ￥30000.50, with its dealer after it.
        assertTrue(phone.idleUntil(() -> "2".equals(last(ONE + "GetSellBillboardSellDetailMoneyRecord").param("ordertype"))));
        assertTrue(phone.idleUntil(() -> phone.texts().contains("共计6条记录，金额共计￥128000.50") && "￥30000.50".equals(
                phone.texts().get(phone.texts().indexOf("共计6条记录，金额共计￥128000.50") + 1))));
        List<String> texts = phone.texts();
        assertEquals("￥30000.50", texts.get(texts.indexOf("共计6条记录，金额共计￥128000.50") + 1));
        assertEquals("北京朝阳恒通汽车贸易有限公司", texts.get(texts.indexOf("共计6条记录，金额共计￥128000.50") + 2));
    }

    @Test
    public void goldBalanceDetailsListEachDealerWithoutFilters() throws Exception {
        open("金豆余额");
        waitFor("共计5条记录，金额共计￥12000.00");
        assertTrue(phone.texts().contains("金豆余额明细"));
        // The gold-balance details hide the filter bar completely (GONE, not INVISIBLE).
        assertEquals(View.GONE, phone.current.findViewById(R.id.filter_bar).getVisibility());
        List<String> texts = phone.texts();
        assertEquals("￥4500.00", texts.get(texts.indexOf("共计5条记录，金额共计￥12000.00") + 1));
        assertEquals("天津滨海骏驰汽车销售有限公司", texts.get(texts.indexOf("共计5条记录，金额共计￥12000.00") + 2));
        // The first page asks for 20 rows.
        assertEquals("20", last(ONE + "GetSellBillboardSellDetailGoldBalance").param("pagesize"));
    }

    @Test
    public void chartAsksForTheMonthsDailyTotalsAndSwitchesAmountType() throws Exception {
        open("充值金额");
        waitFor("充值金额明细");
        // The first button on the right of the top bar opens the chart for the amount type being
        // shown.
        phone.click(MoreScreens.topBarRight(phone.current.findViewById(R.id.topBar), 0));
        phone.follow();
        waitFor("全国");
        CrmServer.Call call = last(ONE + "GetSellBillboardSellDetailMoneyRecord");
        assertEquals("3", call.param("gathertype"));
        // The chart asks for gathertype 3 with pagesize 0 and recordtype 1 for recharge; switching
        // to 消费金额 asks again with recordtype 3.
        assertEquals("0", call.param("pagesize"));
        assertEquals("1", call.param("recordtype"));
        assertEquals(LocalDate.now().withDayOfMonth(1).toString(), call.param("beginDate"));

        tap(phone, "充值金额");
        tap(phone, "消费金额");
        assertTrue(phone.idleUntil(() -> "3".equals(last(ONE + "GetSellBillboardSellDetailMoneyRecord").param("recordtype"))));
    }

    @Test
    public void carSourceBoardCountsDealersByStateAndOpensADynamicsDealers() throws Exception {
        open("商家车源");
        // Counts are written as label, two spaces, then number and unit, so the wait must match
        // that exact text.
        waitFor("签约成交  2家");
        waitFor("三天未沟通");
        List<String> texts = phone.texts();
        assertTrue(texts.contains("24家"));
        assertEquals("12个", texts.get(texts.indexOf("付费商家数") + 1));
        // The rate comes before its label, unlike the 付费商家数 count, which comes after its label.
        assertEquals("付费率", texts.get(texts.indexOf("50.00%") + 1));
        assertEquals("3", texts.get(texts.indexOf("三天未沟通") + 1));
        // The national manager's board asks with areaid 0.
        assertEquals("0", last(ONE + "DealerCarsBoard").param("areaid"));

        // The dynamics count of 3 matches the 共3家商家 the opened dealer list shows.
        tap(phone, "三天未沟通");
        phone.follow();
        waitFor("共3家商家");
        assertTrue(phone.texts().contains("北京通州永利汽车贸易有限公司"));
    }

    @Test
    public void floorAdviserBoardCountsAdvisersByLevel() throws Exception {
        open("落地顾问");
        waitFor("新人顾问  2人");
        assertTrue(phone.texts().contains("4人"));
        assertTrue(phone.texts().contains("资深顾问  2人"));
        assertTrue(phone.texts().containsAll(Arrays.asList("顾问销售业绩", "顾问商家业绩", "顾问工作情况")));
        // The adviser counts use the same national searchtype 4 as the sales board.
        assertEquals("4", last(ONE + "GetLandingAdviserBillboardAdvisernum").param("searchtype"));
    }

    @Test
    public void adviserDetailsOpenOnTheSeededNorthAreaWithItsAdvisersAndSortByTheTappedColumn() throws Exception {
        open("落地顾问");
        waitFor("顾问商家业绩");
        tap(phone, "顾问商家业绩");
        phone.follow();
        // 全国经理打开时，代码把范围定为华北区(21)：种子里的华北区，带它的顾问
        waitFor("北京李娜");
        List<String> texts = phone.texts();
        assertTrue(texts.contains("华北区"));
        // The default order puts 北京李娜 before 天津刘洋 before 北京王强, and tapping 维护商家数 reverses that
        // chain.
        assertEquals("21", last(ONE + "GetLandingAdviserBillboardOfDealer").param("searchcontentid"));
        assertTrue(texts.indexOf("北京李娜") < texts.indexOf("天津刘洋"));
        assertTrue(texts.indexOf("天津刘洋") < texts.indexOf("北京王强"));

        tap(phone, "维护商家数");
        texts = phone.texts();
        assertTrue(texts.indexOf("北京王强") < texts.indexOf("天津刘洋"));
        assertTrue(texts.indexOf("天津刘洋") < texts.indexOf("北京李娜"));
    }

    @Test
    public void dailyWorkBoardSwitchesToToday() throws Exception {
        open("日常工作");
        waitFor("本月工作日");
        // searchdate 5 asks for the month, and 今日 sends 1.
        assertEquals("5", last(ONE + "GetRoutineWorkBillboard").param("searchdate"));
        tap(phone, "本月");
        tap(phone, "今日");
        waitFor("拜访商家数  5个");
        assertTrue(phone.texts().contains("今日工作日"));
        assertTrue(phone.texts().contains("沟通记录数  14个"));
        assertEquals("1", last(ONE + "GetRoutineWorkBillboard").param("searchdate"));
    }

    @Test
    public void salesBoardShowsAFailedRequest() throws Exception {
        phone.login("zhangwei", "carmaid123");
        phone.follow();
        assertTrue(phone.idleUntil(() -> phone.texts().contains("日常工作")));
        // Stopping the server after the workbench shows and before the tap makes only the board's
        // request fail.
        phone.server.stop();
        tap(phone, "销售业绩");
        phone.follow();
        // 连不上服务器时，代码把错误的说明直接提示出来
        assertTrue(phone.idleUntil(() -> "未知错误".equals(ShadowToast.getTextOfLatestToast())));
        // No figure from a successful load may appear.
        assertTrue(!phone.texts().contains("充值金额￥128000.50"));
    }
}
