/*
 * Logs in, opens the new-contact web page and sends bridge calls as the page script would. Ui.page
 * takes a method name, JSON arguments and an optional callback id. Each check then reads the last
 * script the app evaluated in that web view to see the page's answer. The calls exercised are HTTP
 * relays, user info, a confirm dialog, native pickers answering by callback functions, date
 * clamping, a page on another host, and an unreachable server.
 */
package com.melrilio.CarMaid.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.linkman.CreateLinkManActivity;
import com.melrilio.CarMaid.tool_box.Ui;
import com.melrilio.CarMaid.widget.dialog.WheelDatePickerDialog;

/** The H5 page of 新建联系人 (CreateLinkManActivity) calling the common bridge as its script does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonJSEventTest {

    private AppDriver phone;
    private Activity page;
    private AHWebView web;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh driver, logged in and on the create page.
        phone = new AppDriver();
        phone.login("zhangwei", "carmaid123");
        Activity home = phone.follow();
        JumpPageController.getInstance().jump2CreateLinkMan(home);
        page = phone.follow();
        assertEquals(CreateLinkManActivity.class, page.getClass());
        web = (AHWebView) page.findViewById(R.id.ahWebView);
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void requestsUserAndConfirmAnswerThePage() throws Exception {
        Ui.page(phone, web, "cmHttpRequestGet_New", "{\"__url\":\"/api/QuestionFeedback/GetQuestionFeedbackById\","
                + "\"__params\":{\"qid\":\"503\"},\"__flag\":\"fb\"}", null);
        // The request runs asynchronously, so this waits for the result script; String.valueOf
        // covers the null before any script runs.
        assertTrue(phone.idleUntil(() -> String.valueOf(AppDriver.lastScript(web)).contains("cmHttpRequestResult")));
        assertEquals("503", phone.server.lastCall("/api/QuestionFeedback/GetQuestionFeedbackById").param("qid"));
        assertTrue(AppDriver.lastScript(web).contains("报表数字不一致"));
        // __flag is echoed back unchanged so the page can tell which request an answer belongs to.
        assertTrue(AppDriver.lastScript(web).contains("\"__flag\":\"fb\""));

        Ui.page(phone, web, "cmHttpRequestPost_New", "{\"__url\":\"/api/QuestionFeedback/AddQuestionFeedback\","
                + "\"__params\":{\"title\":\"联系人页面\",\"qdescription\":\"无法保存\",\"questionimgs\":\"\"},\"__flag\":\"add\"}", null);
        assertTrue(phone.idleUntil(() -> AppDriver.lastScript(web).contains("\"__flag\":\"add\"")));
        assertEquals("POST", phone.server.lastCall("/api/QuestionFeedback/AddQuestionFeedback").method);

        // Answered at once through the given id cb_7, with the logged-in user's name.
        Ui.page(phone, web, "cmUser", "{}", "cb_7");
        assertTrue(AppDriver.lastScript(web).contains("cb_7"));
        assertTrue(AppDriver.lastScript(web).contains("zhangwei"));

        Ui.page(phone, web, "cmConfirm", "{\"title\":\"提示\",\"message\":\"确定删除该联系人？\"}", null);
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the posted answer run before reading the script.
        phone.idle(100);
        assertTrue(AppDriver.lastScript(web).contains("showConfirmResult"));
        // The confirm answer carries status as the string "1".
        assertTrue(AppDriver.lastScript(web).contains("\"status\":\"1\""));
    }

    @Test
    public void theDatePickerCityAndOptionsAnswerThroughCallbacks() throws Exception {
        Ui.page(phone, web, "showControl", "{\"controltype\":3,\"key\":\"birthday\",\"title\":\"生日\","
                + "\"data\":[{\"key\":\"id\",\"value\":\"1988-05-20\"}],"
                + "\"datepicker\":{\"min\":\"1950-01-01\",\"max\":\"2026-12-31\",\"format\":\"yyyy-MM-dd\"}}", null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // controltype 3 makes the app show a WheelDatePickerDialog starting at data[0].value
        // within the datepicker bounds.
        assertTrue(picker instanceof WheelDatePickerDialog && picker.isShowing());
        Ui.screenshot(picker.getWindow().getDecorView(), "bridge-date");
        phone.click(picker.findViewById(R.id.wdp_sure));
        assertTrue(AppDriver.lastScript(web).contains("controlCallback"));
        assertTrue(AppDriver.lastScript(web).contains("1988-05-20"));
        // Here status is the number 1, unlike the confirm answer's string.
        assertTrue(AppDriver.lastScript(web).contains("\"status\":1"));

        // controltype 4 opens the city chooser; three taps go from region to province to city, and
        // the last one answers the page.
        Ui.page(phone, web, "showControl", "{\"controltype\":4,\"key\":\"city\",\"title\":\"城市\"}", null);
        Ui.frames(phone);
        assertTrue(phone.texts().contains("热门地区"));
        phone.screenshot("bridge-city");
        Ui.tap(phone, "华东");
        Ui.tap(phone, "江苏");
        Ui.tap(phone, "南京");
        assertTrue(AppDriver.lastScript(web).contains("controlCallback"));
        assertTrue(AppDriver.lastScript(web).contains("南京"));

        Ui.page(phone, web, "cmSlidingBox", "{\"__flag\":\"job\",\"title\":\"职务\",\"sections\":[{\"items\":["
                + "{\"title\":\"总经理\",\"value\":\"1\"},{\"title\":\"销售经理\",\"value\":\"2\"}]}]}", null);
        Ui.frames(phone);
        assertTrue(phone.texts().contains("销售经理"));
        phone.screenshot("bridge-options");
        Ui.tap(phone, "销售经理");
        assertTrue(AppDriver.lastScript(web).contains("cmSlidingBoxResult"));
        assertTrue(AppDriver.lastScript(web).contains("\"__flag\":\"job\""));
        assertTrue(AppDriver.lastScript(web).contains("销售经理"));
    }

    @Test
    public void aTimePastTheDatePickersMaximumIsConfirmedAsTheMaximum() throws Exception {
        Ui.page(phone, web, "showControl", "{\"controltype\":3,\"key\":\"visittime\",\"title\":\"拜访时间\","
                + "\"data\":[{\"key\":\"id\",\"value\":\"2026-12-31 09:00\"}],"
                + "\"datepicker\":{\"min\":\"2026-12-01 08:00\",\"max\":\"2026-12-31 18:30\",\"format\":\"yyyy-MM-dd HH:mm\"}}", null);
        // The initial value is the maximum's day, and hour 20 is later than the maximum's 18:30,
        // so confirming sends the maximum itself.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_hour)).setValue(20);
        phone.click(picker.findViewById(R.id.wdp_sure));
        assertTrue(AppDriver.lastScript(web).contains("\"value\":\"2026-12-31 18:30\""));
    }

    @Test
    public void aPageOfAnotherHostCannotCallTheApp() throws Exception {
        // Once the web view shows a page on another host, the same cmUser call must get no answer.
        web.getWebView().loadUrl("http://ads.example/landing.html");
        Ui.page(phone, web, "cmUser", "{}", "cb_9");
        assertFalse(String.valueOf(AppDriver.lastScript(web)).contains("cb_9"));
    }

    @Test
    public void aFailedRequestAnswersThePageWithTheError() throws Exception {
        // With the server down the request fails, yet the page still gets cmHttpRequestResult with
        // its flag and a message.
        phone.server.stop();
        Ui.page(phone, web, "cmHttpRequestGet_New", "{\"__url\":\"/api/HelpBook/GetHelpBookTypeList\",\"__params\":{},\"__flag\":\"types\"}", null);
        assertTrue(phone.idleUntil(() -> String.valueOf(AppDriver.lastScript(web)).contains("cmHttpRequestResult")));
        assertTrue(AppDriver.lastScript(web).contains("\"__flag\":\"types\""));
        assertTrue(AppDriver.lastScript(web).contains("\"message\""));
    }
}
