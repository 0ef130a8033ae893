/*
 * Robolectric tests of the communication-record tab and its screens, driven through an AppDriver
 * whose server field records each call, so a test can check what is on screen together with the
 * parameters of the last call to an endpoint. Each test gets a fresh driver in setUp, and tearDown
 * closes it. Tests that need other data edit the server's talkrecords list before the app loads,
 * so the screens show the change. The tests cover the list, sorting and filtering, loading the
 * next page, opening the list from the workbench, and a failing request.
 */
package com.melrilio.CarMaid.talking_record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.filter.FilterActivity;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalkingRecordTest {

    /**
     * The record-list endpoint. Tests read the sort, filter, page and day parameters from its last
     * recorded call.
     */
    private static final String LIST = "/api/TalkingRecordNew/GetTalkingRecordList";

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
    public void talkTabListsTheRecordsAndOpensADealersRecords() throws Exception {
        Screen.home(phone, TabType.GTJL);
        // The count header appears only after the list request answers, so the test waits for it
        // instead of asserting at once.
        assertTrue(phone.idleUntil(() -> phone.texts().contains("共6条沟通记录")));
        assertTrue(phone.texts().contains("沟通时间：2026-12-10 16:20:00"));
        // The first load sends order 30. After the earliest follow-up option is chosen, the sort
        // test expects 20.
        assertEquals("30", phone.server.lastCall(LIST).param("order"));
        Screen.frames(phone);
        phone.screenshot("talk-list");

        Screen.tap(phone, "北京海淀鑫源二手车行");
        // follow() returns the activity that the tap started. The detail screen then asks for that
        // dealer's records by dealerid.
        assertEquals(TalkRecordDetailActivity.class, phone.follow().getClass());
        assertTrue(phone.idleUntil(() -> phone.texts().contains("陈晓东")));
        assertEquals("3002", phone.server.lastCall("/api/TalkingRecordNew/GetTalkingRecordListByDealerId").param("dealerid"));
        assertTrue(phone.texts().contains("完成任务（1）"));
        assertTrue(phone.texts().contains("任务1：回访（2026-12-05到期）"));
        assertTrue(phone.texts().contains("2026-12-24"));
        phone.screenshot("talk-detail");
    }

    @Test
    public void sortingAndFilteringAskTheServerAgain() throws Exception {
        // The home activity is kept so the test can point the driver back at it after the filter
        // screen finishes.
        Activity home = Screen.home(phone, TabType.GTJL);
        phone.idleUntil(() -> phone.texts().contains("共6条沟通记录"));
        Screen.tap(phone, "排序");
        Screen.tap(phone, "回访最早");
        assertTrue(phone.idleUntil(() -> "20".equals(phone.server.lastCall(LIST).param("order"))));
        assertTrue(phone.texts().contains("回访最早"));
        RecyclerView list = ((CMRefreshLayoutNew) Screen.shown(phone.current, R.id.refreshView)).getRecyclerView();
        // The second row is read straight from the RecyclerView. The null check keeps waiting
        // while the rows are still being laid out after the re-sort.
        assertTrue(phone.idleUntil(() -> list.getChildAt(1) != null && "天津滨海骏驰汽车销售有限公司"
                .equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_company)).getText().toString())));

        Screen.tap(phone, "筛选");
        assertEquals(FilterActivity.class, phone.follow().getClass());
        Screen.tap(phone, "沟通方式");
        Screen.tap(phone, "上门拜访");
        Screen.tap(phone, "确定");
        // The chosen way of communication reaches the list request as commmodel 3, and the filter
        // activity must be finishing.
        assertTrue(phone.idleUntil(() -> "3".equals(phone.server.lastCall(LIST).param("commmodel"))));
        assertTrue(phone.current.isFinishing());
        // Points the driver back at home, so texts() reads the refreshed list instead of the
        // finishing filter screen.
        phone.current = home;
        assertTrue(phone.idleUntil(() -> phone.texts().contains("共3条沟通记录")));
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheList() throws Exception {
        // Adds 20 copies of the sixth record with new ids 100 to 119, which makes 26 records in
        // all, more than one page.
        for (int i = 0; i < 20; i++) {
            JsonObject copy = phone.server.list("talkrecords").get(5).getAsJsonObject().deepCopy();
            copy.addProperty("talkingrecordid", 100 + i);
            phone.server.list("talkrecords").add(copy);
        }
        Screen.home(phone, TabType.GTJL);
        assertTrue(phone.idleUntil(() -> phone.texts().contains("共26条沟通记录")));
        RecyclerView list = ((CMRefreshLayoutNew) Screen.shown(phone.current, R.id.refreshView)).getRecyclerView();
        // Only the first page is in the adapter here. After the second page arrives, the count
        // grows by 6 to 28.
        assertEquals(22, list.getAdapter().getItemCount());
        // Scrolls 2000 pixels at a time, at most 30 times, and stops as soon as the list request's
        // pageindex is no longer 1, so a load that never comes cannot loop forever.
        for (int i = 0; i < 30 && phone.server.lastCall(LIST).param("pageindex").equals("1"); i++) {
            list.scrollBy(0, 2000);
            phone.idle(100);
        }
        assertTrue(phone.idleUntil(() -> list.getAdapter().getItemCount() == 28));
        assertEquals("2", phone.server.lastCall(LIST).param("pageindex"));
    }

    @Test
    public void theWorkbenchOpensTheRecordsOfItsDay() throws Exception {
        // One day before now, 24 × 3600 × 1000 = 86,400,000 ms, formatted in the same day format
        // that the request sends.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        // Moves every record to an old day, so that only record 4, set next, falls on yesterday
        // and the list counts exactly 1.
        for (JsonElement record : phone.server.list("talkrecords")) {
            record.getAsJsonObject().addProperty("commdate", "2026-01-01 09:00:00");
        }
        CrmServer.find(phone.server.list("talkrecords"), "talkingrecordid", "4").addProperty("commdate", yesterday + " 11:00:00");
        phone.login("zhangwei", "carmaid123");
        phone.follow();
        // The workbench entry must be on screen before it can be tapped, so the test waits for it
        // first.
        phone.idleUntil(() -> Screen.text(phone.current, "沟通") != null);
        Screen.tap(phone, "沟通");
        assertEquals(TalkingRecordActivity.class, phone.follow().getClass());
        assertTrue(phone.idleUntil(() -> phone.texts().contains("共1条沟通记录")));
        // The workbench passes its day to the list request as the inserttimes parameter.
        assertEquals(yesterday, phone.server.lastCall(LIST).param("inserttimes"));
        assertTrue(phone.texts().contains("上海浦东安信汽车服务有限公司"));
        phone.screenshot("talk-activity");
    }

    @Test
    public void aFailedRequestShowsItsError() throws Exception {
        phone.login("zhangwei", "carmaid123");
        phone.follow();
        // The server is stopped before the tab opens, so the list request fails and a toast
        // starting with the error prefix appears.
        phone.server.stop();
        Screen.tab(phone, TabType.GTJL);
        assertTrue(phone.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请求出错：")));
    }
}
