/*
 * Tests push handling in two steps. After login, a device holding a push token registers with the
 * push service and is bound to the logged-in user; without a token neither call is made. A push
 * payload is a link sent to the home screen, which forwards it. Four kinds are checked by the
 * intent resolution of the link, one by opening its page and one by the activity it starts.
 */
package com.melrilio.CarMaid.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.constants.Constants;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.home.HomeActivity;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The registration call carries the token, a device id and a signature.
     */
    private static final String REG = "/internal/regpush.ashx";
    /**
     * The binding call ties the device id and token to the user on the server.
     */
    private static final String BIND = "/api/MyWorkingPlatformPush/DeviceBind";
    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        // No login here: each test logs in itself, and one stores a token first.
        phone = new AppDriver();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void aLoginRegistersTheDeviceAndBindsItToTheUser() throws Exception {
        SpDataProvider.saveDeviceToken("gt-7f3a9c21");// the client id the push SDK hands over
        phone.login("lina", "carmaid123");
        phone.follow();
        // Only the bind call is waited for; the registration call is read right after.
        assertTrue(phone.idleUntil(() -> phone.server.lastCall(BIND) != null));
        CrmServer.Call reg = phone.server.lastCall(REG);
        assertEquals("gt-7f3a9c21", reg.param("devicetoken"));
        // The device id and signature must be present, and pid is sent empty.
        assertFalse(reg.param("udid").isEmpty());
        assertFalse(reg.param("_sign").isEmpty());
        assertEquals("", reg.param("pid"));
        String deviceId = SpDataProvider.getDeviceId();
        assertEquals(deviceId, phone.server.lastCall(BIND).param("deviceid"));
        assertEquals("gt-7f3a9c21", phone.server.lastCall(BIND).param("devicetoken"));
        // The server's device record for this device id carries the username that logged in.
        assertEquals("lina", CrmServer.find(phone.server.list("devices"), "deviceid", deviceId).get("username").getAsString());
    }

    @Test
    public void noPushTokenNoRegistration() throws Exception {
        phone.login("lina", "carmaid123");
        phone.follow();
        // A second of idling without a stored token leaves both endpoints uncalled.
        phone.idle(1000);
        assertNull(phone.server.lastCall(REG));
        assertNull(phone.server.lastCall(BIND));
    }

    /** A push payload is a carmaid:// link whose path is one of Constants' PUSH_ paths; home opens what it names. */
    private void payload(String path, String query) {
        // The link is the carmaid scheme on the app's host plus the push path and query, sent from
        // the application context. Home must be the next activity, and start then runs it so it
        // can forward the link.
        JumpPageController.getInstance().jump2HomePage(phone.app, "carmaid://scheme.crm.melrilio.com" + path + query);
        Intent home = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        phone.start(home);
    }

    @Test
    public void aPayloadOpensTheScreenItNames() throws Exception {
        phone.login("zhangwei", "carmaid123");
        phone.follow();
        // Each row holds a push path, its query, and the activity class its link must resolve to.
        String[][] opens = {
                {Constants.PUSH_TASK_DETAIL, "?taskid=1", "com.melrilio.CarMaid.work_task.WorkTaskDetailsActivity"},
                {Constants.PUSH_CONTRACT_DETAIL, "?companypackagesid=1", "com.melrilio.CarMaid.contract.ContractDetailActivity"},
                {Constants.PUSH_CUSTOMER_TASK_DETAIL, "?caiid=1", "com.melrilio.CarMaid.customer_services.CustomerServicesDetailActivity"},
                {Constants.PUSH_MODIFY_DEALERINFO_DETAIL, "?dealerid=1&applyid=1&changetype=1", "com.melrilio.CarMaid.dealer_change.DealerChangeDetailsActivity"}};
        for (String[] open : opens) {
            payload(open[0], open[1]);
            // Home forwards the full link as the intent's data, and the package manager must
            // resolve that intent to the expected activity.
            Intent next = shadowOf(phone.app).getNextStartedActivity();
            assertEquals(open[0], Uri.parse("carmaid://scheme.crm.melrilio.com" + open[0] + open[1]), next.getData());
            assertEquals(open[2], phone.app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        }

        // The feedback link is followed for real: the page asks the server for question 503 and
        // shows its text.
        payload(Constants.PUSH_PROBLEM_FEEDBACK_DETAIL, "?qid=503");
        phone.follow();
        assertTrue(phone.idleUntil(() -> phone.texts().contains("工作台的金额与月报不一致。")));
        assertEquals("503", phone.server.lastCall("/api/QuestionFeedback/GetQuestionFeedbackById").param("qid"));

        payload(Constants.PUSH_DEALERINFO_DETAIL, "?collarstate=1&dealerid=1&dealerstatus=1");
        Intent dealer = shadowOf(phone.app).getNextStartedActivity();
        // The dealer info push starts FragmentRootActivity by explicit component, so its class
        // name is read from the intent.
        assertEquals("com.melrilio.CarMaid.activity.FragmentRootActivity", dealer.getComponent().getClassName());
    }
}
