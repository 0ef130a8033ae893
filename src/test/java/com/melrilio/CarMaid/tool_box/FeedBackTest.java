/*
 * Robolectric tests of the problem-feedback screens reached from the workbench tool box: sending
 * feedback with a picture, the history list and its detail, a detail opened by a link, and the
 * checks that stop a submission. feedBack() logs in and walks the tool-box dialog to the form,
 * type() fills its two fields, and addPicture() answers the gallery request with a fresh PNG. A
 * test calls these in that order before tapping submit. The server's recorded calls and its
 * feedbacks list show what reached it, or that nothing did.
 */
package com.melrilio.CarMaid.tool_box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import com.google.gson.JsonObject;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedBackTest {

    /**
     * The endpoint that saves a feedback. Tests read its last call for the fields, or check that
     * it is null when the submission must stop.
     */
    private static final String ADD = "/api/QuestionFeedback/AddQuestionFeedback";
    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** From the workbench's tool box to the feedback screen, as the consultant lina. */
    private Activity feedBack() throws Exception {
        phone.login("lina", "carmaid123");
        phone.follow();
        // Idles half a second after login before the workbench's tool menu button is clicked.
        // Ui.frames then lets the dialog draw.
        phone.idle(500);
        phone.click(phone.current.findViewById(R.id.ib_tool_menu));
        Ui.frames(phone);
        // The entry sits in the dialog's own window, not the activity's, so the search starts at
        // the latest dialog's decor view.
        Ui.tap(phone, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "问题反馈");
        return phone.follow();
    }

    private void type(Activity screen, String title, String content) {
        ((EditText) screen.findViewById(R.id.et_fb_title)).setText(title);
        ((EditText) screen.findViewById(R.id.et_fb_content)).setText(content);
    }

    /** Picks a picture from the gallery as the user does: 添加图片, 从相册选择, the gallery answers with a file. */
    private void addPicture(Activity screen) throws Exception {
        Ui.tap(phone, "添加图片");
        Dialog choose = ShadowDialog.getLatestDialog();
        Ui.tap(phone, choose.getWindow().getDecorView(), "从相册选择");
        // The app asks for the picture with a started-for-result activity. Robolectric only
        // records that intent, and it must be a GET_CONTENT request.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 40 by 30 PNG in a temporary file, so the app has an actual image to read and
        // upload.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file URI back as the result of that same intent with RESULT_OK, as a gallery
        // would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picture counts as added once the close icon string shows on screen.
        phone.idleUntil(() -> phone.texts().contains(screen.getString(R.string.icon_close_2)));
    }

    @Test
    public void feedbackWithAPictureIsUploadedAndSaved() throws Exception {
        Activity screen = feedBack();
        assertEquals(FeedBackActivity.class, screen.getClass());
        type(screen, "列表筛选不好用", "筛选城市后列表没有变化。");
        // The counter reads 7/20 because the title typed above has 7 characters, out of a limit of
        // 20.
        assertTrue(phone.texts().contains("7/20"));
        addPicture(screen);
        phone.screenshot("feedback");
        Ui.tap(phone, "提交");
        assertTrue(phone.idleUntil(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(screen.isFinishing());

        // The image is uploaded first, with a non-empty body. The add call's questionimgs must
        // then match the server's image URL pattern with a numeric file name.
        CrmServer.Call upload = phone.server.lastCall("/UploadImage.ashx");
        assertEquals("upload.dealer-app.example", upload.header("host"));
        assertTrue(upload.body.length > 0);
        CrmServer.Call add = phone.server.lastCall(ADD);
        assertEquals("列表筛选不好用", add.param("title"));
        assertEquals("筛选城市后列表没有变化。", add.param("qdescription"));
        assertTrue(add.param("questionimgs").matches("http://upload.example/dealer/\\d+.jpg"));
        // The server keeps the saved feedback with the logged-in user and the unhandled status.
        JsonObject saved = CrmServer.find(phone.server.list("feedbacks"), "title", "列表筛选不好用");
        assertEquals("lina", saved.get("username").getAsString());
        assertEquals("未处理", saved.get("isanswer").getAsString());
    }

    @Test
    public void historyListsTheUsersFeedbackAndOpensADetail() throws Exception {
        feedBack();
        Ui.tap(phone, "历史");
        assertEquals(FeedBackListActivity.class, phone.follow().getClass());
        assertTrue(phone.idleUntil(() -> phone.texts().contains("商家列表加载慢")));
        assertTrue(phone.texts().contains("沟通记录无法保存"));
        // One seeded title must be absent from this history, while the other two are listed.
        assertFalse(phone.texts().contains("报表数字不一致"));
        phone.screenshot("feedback-list");

        Ui.tap(phone, "商家列表加载慢");
        assertEquals(FeedBackDetailActivity.class, phone.follow().getClass());
        assertTrue(phone.idleUntil(() -> phone.texts().contains("已优化列表接口，请更新后再试。")));
        // The detail is loaded by the id of the tapped entry, sent as qid.
        assertEquals("501", phone.server.lastCall("/api/QuestionFeedback/GetQuestionFeedbackById").param("qid"));
        assertTrue(phone.texts().contains("已回复"));
        assertTrue(phone.texts().contains("2026-11-21 15:30"));
        // For this answered feedback the image layout is VISIBLE. The next test expects it GONE
        // for an unanswered one.
        assertEquals(View.VISIBLE, phone.current.findViewById(R.id.selectImageLayout).getVisibility());
        phone.screenshot("feedback-detail");
    }

    @Test
    public void anUnansweredFeedbackHidesTheReplyAndAPushOpensIt() throws Exception {
        phone.login("lina", "carmaid123");
        phone.follow();
        // Opens the detail through the app's URL scheme with a qid, the way a push would, instead
        // of going through the history list.
        phone.start(new Intent(Intent.ACTION_VIEW, Uri.parse("carmaid://scheme.crm.melrilio.com/problemfeedbackdetail?qid=502")));
        assertTrue(phone.idleUntil(() -> phone.texts().contains("填写完沟通记录点保存没有反应。")));
        assertTrue(phone.texts().contains("未处理"));
        // An unanswered feedback hides both the reply panel and the image layout.
        assertEquals(View.GONE, phone.current.findViewById(R.id.rl_reply_panel).getVisibility());
        assertEquals(View.GONE, phone.current.findViewById(R.id.selectImageLayout).getVisibility());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        Activity screen = feedBack();
        Ui.tap(phone, "提交");
        // The checks run in order: an empty title is reported first, and only once a title is
        // present does the empty content get its own message.
        assertEquals("请输入反馈标题", ShadowToast.getTextOfLatestToast());
        type(screen, "标题", "");
        Ui.tap(phone, "提交");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Neither refusal sends the add request or closes the screen.
        assertNull(phone.server.lastCall(ADD));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aFailedUploadStopsTheFeedback() throws Exception {
        Activity screen = feedBack();
        type(screen, "标题", "内容");
        addPicture(screen);
        // Stopping the server after the picture is chosen makes the upload fail at submit, and the
        // add call must then never be made.
        phone.server.stop();
        Ui.tap(phone, "提交");
        assertTrue(phone.idleUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        assertNull(phone.server.lastCall(ADD));
    }
}
