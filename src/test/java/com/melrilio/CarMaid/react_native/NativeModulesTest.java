/*
 * Opens a React Native page from the tool box and calls its native modules through JsSide as a
 * script would. Each call passes a JsSide.Answer as the promise, then idles until it is resolved
 * or rejected. The tests cover HTTP requests and a refused one, a key-value cache, the progress
 * dialog, toast, local broadcast and back, image upload, saving and choosing, a container closing
 * on a link without a page, and picker results started for result that flow back into promises.
 */
package com.melrilio.CarMaid.react_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.constants.Constants;
import com.melrilio.CarMaid.contract.Taps;
import com.melrilio.CarMaid.my_dealer.MoreScreens;
import com.melrilio.CarMaid.my_dealer.WorkVisitBizSelectActivity;
import com.melrilio.CarMaid.tool_box.Ui;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeModulesTest {

    private AppDriver phone;
    private JsSide js;

    /** The modules are called from the React Native page that the tool box's 新建开票申请 opens. */
    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
        Activity home = Taps.home(phone, "zhangwei");
        phone.click(home.findViewById(R.id.ib_tool_menu));
        Taps.frames(phone);
        Taps.touchInDialog(phone, "新建开票申请");
        // JsSide is built on the page that follow() returns, so modules see it as the current
        // activity.
        js = new JsSide(phone.follow());
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Asserts the promise settles while the driver idles and returns it, so values can be read in
     * one expression.
     */
    private JsSide.Answer settle(JsSide.Answer answer) throws InterruptedException {
        assertTrue(phone.idleUntil(answer::settled));
        return answer;
    }

    /**
     * Arguments alternate key and value; an odd count throws when reading the missing value.
     */
    private static WritableNativeMap map(String... keysAndValues) {
        WritableNativeMap map = new WritableNativeMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Writes a small fixed byte sequence under ROOT_DIR, creating folders as needed and
     * overwriting any earlier file.
     */
    private static File picture(String name) throws Exception {
        File file = new File(Constants.ROOT_DIR, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4, (byte) 0xff, (byte) 0xd9});
        }
        return file;
    }

    @Test
    public void aRequestReachesTheServerAndSettlesThePromise() throws Exception {
        JsSide.Answer answer = new JsSide.Answer();
        // The first argument selects the method; 1 is sent as POST, as the server's record shows.
        js.call("RequestModule", "doRequest", 0, "/api/HelpBook/GetHelpBookInfosList",
                map("pageindex", "1", "pagesize", "20", "cateid", "2", "booktypeid", "0", "booktitle", ""), answer);
        Map<?, ?> result = (Map<?, ?>) ((Map<?, ?>) settle(answer).value).get("result");
        // Numbers in the resolved map come back as doubles, hence 2.0.
        assertEquals(2.0, result.get("rowcount"));
        assertEquals("如何编辑商家资料", ((Map<?, ?>) ((List<?>) result.get("helpbookinfoslist")).get(0)).get("booktitle"));
        assertEquals("2", phone.server.lastCall("/api/HelpBook/GetHelpBookInfosList").param("cateid"));

        JsSide.Answer post = new JsSide.Answer();
        js.call("RequestModule", "doRequest", 1, "/api/QuestionFeedback/AddQuestionFeedback",
                map("title", "报表导出", "qdescription", "希望能导出月报", "questionimgs", ""), post);
        assertEquals(0.0, ((Map<?, ?>) settle(post).value).get("returncode"));
        assertEquals("POST", phone.server.lastCall("/api/QuestionFeedback/AddQuestionFeedback").method);

        JsSide.Answer refused = new JsSide.Answer();
        phone.server.stop();
        js.call("RequestModule", "doRequest", 0, "/api/HelpBook/GetHelpBookTypeList", map(), refused);
        // A refused request rejects: value stays null and error carries a message.
        assertTrue(settle(refused).value == null && !refused.error.isEmpty());
    }

    @Test
    public void cacheProgressAndCommonDoTheirWork() throws Exception {
        JsSide.Answer saved = new JsSide.Answer();
        js.call("CacheModule", "save", "billing_draft", map("amount", "3200", "dealer", "北京恒通汽车"), saved);
        // Saving resolves with the key it was stored under.
        assertEquals("billing_draft", settle(saved).value);
        JsSide.Answer got = new JsSide.Answer();
        js.call("CacheModule", "get", "billing_draft", got);
        assertEquals("北京恒通汽车", ((Map<?, ?>) settle(got).value).get("dealer"));
        js.call("CacheModule", "remove", "billing_draft", new JsSide.Answer());
        JsSide.Answer empty = new JsSide.Answer();
        js.call("CacheModule", "get", "", empty);
        // An empty key is rejected with "key is null".
        assertEquals("key is null", settle(empty).error);

        js.call("ProgressModule", "show", "提交中...");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        js.call("ProgressModule", "dismiss");
        // dismiss closes the same dialog that show opened.
        assertFalse(progress.isShowing());

        js.call("RnCommonModule", "show", "已保存", 0);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        final String[] heard = new String[1];
        LocalBroadcastManager.getInstance(phone.app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard[0] = intent.getAction();
            }
        }, new IntentFilter("refresh_billing_list"));
        // The event name becomes the broadcast action; idling delivers it to the receiver.
        js.call("RnCommonModule", "postNotification", "refresh_billing_list", map());
        phone.idle(100);
        assertEquals("refresh_billing_list", heard[0]);
        js.call("RnCommonModule", "back");
        // back finishes the current activity.
        assertTrue(phone.current.isFinishing());
    }

    @Test
    public void picturesAreUploadedSavedAndChosen() throws Exception {
        File photo = picture("rn_photo.jpg");
        JsSide.Answer one = new JsSide.Answer();
        js.call("ImageUploadModule", "uploadImage", photo.getPath(), one);
        assertEquals(1.0, ((Map<?, ?>) settle(one).value).get("success"));
        assertTrue(((String) ((Map<?, ?>) one.value).get("img")).startsWith("http://upload.example/dealer/"));
        // The upload body wraps the file, so it is longer than the file itself.
        assertTrue(phone.server.lastCall("/UploadImage.ashx").body.length > photo.length());
        WritableNativeArray paths = new WritableNativeArray();
        paths.add(photo.getPath());
        JsSide.Answer several = new JsSide.Answer();
        js.call("ImageUploadModule", "uploadImages", paths, several);
        // uploadImages resolves with one result map per path.
        assertEquals(1.0, ((Map<?, ?>) ((List<?>) settle(several).value).get(0)).get("success"));

        JsSide.Answer saved = new JsSide.Answer();
        js.call("PhotoSaveModule", "savePhoto", "file://" + photo.getPath(), saved);
        assertEquals(new File(Constants.CACHE_IMAGE_DIR, "rn_photo.jpg").getAbsolutePath(), settle(saved).value);
        assertTrue(new File(Constants.CACHE_IMAGE_DIR, "rn_photo.jpg").exists());
        JsSide.Answer noUrl = new JsSide.Answer();
        js.call("PhotoSaveModule", "savePhoto", "", noUrl);
        // An empty URL is rejected right away, so error is read without waiting.
        assertEquals("url is null", noUrl.error);

        JsSide.Answer chosen = new JsSide.Answer();
        js.call("SelectPhotoModule", "showPictureSelected", photo.getPath(), false, false, true, chosen);
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(Ui.find(options.getWindow().getDecorView(), "查看大图") != null);
        Ui.tap(phone, options.getWindow().getDecorView(), "删除");
        // Choosing delete in the options resolves with an empty string.
        assertEquals("", settle(chosen).value);
    }

    @Test
    public void aLinkWithoutItsPageClosesTheContainer() {
        Activity container = phone.start(new Intent(Intent.ACTION_VIEW, Uri.parse("carmaid://cmrninsidebrowser?link=")));
        assertTrue(container.isFinishing());
    }

    @Test
    public void aDealerAndAPhotoChosenOnTheirPickersComeBackThroughThePage() throws Exception {
        Activity page = phone.current;
        JsSide.Answer dealer = new JsSide.Answer();
        js.call("SelectDealerModule", "showDealerSelect", false, dealer);
        Activity picker = phone.follow();
        assertEquals(WorkVisitBizSelectActivity.class, picker.getClass());
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv);
        phone.idleUntil(() -> MoreScreens.row(list, "北京恒通汽车服务有限公司") != null);
        phone.click(MoreScreens.row(list, "北京恒通汽车服务有限公司").findViewById(R.id.ib_select_status));
        phone.click(MoreScreens.topBarRight(picker.findViewById(R.id.topBar), 0));
        phone.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // the system hands the picker's result to the page that started it
        shadowOf(page).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The dealer picker's result reaches the promise as JSON text holding the chosen bizIds.
        assertTrue(((String) settle(dealer).value).contains("\"bizIds\":\"9001\""));

        phone.current = page;
        JsSide.Answer photo = new JsSide.Answer();
        js.call("SelectPhotoModule", "showPictureSelected", "", false, true, false, photo);
        Ui.tap(phone, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        // Choosing from the album starts a GET_CONTENT request for result from the page.
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File chosen = picture("rn_chosen.jpg");
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        // The promise resolves with the local path of the returned file URI.
        assertEquals(chosen.getPath(), settle(photo).value);
    }
}
