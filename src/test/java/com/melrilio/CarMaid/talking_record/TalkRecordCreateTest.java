/*
 * Drives the page for writing a talk record for a dealer, which JumpPageController opens as the
 * dealer list would, against phone.server. One test fills in and submits the form. It checks the
 * NewTalkingRecord call's parameters and the changes to the server's task, record and visit lists.
 * Another shows the page's own checks refusing an incomplete form before any request is made, and
 * a third opens a dealer the server does not know.
 */
package com.melrilio.CarMaid.talking_record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.jump.JumpPageController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalkRecordCreateTest {

    /**
     * The endpoint that a submitted form posts to; the refusal test also uses it to prove that no
     * request was made.
     */
    private static final String ADD = "/api/TalkingRecordNew/NewTalkingRecord";

    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** Opens the writing page of a dealer as the dealer list's 写沟通 does. */
    private Activity open(String dealerId) throws InterruptedException {
        // Logs in, starts the writing page from home for the given dealer, and checks that the
        // activity started is TalkRecordCreateActivity.
        phone.login("zhangwei", "carmaid123");
        Activity home = phone.follow();
        JumpPageController.getInstance().jump2TalkRecordCreatePage(home, dealerId, null, 100);
        Activity page = phone.follow();
        assertEquals(TalkRecordCreateActivity.class, page.getClass());
        return page;
    }

    /**
     * Types only into a visible EditText of this id, found through Screen.shown; a hidden view
     * with the same id is skipped.
     */
    private void type(int id, String text) {
        ((EditText) Screen.shown(phone.current, id)).setText(text);
    }

    @Test
    public void writingARecordFinishesTheDealersTasks() throws Exception {
        open("3002");
        assertTrue(phone.idleUntil(() -> phone.texts().contains("陈晓东")));
        // a B level dealer is contacted again in 15 days
        Calendar next = Calendar.getInstance();
        // Today plus 15 days, formatted as yyyy-MM-dd; the page shows it and posts it as nextdate.
        next.add(Calendar.DAY_OF_YEAR, 15);
        String nextDate = new SimpleDateFormat("yyyy-MM-dd").format(next.getTime());
        // The first ten characters of the seeded task's expecttime are the date that the page's
        // task line shows.
        String due = CrmServer.find(phone.server.list("worktasks"), "taskid", "9001").get("expecttime").getAsString().substring(0, 10);
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("北京海淀鑫源二手车行", "日常维护沟通", "见面拜访",
                "B级（普通商家）", nextDate, "任务1：回访（" + due + "到期）")));
        phone.screenshot("talk-create");

        // Picks the contact whose link id is posted below as 5003.
        Screen.tap(phone, "联系人");
        Screen.tap(phone, "陈晓东");
        type(R.id.et_record, "上门沟通续费方案，商家同意下周签约");
        type(R.id.et_visit_way, "带合同上门签约");
        Screen.tap(phone, "提交");
        // A successful save shows a toast and finishes the page.
        assertTrue(phone.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(phone.current.isFinishing());

        CrmServer.Call call = phone.server.lastCall(ADD);
        assertEquals("5003", call.param("linkid"));
        assertEquals("1", call.param("isvisit"));
        assertEquals(nextDate, call.param("nextdate"));
        assertEquals("20", call.param("dealerlevel"));
        assertEquals("2", call.param("msid"));
        // taskidsdes is sent URL-encoded, so it is decoded before looking for task 9001.
        assertTrue(URLDecoder.decode(call.param("taskidsdes"), "UTF-8").contains("{\"taskid\":\"9001\""));
        // the task is done in the work task list too, and the visit joins the visit plans
        assertEquals("已完成", CrmServer.find(phone.server.list("worktasks"), "taskid", "9001").get("statustext").getAsString());
        assertEquals("上门沟通续费方案，商家同意下周签约", CrmServer.find(phone.server.list("talkrecords"), "talkingrecordid", "7")
                .get("talkdescription").getAsString());
        assertEquals("带合同上门签约", CrmServer.find(phone.server.list("workvisits"), "visitid", "8006").get("remark").getAsString());
    }

    @Test
    public void anUnfinishedFormIsRefusedBeforeAnyRequest() throws Exception {
        // a task of the type 其他 (6) wants a remark
        JsonObject other = CrmServer.find(phone.server.list("worktasks"), "taskid", "9001").deepCopy();
        other.addProperty("taskid", 9101);
        other.addProperty("typid", 6);
        other.addProperty("typname", "其他");
        phone.server.list("worktasks").add(other);
        open("3002");
        // Waits for the contact and for a task line of type "其他" before submitting.
        assertTrue(phone.idleUntil(() -> phone.texts().contains("陈晓东") && phone.texts().stream().anyMatch(t -> t.contains("：其他（"))));
        // Each submit shows the first check that fails: the task remark, then the record, then the
        // visit plan. Each toast is read straight after the tap.
        Screen.tap(phone, "提交");
        assertEquals("请填写任务备注", ShadowToast.getTextOfLatestToast());
        type(R.id.et_remarks, "新门店在东三环中路20号");
        Screen.tap(phone, "提交");
        assertEquals("请您补全任务信息后提交", ShadowToast.getTextOfLatestToast());
        type(R.id.et_record, "电话沟通续费");
        Screen.tap(phone, "提交");
        assertEquals("加入拜访计划必须添加拜访方案", ShadowToast.getTextOfLatestToast());
        // None of the three refused submits reached the endpoint.
        assertNull(phone.server.lastCall(ADD));
    }

    @Test
    public void aDealerTheServerDoesNotKnowShowsItsMessage() throws Exception {
        open("3999");
        // For dealer 3999 the server's message is shown as a toast, and the dealer field stays
        // unselected.
        assertTrue(phone.idleUntil(() -> "数据不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(phone.texts().contains("请选择商家"));
    }
}
