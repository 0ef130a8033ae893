/*
 * Drives the company qualification web page under Robolectric. Each test opens the page through
 * JumpPageController, plays the page's JavaScript side with MoreScreens.pageCalls, and checks what
 * native code evaluates back into the WebView, what the server records, and which screens and
 * toasts follow. The first test submits the form twice: once without a license image and once with
 * one. The second serves a generated PNG over a local HTTP server to check the big-image viewer
 * and saving. The third checks the toast shown for an image that cannot be loaded.
 */
package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.jump.JumpPageController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/**
 * NATIVE graphics mode has Robolectric draw and decode bitmaps with real native graphics, which
 * the screenshots and the loaded license image use.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupplementQualifyTest {

    /**
     * Created anew in setUp for each test and closed in tearDown.
     */
    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
        // Every test therefore starts logged in, so openQualify only has to launch and jump.
        MoreScreens.loggedIn(phone);
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** As the dealer's page opens it for a company. */
    private Activity openQualify() throws InterruptedException {
        // The launch gives phone.current an activity to start the page from; follow then returns
        // the activity the jump started.
        phone.launch();
        // The arguments are dealer 3003, the company name, dealer kind 2 and true. The first test
        // finds them in the loaded URL as dealerid=3003, dealerkind=2 and iscompany=1, so the
        // boolean is sent as "1".
        JumpPageController.getInstance().jump2SupplementQualify(phone.current, 3003, "天津滨海骏驰汽车销售有限公司", 2, true);
        return phone.follow();
    }

    private ShadowWebView web(Activity page) {
        return shadowOf(MoreScreens.webView(page.getWindow().getDecorView()));
    }

    /** The page's form, posted through the bridge as the page posts it. */
    private static String post(String licenseImg) {
        // The JSON has three parts: __url names the server API, __flag is a tag the first test
        // later finds in the evaluated result ("saveAptitude"), and __params carries the form. An
        // empty licenseImg stands for a form sent without its image.
        return "{\"__url\":\"/api/DealerNew/SaveDealerAptitude\",\"__flag\":\"saveAptitude\",\"__params\":{"
                + "\"dealerid\":\"3003\",\"licensename\":\"天津滨海骏驰汽车销售有限公司\","
                + "\"licensecode\":\"91120116MA05K8XX3C\",\"licenseimg\":\"" + licenseImg + "\"}}";
    }

    @Test
    public void thePagesFormIsSubmittedFromTheTopBarAndSavedOnTheServer() throws Exception {
        Activity page = openQualify();
        assertEquals(SupplementQualifyActivity.class, page.getClass());
        assertTrue(phone.texts().contains("补充资质"));
        phone.screenshot("supplement-qualify");
        // The page is a web app, so its dealer and kind are checked as query parameters of the URL
        // the WebView last loaded.
        Uri url = Uri.parse(web(page).getLastLoadedUrl());
        assertEquals("/crm/web/v371/aptitude/apply.html", url.getPath());
        assertEquals("3003", url.getQueryParameter("dealerid"));
        assertEquals("2", url.getQueryParameter("dealerkind"));
        assertEquals("1", url.getQueryParameter("iscompany"));

        // Tapping submit only evaluates the cmOperatingButtonCallback bridge call into the page;
        // the test then posts the form on the page's behalf.
        phone.click(MoreScreens.withText(page, "提交"));
        assertTrue(web(page).getLastEvaluatedJavascript().contains("AHJsBridge.invoke(\"cmOperatingButtonCallback\""));

        // 页面收到提交后把表单经JS桥发出；先漏了执照图片
        MoreScreens.pageCalls(phone, page.getWindow().getDecorView(), "cmHttpRequestPost_New", post(""));
        // The wait ends when the result callback is evaluated. That result must carry the
        // missing-license message, and no record may be saved.
        phone.idleUntil(() -> web(page).getLastEvaluatedJavascript().contains("cmHttpRequestResult"));
        assertTrue(web(page).getLastEvaluatedJavascript().contains("请填写执照编号并上传执照图片"));
        // The wait after the second post polls this same array for a size of 1.
        JsonArray aptitudes = phone.server.list("dealeraptitudes");
        assertEquals(0, aptitudes.size());

        MoreScreens.pageCalls(phone, page.getWindow().getDecorView(), "cmHttpRequestPost_New", post("http://upload.example/img/3003.jpg"));
        // Both conditions are needed: the record on the server and returncode 0 in the result sent
        // back to the page.
        phone.idleUntil(() -> aptitudes.size() == 1 && web(page).getLastEvaluatedJavascript().contains("\"returncode\":0"));
        assertTrue(web(page).getLastEvaluatedJavascript().contains("saveAptitude"));
        assertEquals("91120116MA05K8XX3C", aptitudes.get(0).getAsJsonObject().get("licensecode").getAsString());

        // A cmClose call from the page finishes the activity.
        MoreScreens.pageCalls(phone, page.getWindow().getDecorView(), "cmClose", "{}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void anImageOnThePageIsShownBigAndSaved() throws Exception {
        // 图片服务器：执照图片（本地文件经Glide读取时Robolectric在JDK17下关不了文件描述符，故走HTTP）
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is 120 by 80 pixels with a filled rectangle drawn in it. Its PNG bytes are
        // served for every path.
        BufferedImage license = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        license.getGraphics().fillRect(10, 10, 100, 60);
        ImageIO.write(license, "png", png);
        // Port 0 lets the system pick a free port, which getAddress().getPort() reads back when
        // building the image URL.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            // The content length is the PNG's exact byte count, matching the bytes written.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        Activity page = openQualify();

        // 点页面上已上传的执照图片
        MoreScreens.pageCalls(phone, page.getWindow().getDecorView(), "uploadImage",
                "{\"imagefullurl\":\"http://127.0.0.1:" + images.getAddress().getPort() + "/dealer/3003.png\"}");
        // The image tap opens a choice dialog; it must offer taking a photo, and viewing the big
        // image is chosen.
        View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(MoreScreens.withText(choices, "拍照"));
        phone.click(MoreScreens.withText(choices, "查看大图"));
        Activity big = phone.follow();
        assertEquals(ShowBigImageActivity.class, big.getClass());
        ImageView photo = (ImageView) big.findViewById(R.id.photoView);
        // The server is stopped only after the drawable is set, because the viewer loads the image
        // from it.
        assertTrue(phone.idleUntil(() -> photo.getDrawable() != null));
        images.stop(0);
        phone.screenshot("big-image");

        phone.click(MoreScreens.withText(big, "保存"));
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast is the save prefix followed by the file path, ending in .jpg. The substring
        // strips the prefix, and the file must have content.
        assertTrue(toast, toast.startsWith("保存成功,") && toast.endsWith(".jpg"));
        assertTrue(new File(toast.substring("保存成功,".length())).length() > 0);
    }

    @Test
    public void anImageThatCannotBeLoadedIsTold() throws Exception {
        phone.launch();
        // Nothing in this test serves this address, so the load fails and the viewer must report
        // it by toast.
        JumpPageController.getInstance().jump2ShowBigImage(phone.current, "http://127.0.0.1:8765/img/missing.jpg");
        phone.follow();
        phone.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
    }
}
