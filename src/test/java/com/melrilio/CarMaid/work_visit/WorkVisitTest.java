/*
 * Robolectric tests drive the visit-plan screens through an AppDriver, checking what each screen
 * shows and which parameters reached the driver's server. Each test gets a new driver in setUp,
 * and tearDown closes it. Most tests start from consultantVisits, which logs in and waits for the
 * list counts. shows polls the screen until every text is present or the wait ends, because lists
 * fill in after their requests return.
 */
package com.melrilio.CarMaid.work_visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.talking_record.TalkRecordCreateActivity;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.work_task.Screen;

import java.time.LocalDate;
import java.util.Arrays;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
public class WorkVisitTest {

    /**
     * Path of the list request; lastCall(LIST) reads the date sent with the most recent one.
     */
    private static final String LIST = "/api/CommTaskController/GetVisitPlanList";
    /**
     * ISO yyyy-MM-dd text, computed once when the class loads, in the same form as the date header
     * and the expecttime parameter.
     */
    private static final String TODAY = LocalDate.now().toString();

    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** The consultant lina's visit plans, opened from the home tab list. */
    private Activity consultantVisits() throws InterruptedException {
        phone.login("lina", "carmaid123");
        // The activity reached after login is returned as home, so tests can go back to it by
        // setting phone.current.
        Activity home = phone.follow();
        Screen.openTab(phone, "拜访计划");
        // Baseline counts: two plans, one done. The create test expects three plans afterwards.
        shows("拜访计划：2", "已完成：1");
        return home;
    }

    /** Waits until the screen shows all these texts. */
    private void shows(String... texts) throws InterruptedException {
        // If the wait runs out, the message lists every text that was on screen.
        if (!phone.idleUntil(() -> phone.texts().containsAll(Arrays.asList(texts)))) {
            fail("expected " + Arrays.asList(texts) + " on " + phone.texts());
        }
    }

    /** Picks the day on the wheel date dialog the last tap opened. */
    private void pickDay(LocalDate day) throws InterruptedException {
        ((DatePicker) Screen.top(phone).findViewById(R.id.datePicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The line above shifts the month by one because DatePicker counts months from zero.
        Screen.tap(phone, "确定");
    }

    @Test
    public void consultantSeesTodaysVisitsAndPicksAnotherDay() throws Exception {
        consultantVisits();
        assertTrue(phone.texts().containsAll(Arrays.asList(TODAY, "北京海淀鑫源二手车行", "海淀区中关村大街27号", "待处理",
                "取消", "打电话", "拜访", "北京丰台顺达车行", "已完成")));
        // The first load asks for today's plans.
        assertEquals(TODAY, phone.server.lastCall(LIST).param("expecttime"));

        // Tapping the date header opens the wheel date dialog that pickDay fills in.
        Screen.tap(phone, TODAY);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        pickDay(tomorrow);
        // For tomorrow the same dealer appears once, with none done.
        shows(tomorrow.toString(), "拜访计划：1", "已完成：0", "北京海淀鑫源二手车行");
        assertEquals(tomorrow.toString(), phone.server.lastCall(LIST).param("expecttime"));
    }

    @Test
    public void consultantCreatesVisitPlan() throws Exception {
        Activity home = consultantVisits();
        Activity create = Screen.openCreate(phone, home);
        Screen.tap(phone, "请选择时间");
        // Confirming without turning the wheel keeps today, which is why TODAY is expected below.
        Screen.tap(phone, "确定");
        Screen.tap(phone, "请选择商家");
        Screen.pickDealer(phone, create, 3005, "北京丰台顺达车行", "B级");
        ((EditText) create.findViewById(R.id.et_describe)).setText("带续费合同上门");
        // 7/500 is the remark counter: the seven characters just typed against a 500 limit.
        assertTrue(phone.texts().containsAll(Arrays.asList(TODAY, "北京丰台顺达车行", "B级", "7/500")));
        Screen.tap(phone, "提交");

        // A successful submit finishes the create screen.
        assertTrue(phone.idleUntil(create::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        CrmServer.Call add = phone.server.lastCall("/api/CommTaskController/AddVisitPlan");
        assertEquals(Arrays.asList("3005", TODAY, "带续费合同上门"), Arrays.asList(add.param("dealerid"), add.param("expecttime"), add.param("remark")));
        // Back on home the list reloads, showing three plans.
        phone.current = home;
        shows("拜访计划：3", "已完成：1");
    }

    @Test
    public void visitCreationRefusesMissingTimeOrDealerAndPastDays() throws Exception {
        Screen.openCreate(phone, consultantVisits());
        // The order of the checks is time, then a past day, then dealer. Each refusal is only a
        // toast.
        Screen.tap(phone, "提交");
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        Screen.tap(phone, "请选择时间");
        pickDay(LocalDate.now().minusDays(1));
        Screen.tap(phone, "提交");
        assertEquals("请选择今天或今天以后时间", ShadowToast.getTextOfLatestToast());
        // The field now shows yesterday's text, so that text is the tap target that reopens the
        // dialog.
        Screen.tap(phone, LocalDate.now().minusDays(1).toString());
        pickDay(LocalDate.now());
        Screen.tap(phone, "提交");
        assertEquals("请选择商家", ShadowToast.getTextOfLatestToast());
        // None of the three refused submits sent an AddVisitPlan request.
        assertNull(phone.server.lastCall("/api/CommTaskController/AddVisitPlan"));
    }

    @Test
    public void visitDetailShowsTasksToDoOrTheDoneVisitsRecord() throws Exception {
        Activity home = consultantVisits();
        Screen.tap(phone, "北京海淀鑫源二手车行");
        Activity detail = phone.follow();
        shows("拜访详情", TODAY, "B级", "海淀区中关村大街27号", "上门了解年底收车计划，带新版套餐资料", "可完成任务");
        ((CMRefreshLayoutNew) detail.findViewById(R.id.refreshView)).getRecyclerView().scrollBy(0, 300);
        // The scroll above brings the first task into view. Its due date is tomorrow.
        shows("任务1：回访（" + LocalDate.now().plusDays(1) + "到期）", "回访商家近期车源发布情况，了解年底收车计划");
        assertEquals("8001", phone.server.lastCall("/api/CommTaskController/GetVisitPlanDetailById").param("visitid"));
        Screen.tap(phone, "拜访");
        // Robolectric records the started intent, so the talk-record screen is checked without
        // opening it.
        assertEquals(TalkRecordCreateActivity.class.getName(), shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());

        // Closing the detail and resetting current lets the second row be tapped on the list.
        detail.finish();
        phone.current = home;
        Screen.tap(phone, "北京丰台顺达车行");
        phone.follow();
        // A done plan shows its actual time and communication record in place of tasks to do.
        shows("实际时间", TODAY, "沟通记录", "已上门拜访钱勇，确认续费一年", "已完成任务");
    }

    @Test
    public void consultantCancelsVisitFromTheList() throws Exception {
        consultantVisits();
        Screen.tap(phone, "取消");
        Screen.tap(phone, "确定");
        // The cancel result arrives later, so the test waits for the toast.
        assertTrue(phone.idleUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("8001", phone.server.lastCall("/api/CommTaskController/CancelVisit").param("visitid"));
        shows("已取消");
    }

    @Test
    public void cancelRefusedByTheServerShowsItsMessage() throws Exception {
        consultantVisits();
        // Setting visit 8001's status to 10 in the server data makes the server refuse the cancel.
        // The row then stays pending.
        CrmServer.find(phone.server.list("workvisits"), "visitid", "8001").addProperty("status", 10);
        Screen.tap(phone, "取消");
        Screen.tap(phone, "确定");
        assertTrue(phone.idleUntil(() -> "该拜访计划不能取消".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(phone.texts().contains("待处理"));
    }

    @Test
    public void workbenchVisitsOpenYesterdaysPlansForManagers() throws Exception {
        phone.login("zhangwei", "carmaid123");
        phone.follow();
        // Wait for the workbench entry to appear before tapping it.
        assertTrue(phone.idleUntil(() -> phone.texts().contains("拜访")));
        Screen.tap(phone, "拜访");
        assertEquals(WorkVisitListActivity.class, phone.follow().getClass());
        String yesterday = LocalDate.now().minusDays(1).toString();
        // From the workbench the list opens on yesterday, not today.
        shows(yesterday, "拜访计划：1", "上海浦东安信汽车服务有限公司", "已过期");
        assertEquals(yesterday, phone.server.lastCall(LIST).param("expecttime"));
    }
}
