package com.melrilio.CarMaid.talking_record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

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
        phone.login("zhangwei", "carmaid123");
        Activity home = phone.follow();
        JumpPageController.getInstance().jump2TalkRecordCreatePage(home, dealerId, null, 100);
        Activity page = phone.follow();
        assertEquals(TalkRecordCreateActivity.class, page.getClass());
        return page;
    }

    private void type(int id, String text) {
        ((EditText) Screen.shown(phone.current, id)).setText(text);
    }

    @Test
    public void writingARecordFinishesTheDealersTasks() throws Exception {
        open("3001");
        assertTrue(phone.idleUntil(() -> phone.texts().contains("赵刚")));
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_YEAR, 7);
        String nextDate = new SimpleDateFormat("yyyy-MM-dd").format(week.getTime());
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("北京朝阳恒通汽车贸易有限公司", "日常维护沟通", "确定意向",
                "A级（重点商家）", nextDate, "任务1：续费提醒（2026-12-15到期）", "任务2：其他（2026-12-08到期）")));
        phone.screenshot("talk-create");

        Screen.tap(phone, "联系人");
        Screen.tap(phone, "孙丽");
        type(R.id.et_record, "上门沟通续费方案，商家同意下周签约");
        type(R.id.et_visit_way, "带合同上门签约");
        type(R.id.et_remarks, "新门店在东三环中路20号");
        Screen.tap(phone, "提交");
        assertTrue(phone.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(phone.current.isFinishing());

        CrmServer.Call call = phone.server.lastCall(ADD);
        assertEquals("22", call.param("linkid"));
        assertEquals("1", call.param("isvisit"));
        assertEquals(nextDate, call.param("nextdate"));
        assertEquals("15", call.param("dealerlevel"));
        assertEquals("3", call.param("msid"));
        assertTrue(URLDecoder.decode(call.param("taskidsdes"), "UTF-8").contains("{\"taskid\":\"102\",\"remark\":\"新门店在东三环中路20号\"}"));
        assertEquals("10", CrmServer.find(phone.server.list("dealertasks"), "taskid", "101").get("status").getAsString());
        assertEquals("上门沟通续费方案，商家同意下周签约", CrmServer.find(phone.server.list("talkrecords"), "talkingrecordid", "7")
                .get("talkdescription").getAsString());
        assertEquals(1, phone.server.list("visitplans").size());
    }

    @Test
    public void anUnfinishedFormIsRefusedBeforeAnyRequest() throws Exception {
        open("3001");
        phone.idleUntil(() -> phone.texts().contains("赵刚"));
        Screen.tap(phone, "提交");
        assertEquals("请填写任务备注", ShadowToast.getTextOfLatestToast());
        type(R.id.et_remarks, "新门店在东三环中路20号");
        Screen.tap(phone, "提交");
        assertEquals("请您补全任务信息后提交", ShadowToast.getTextOfLatestToast());
        type(R.id.et_record, "电话沟通续费");
        Screen.tap(phone, "提交");
        assertEquals("加入拜访计划必须添加拜访方案", ShadowToast.getTextOfLatestToast());
        assertNull(phone.server.lastCall(ADD));
    }

    @Test
    public void aDealerTheServerDoesNotKnowShowsItsMessage() throws Exception {
        open("3999");
        assertTrue(phone.idleUntil(() -> "数据不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(phone.texts().contains("请选择商家"));
    }
}
