/*
 * Follows the editing of a talk record that starts on a dealer's page. A custom-scheme link from
 * that page's web view opens the editor activity, whose web view loads the edit page with the
 * dealer and record ids. The test then plays the H5 page's side through Screen.page. After the
 * app's "完成" asks the page to save, the page posts its form through the app's request bridge and
 * the app sends the server's answer back by script. A final close call then finishes the activity.
 */
package com.melrilio.CarMaid.talking_record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.jump.JumpPageController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalkRecordEditTest {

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
    public void theEditorPageSavesTheRecordThroughTheApp() throws Exception {
        phone.login("zhangwei", "carmaid123");
        Activity home = phone.follow();
        JumpPageController.getInstance().jump2DealerDetailPage(home, 1, "3001", "1");
        phone.follow();
        // the dealer's page opens its talk record's editor by a carmaid:// link, which its web view starts as ACTION_VIEW
        WebView dealerPage = ((AHWebView) ((FrameLayout) Screen.shown(phone.current, R.id.fl_content)).getChildAt(0)).getWebView();
        // Calling the web view client with the editor link starts the editor just as a tap on the
        // page would. The link's param is URL-encoded JSON holding the dealer, record and status
        // ids.
        shadowOf(dealerPage).getWebViewClient().shouldOverrideUrlLoading(dealerPage, "carmaid://scheme.crm.melrilio.com/edittalk?param="
                + Uri.encode("{\"dealerId\":\"3001\",\"taskRecordId\":\"1\",\"dealerStatus\":\"1\"}"));
        assertEquals(TakingRecordEditActivity.class, phone.follow().getClass());
        AHWebView web = (AHWebView) ((FrameLayout) phone.current.findViewById(R.id.fl_content)).getChildAt(0);
        // The loaded URL carries the link's values as dealerid, DealerStatus and taskRecordId.
        // Only its prefix is checked, because further query parameters follow.
        assertTrue(Screen.loadedUrl(web).startsWith("http://app.example/store/edittalk.html?dealerid=3001&DealerStatus=1&taskRecordId=1&"));
        assertTrue(phone.texts().contains("编辑沟通记录"));
        phone.screenshot("talk-edit");

        Screen.tap(phone, "完成");
        // "完成" does not save on its own; it runs a script asking the page to invoke
        // saveTalkRecord.
        assertTrue(AppDriver.lastScript(web).contains("AHJsBridge.invoke(\"saveTalkRecord\",null,null)"));
        // the page answers by posting its form through the app, then closes
        Screen.page(phone, web, "cmHttpRequestPost_New", "{\"__url\":\"/api/TalkingRecordNew/EditTalkingRecord\","
                + "\"__params\":{\"talkingrecordid\":\"1\",\"logdesc\":\"电话沟通年度推广方案，商家确认下周签约\"},\"__flag\":\"save\"}", null);
        // The app replies by running cmHttpRequestResult in the page. The reply repeats the
        // request's __flag and carries the server's returncode of 0.
        assertTrue(phone.idleUntil(() -> AppDriver.lastScript(web).contains("cmHttpRequestResult")));
        assertTrue(AppDriver.lastScript(web).contains("\"__flag\":\"save\""));
        assertTrue(AppDriver.lastScript(web).contains("\"returncode\":0"));
        // The server's record 1 now holds the description that the page posted.
        assertEquals("电话沟通年度推广方案，商家确认下周签约", CrmServer.find(phone.server.list("talkrecords"), "talkingrecordid", "1")
                .get("talkdescription").getAsString());
        // cmClose from the page finishes the editor activity.
        Screen.page(phone, web, "cmClose", "{}", null);
        assertTrue(phone.current.isFinishing());
    }
}
