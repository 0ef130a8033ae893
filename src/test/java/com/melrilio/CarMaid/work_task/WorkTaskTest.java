/*
 * Exercises the advisers' task screens: the list with its status, finish-day and due-day filters,
 * creating a task, cancelling one, the task detail, and what a consultant can do with her own
 * tasks. Managers enter through managerHome, which saves a login before launch rather than logging
 * in. Consultants log in as lina. Screen.openTab then opens 顾问任务 from the home tab list.
 * Screen.tap searches the shown dialog before the activity, so pickers and confirmations are
 * answered with plain taps. Checks pair the texts awaited with shows() with the parameters of the
 * last call to each CommTaskController endpoint.
 */
package com.melrilio.CarMaid.work_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.talking_record.TalkRecordCreateActivity;
import com.melrilio.CarMaid.user.bean.LoginResult;

import java.time.LocalDate;
import java.util.Arrays;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
public class WorkTaskTest {

    private static final String LIST = "/api/CommTaskController/GetList";
    /**
     * Today's date as yyyy-MM-dd; the list, the create form and the request parameters are all
     * compared with it.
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

    /** Home with a saved login of a city manager (the seeded accounts hold none), zhangwei's token. */
    private Activity managerHome() throws InterruptedException {
        LoginResult manager = new LoginResult();
        manager.LoginName = "zhangwei";
        manager.RealName = "张伟";
        manager.UserToken = "token-1001";
        manager.positionid = "27";
        manager.areaid = 21;
        manager.cityid = 110100;
        manager.crmuserid = "2001";
        // The login is saved before launch, so follow() returns home already signed in; openCreate
        // casts that activity to HomeActivity.
        SpDataProvider.saveLoginResult(manager);
        phone.launch();
        return phone.follow();
    }

    private Activity consultantHome() throws InterruptedException {
        // The consultant goes through a real login with the shared password.
        phone.login("lina", "carmaid123");
        return phone.follow();
    }

    /** Waits until the screen shows all these texts. */
    private void shows(String... texts) throws InterruptedException {
        // A false result from idleUntil becomes a failure that names the missing texts and the
        // screen's texts.
        if (!phone.idleUntil(() -> phone.texts().containsAll(Arrays.asList(texts)))) {
            fail("expected " + Arrays.asList(texts) + " on " + phone.texts());
        }
    }

    @Test
    public void managerSeesTasksAndFiltersThemByStatusAndFinishDay() throws Exception {
        managerHome();
        Screen.openTab(phone, "顾问任务");
        shows("共4条任务", "北京海淀鑫源二手车行", "资质审核", "取消");
        // The default status filter sends 0 and shows 4 tasks; 全部 sends -1 and shows 6.
        assertEquals("0", phone.server.lastCall(LIST).param("status"));

        Screen.tap(phone, "状态");
        Screen.tap(phone, "全部");
        shows("共6条任务");
        assertEquals("-1", phone.server.lastCall(LIST).param("status"));

        Screen.tap(phone, "完成时间");
        // The day picker is answered by tapping today's day number, for example "7" on the
        // seventh; the request carries the full date as executedtime.
        Screen.tap(phone, String.valueOf(LocalDate.now().getDayOfMonth()));
        shows("共1条任务", TODAY, "催发车", "已完成");
        assertEquals(TODAY, phone.server.lastCall(LIST).param("executedtime"));
    }

    @Test
    public void aDayWithoutTasksShowsNone() throws Exception {
        managerHome();
        Screen.openTab(phone, "顾问任务");
        shows("共4条任务");
        Screen.tap(phone, "到期时间");
        Screen.tap(phone, String.valueOf(LocalDate.now().getDayOfMonth()));
        // An empty day is reported only by a toast, and the earlier rows leave the list.
        assertTrue(phone.idleUntil(() -> "暂无任务信息".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(phone.texts().contains("北京海淀鑫源二手车行"));
        assertEquals(TODAY, phone.server.lastCall(LIST).param("expecttime"));
    }

    @Test
    public void managerCreatesTaskForAnAdviserAndDealer() throws Exception {
        Activity home = managerHome();
        Screen.openTab(phone, "顾问任务");
        shows("共4条任务");
        Activity create = Screen.openCreate(phone, home);
        assertEquals(WorkTaskCreateActivity.class, create.getClass());
        // The executor is picked first: the next test shows the dealer picker refusing to open
        // without one.
        Screen.tap(phone, "执行人*");
        Screen.tap(phone, "李娜");
        Screen.tap(phone, "商家*");
        Screen.pickDealer(phone, create, 3002, "北京海淀鑫源二手车行", "B级");
        Screen.tap(phone, "优先级");
        Screen.tap(phone, "高");
        Screen.tap(phone, "到期时间*");
        // Confirming the date dialog as opened keeps today, which the form then shows as TODAY.
        Screen.tap(phone, "确定");
        ((EditText) create.findViewById(R.id.et_describe)).setText("年底前完成商家资质复核");
        assertTrue(phone.texts().containsAll(Arrays.asList("李娜", "北京海淀鑫源二手车行", "高", TODAY)));
        Screen.tap(phone, "提交");

        assertTrue(phone.idleUntil(create::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        CrmServer.Call add = phone.server.lastCall("/api/CommTaskController/AddTask");
        // 高 is sent as pri 1; userid and crmuserid are both lina's 1002, not the manager's
        // crmuserid 2001.
        assertEquals(Arrays.asList("3002", "1002", "1002", "1", TODAY, "年底前完成商家资质复核"), Arrays.asList(add.param("dealerid"),
                add.param("userid"), add.param("crmuserid"), add.param("pri"), add.param("expecttime"), add.param("remark")));
        // The create screen has finished, so the driver is pointed back at home to read the list,
        // now 5 tasks long.
        phone.current = home;
        shows("共5条任务", "人工任务", "年底前完成商家资质复核");
    }

    @Test
    public void taskCreationRefusesMissingFieldsAndPastDays() throws Exception {
        Activity home = managerHome();
        Screen.openTab(phone, "顾问任务");
        Activity create = Screen.openCreate(phone, home);
        // An empty form is refused before any date check is reached.
        Screen.tap(phone, "提交");
        assertEquals("请您补全任务信息后提交", ShadowToast.getTextOfLatestToast());
        Screen.tap(phone, "商家*");
        assertEquals("请先选择执行人", ShadowToast.getTextOfLatestToast());

        Screen.tap(phone, "执行人*");
        Screen.tap(phone, "王强");
        Screen.tap(phone, "商家*");
        Screen.pickDealer(phone, create, 3001, "北京朝阳恒通汽车贸易有限公司", "A级");
        Screen.tap(phone, "到期时间*");
        // updateDate takes a zero-based month, hence getMonthValue() - 1.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        ((DatePicker) Screen.top(phone).findViewById(R.id.datePicker)).updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        Screen.tap(phone, "确定");
        ((EditText) create.findViewById(R.id.et_describe)).setText("补签合同");
        Screen.tap(phone, "提交");
        assertEquals("请选择今天或今天以后时间", ShadowToast.getTextOfLatestToast());
        // The refusal happens on the device, so AddTask was never called and lastCall gives null.
        assertNull(phone.server.lastCall("/api/CommTaskController/AddTask"));
    }

    @Test
    public void managerCancelsTaskAndItsDetailLogsIt() throws Exception {
        managerHome();
        Screen.openTab(phone, "顾问任务");
        shows("共4条任务");
        // The first 取消 on the list belongs to task 9001, and 确定 answers its confirm dialog.
        Screen.tap(phone, "取消");
        Screen.tap(phone, "确定");
        assertTrue(phone.idleUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("9001", phone.server.lastCall("/api/CommTaskController/CancelTask").param("taskid"));
        shows("共3条任务");
        assertFalse(phone.texts().contains("回访商家近期车源发布情况，了解年底收车计划"));

        Screen.tap(phone, "状态");
        Screen.tap(phone, "已取消");
        // Under 已取消 the list holds 2 tasks, including the one just cancelled.
        shows("共2条任务");
        Screen.tap(phone, "回访商家近期车源发布情况，了解年底收车计划");
        phone.follow();
        // The detail's log lists the creator (系统) and the manager who cancelled it (张伟).
        shows("任务详情", "北京海淀鑫源二手车行", "李娜", "高", "系统", "创建", "说明：系统生成回访任务", "张伟", "取消");
        assertEquals("9001", phone.server.lastCall("/api/CommTaskController/GetTaskDetailById").param("taskid"));
    }

    @Test
    public void cancelRefusedByTheServerShowsItsMessage() throws Exception {
        managerHome();
        Screen.openTab(phone, "顾问任务");
        shows("共4条任务");
        JsonObject task = CrmServer.find(phone.server.list("worktasks"), "taskid", "9001");
        // Marking 9001 completed on the server after the list has loaded makes the server refuse
        // the cancel while the button still shows. The toast carries the server's message, and the
        // count stays at 4.
        task.addProperty("status", 10);
        task.addProperty("statustext", "已完成");
        Screen.tap(phone, "取消");
        Screen.tap(phone, "确定");
        assertTrue(phone.idleUntil(() -> "任务已完成，不能取消".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(phone.texts().contains("共4条任务"));
    }

    @Test
    public void consultantCallsOrHandlesOwnTasksFromTheList() throws Exception {
        consultantHome();
        Screen.openTab(phone, "顾问任务");
        shows("共2条任务", "北京海淀鑫源二手车行", "北京丰台顺达车行", "打电话", "处理");
        // A consultant sees only her own tasks, so a Tianjin dealer's task is absent.
        assertFalse(phone.texts().contains("天津滨海骏驰汽车销售有限公司"));

        Screen.tap(phone, "打电话");
        // 打电话 offers the dealer's contacts; picking one starts an ACTION_DIAL intent with that
        // number.
        Screen.tap(phone, "周明 13911002001");
        Intent call = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13911002001", call.getDataString());

        Screen.tap(phone, "处理");
        // 处理 opens the talk-record form rather than changing the task in place.
        assertEquals(TalkRecordCreateActivity.class.getName(), shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consultantOpensTaskDetailAndHandlesIt() throws Exception {
        consultantHome();
        Screen.openTab(phone, "顾问任务");
        shows("共2条任务");
        Screen.tap(phone, "商家套餐本月到期，沟通续费");
        phone.follow();
        shows("北京丰台顺达车行", "中", "张伟", "李娜", "商家套餐本月到期，沟通续费", "说明：商家套餐本月到期，沟通续费");
        // Tapping a task's text opens its detail, asked for by task id 9002.
        assertEquals("9002", phone.server.lastCall("/api/CommTaskController/GetTaskDetailById").param("taskid"));
        Screen.tap(phone, "处理");
        assertEquals(TalkRecordCreateActivity.class.getName(), shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void workbenchNewLeadsOpenTheTaskListWithItsOwnFilters() throws Exception {
        consultantHome();
        shows("新商机");
        Screen.tap(phone, "新商机");
        // 新商机 on the workbench opens the task list as its own activity with the 待处理 filter set.
        assertEquals(WorkTaskListActivity.class, phone.follow().getClass());
        shows("待处理", "共2条任务");
        Screen.tap(phone, "排序");
        Screen.tap(phone, "最新创建");
        shows("最新创建");
        // 最新创建 sends sort 1.
        assertEquals("1", phone.server.lastCall(LIST).param("sort"));
    }
}
