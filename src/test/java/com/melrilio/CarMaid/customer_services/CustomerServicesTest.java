/*
 * Drives the customer-service task screens through AppDriver, which runs the app against a
 * CrmServer and records each request so that lastCall can read its parameters. Each test gets a
 * fresh driver from setUp, and tearDown closes it. openList logs in on the task tab and waits for
 * the list's count to read four, which the tests and helpers treat as their starting state.
 * newTaskWithDealer and chooseType walk the new-task page, handing the dealer picker's result back
 * by hand. Tests then check the request the app sent and what the list or detail shows afterwards.
 */
package com.melrilio.CarMaid.customer_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.contract.Taps;
import com.melrilio.CarMaid.home.TabType;

import standin.CrmServer;

/** 客服任务: the list with its filters, a task's detail, a new task with its dealer and type. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServicesTest {

    /**
     * Path of the add request: tests read its last call to check the submitted fields, and a null
     * last call shows that nothing was submitted.
     */
    private static final String ADD = "/api/ConsultantInitiateAssist/AddConsultantInitiateAssist";

    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    private Activity openList() throws Exception {
        Activity home = Taps.openTab(phone, "lina", TabType.KFRW);
        // Waiting for the count text ensures the list request has been answered before any tap;
        // four is the count the test data gives this account at the start.
        phone.idleUntil(() -> phone.texts().contains("共4条"));
        return home;
    }

    @Test
    public void theTypeFilterListsThoseTasksAndOneOpensItsDetail() throws Exception {
        openList();
        Taps.tap(phone, "类型");
        Taps.tapInDrawer(phone, "修改信息");
        // The type filter reaches the server as catid: picking 修改信息 must send 2 and narrow the
        // list to one task.
        phone.idleUntil(() -> phone.texts().contains("共1条"));
        assertEquals("2", phone.server.lastCall("/api/ConsultantInitiateAssist/GetConsultantInitiateAssistList").param("catid"));

        Taps.tap(phone, "商家地址搬迁，请修改为东三环中路18号");
        // follow moves the driver onto the activity the tap started, so later texts are read from
        // the detail page.
        phone.follow();
        phone.idleUntil(() -> phone.texts().contains("北京朝阳恒通汽车贸易有限公司"));
        assertEquals("902", phone.server.lastCall("/api/ConsultantInitiateAssist/GetConsultantInitiateAssistById").param("caiid"));
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("张伟 创建于 2026-11-22 14:00:00", "修改信息",
                "商家地址搬迁，请修改为东三环中路18号", "已完成", "已在后台修改商家地址并通知商家", "陈静 完成于 2026-11-23 10:20:00")));
        assertTrue(Taps.shows(phone, "已联系商家确认新地址"));
    }

    /** From the list's 新建: picks the dealer in the dealer picker, returning to the new task. */
    private Activity newTaskWithDealer(String dealer) throws Exception {
        Activity home = openList();
        Taps.tap(phone, "新建");
        Activity create = phone.follow();
        phone.click(create.findViewById(R.id.activity_new_customer_service_task_merchant));
        Activity picker = phone.follow();
        phone.idleUntil(() -> phone.texts().contains(dealer));
        View row = AppDriver.find(picker.getWindow().getDecorView(), dealer);
        // The dealer's name is matched on a text view inside its row, so the loop climbs the
        // parents until one holds the select button, which is the row itself at any nesting depth.
        while (row.findViewById(R.id.ib_select_status) == null) {
            row = (View) row.getParent();
        }
        phone.click(row.findViewById(R.id.ib_select_status));
        Taps.tap(phone, "保存");
        Taps.tapInDialog(phone, "确认");
        // Robolectric does not deliver the picker's result to the page that started it, so the
        // test passes the picker's result code and intent to the create page, which then shows the
        // chosen dealer.
        shadowOf(create).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picker was the driver's current page; pointing it back at the create page makes
        // later taps and texts come from there.
        phone.current = create;
        return home;
    }

    /** Opens the task types (asked for the first time) and picks one. */
    private void chooseType(Activity create, String type) throws Exception {
        phone.click(create.findViewById(R.id.activity_new_customer_service_task_type));
        // The types are fetched on first open; waiting for that request, then idling and drawing
        // frames, lets the drawer list them before one is tapped by name.
        phone.idleUntil(() -> phone.server.lastCall("/api/ConsultantInitiateAssist/GetConsultantInitiateAssistTypeList") != null);
        phone.idle(200);
        Taps.frames(phone);
        Taps.tapInDrawer(phone, type);
    }

    @Test
    public void aNewTaskIsSubmittedForThePickedDealerAndListed() throws Exception {
        Activity home = newTaskWithDealer("北京丰台顺达车行");
        Activity create = phone.current;
        assertTrue(phone.texts().contains("北京丰台顺达车行"));
        chooseType(create, "信息核实");
        ((android.widget.EditText) create.findViewById(R.id.activity_new_customer_service_task_messageET)).setText("请核实商家新的营业地址");
        Taps.tap(phone, "提交");
        // A successful submit finishes the create page, so isFinishing marks that the add request
        // has been answered.
        phone.idleUntil(() -> create.isFinishing());

        CrmServer.Call add = phone.server.lastCall(ADD);
        // The dealer picked by name is sent as its id, and 信息核实 as catid 3.
        assertEquals("3005", add.param("dealerid"));
        assertEquals("3", add.param("catid"));
        assertEquals("请核实商家新的营业地址", add.param("remark"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Handing the create page's result to the list makes the list reload, and its count rises
        // from four to five with the new task among the rows.
        shadowOf(home).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        phone.current = home;
        phone.idleUntil(() -> phone.texts().contains("共5条"));
        assertTrue(phone.texts().toString(), Taps.shows(phone, "请核实商家新的营业地址"));
    }

    @Test
    public void aTaskIsRefusedUntilItsDealerTypeAndDescriptionAreGiven() throws Exception {
        newTaskWithDealer("北京丰台顺达车行");
        Activity create = phone.current;
        // With a dealer but no type, the type is the first field refused.
        Taps.tap(phone, "提交");
        assertEquals("请选择任务类型", ShadowToast.getTextOfLatestToast());
        chooseType(create, "其它");
        ((android.widget.EditText) create.findViewById(R.id.activity_new_customer_service_task_messageET)).setText("   ");
        // A description of spaces only is refused like an empty one, and the assertNull below
        // shows no add request went out.
        Taps.tap(phone, "提交");
        assertEquals("请填写任务描述", ShadowToast.getTextOfLatestToast());
        assertNull(phone.server.lastCall(ADD));

        // Opened from the home tool menu, the new-task page has no dealer, and the dealer is
        // checked before the type and description.
        Taps.home(phone, "lina");
        phone.click(phone.current.findViewById(R.id.ib_tool_menu));
        Taps.frames(phone);
        Taps.touchInDialog(phone, "新建客服任务");
        phone.follow();
        Taps.tap(phone, "提交");
        assertEquals("请选择商家", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTaskLinkOpensItsDetailAndAMissingTaskIsToasted() throws Exception {
        Taps.home(phone, "lina");
        // The link's caiid picks the task; 903 exists in the test data, while 999 has no record,
        // so its detail page toasts instead of filling in.
        phone.start(new Intent(Intent.ACTION_VIEW, Uri.parse("carmaid://scheme.crm.melrilio.com/customertaskdetail?caiid=903")));
        phone.idleUntil(() -> phone.texts().contains("北京丰台顺达车行"));
        assertTrue(phone.texts().containsAll(Arrays.asList("信息核实", "未完成", "请核实商家营业执照与法人信息")));

        phone.start(new Intent(Intent.ACTION_VIEW, Uri.parse("carmaid://scheme.crm.melrilio.com/customertaskdetail?caiid=999")));
        phone.idleUntil(() -> "数据不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("数据不存在", ShadowToast.getTextOfLatestToast());
    }
}
