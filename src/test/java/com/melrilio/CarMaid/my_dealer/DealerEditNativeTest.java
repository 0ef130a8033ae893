/*
 * Robolectric tests of the native dealer editors: the base-info form in DealerEditNativeActivity
 * and the audit-info form in DealerEditNativeAuditActivity. setUp logs in, keeps the home
 * activity, and reloads the editors' form items through DealerEditInfoManager, waiting until
 * getInfo returns a new object. The form helpers work on the visible RecyclerView. row finds an
 * item by title in the adapter, scrolls it into view and returns the bound row. type fills an edit
 * field and then moves focus away so the form stores the value, and choose taps a row and then one
 * of its options. The tests check the save and audit requests recorded by CrmServer, the server's
 * dealer records, and the toasts for missing or invalid items.
 */
package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import com.calbedor.ahview.TitleBar;
import com.google.gson.JsonObject;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.adapter.EditDealerAdapter;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItemWrap;
import com.melrilio.CarMaid.my_dealer.data.DealerEditInfoManager;

import standin.CrmServer;

/**
 * Creating a dealer and completing its audit info in the native editors (DealerEditNativeActivity,
 * DealerEditNativeAuditActivity), and editing one the detail page hands over.
 */
@RunWith(RobolectricTestRunner.class)
public class DealerEditNativeTest {

    /**
     * Paths of the base-info save and of the audit submission, read back from the server's call
     * log.
     */
    private static final String SAVE = "/api/Dealer/SaveDealerInfo";
    private static final String AUDIT = "/api/Dealer/SubAuditDealer";

    private AppDriver phone;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
        phone.login("zhangwei", "carmaid123");
        // follow returns the activity the login started, kept as home so the audit editor can be
        // opened from it directly.
        home = phone.follow();
        // the editors' form items, loaded at the application's start (see the report)
        Object loaded = DealerEditInfoManager.getInfo();
        // The wait compares identities: it ends once getInfo returns an object other than the one
        // held before init, so an earlier non-null result does not end it.
        DealerEditInfoManager.init(phone.app);
        phone.idleUntil(() -> DealerEditInfoManager.getInfo() != loaded);
    }

    @After
    public void tearDown() {
        phone.close();
    }

    private RecyclerView form() {
        // The form is whichever RecyclerView is shown in the current activity's window.
        return (RecyclerView) Screen.shown(phone.current.getWindow().getDecorView(), RecyclerView.class);
    }

    /** Scrolls the form to the item of this title and returns its row. */
    private View row(String title) {
        @SuppressWarnings("unchecked")
        List<EditDealerItemWrap> items = (List<EditDealerItemWrap>) ((EditDealerAdapter) form().getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            // Once the title's adapter position is found, the form scrolls there and waits 100 ms
            // of frames so the row is bound. It then matches the bound child by its key text with
            // any "*" removed. If no bound child matches, the search goes on and ends in the
            // AssertionError.
            if (title.equals(items.get(i).value.title)) {
                form().scrollToPosition(i);
                Screen.frames(phone, 100);
                for (int c = 0; c < form().getChildCount(); c++) {
                    View row = form().getChildAt(c);
                    TextView key = (TextView) row.findViewById(R.id.tv_key);
                    if (key != null && key.getText().toString().replace("*", "").equals(title)) {
                        return row;
                    }
                }
            }
        }
        throw new AssertionError("no form item " + title);
    }

    /** Types into the item's field; the form keeps it when the field loses focus. */
    private void type(String title, String text) {
        EditText field = (EditText) row(title).findViewById(R.id.et_value);
        // Focusing before setText gives the field a focus to lose. Moving focus to clearFocus
        // afterwards is what makes the form store the text; without it the value never reaches the
        // item.
        field.requestFocus();
        field.setText(text);
        phone.current.findViewById(R.id.clearFocus).requestFocus();
    }

    private void choose(String title, String option) throws InterruptedException {
        // Waits for the option to appear and gives 500 ms of frames after opening and after
        // tapping, so the picker has settled before the next step.
        phone.click(row(title));
        Screen.shows(phone, option);
        Screen.frames(phone, 500);
        Screen.tap(phone, option);
        Screen.frames(phone, 500);
    }

    /** Taps the 我的商家 tab's add button (its top bar's third on the right, after map and search): the new-dealer form. */
    private Activity createDealer() throws InterruptedException {
        phone.click(MoreScreens.topBarRight(MoreScreens.myDealers(phone).findViewById(R.id.topBar), 2));
        return phone.follow();
    }

    private JsonObject dealer(String name) {
        // Looks up the server's dealer record by name; null when no such dealer was saved.
        return CrmServer.find(phone.server.list("dealers"), "dealername", name);
    }

    @Test
    public void aNewDealerIsSavedOfflineThenItsAuditInfoWithItsLicenceIsSentToAudit() throws Exception {
        Activity editor = createDealer();
        assertEquals(DealerEditNativeActivity.class, editor.getClass());
        assertTrue(phone.texts().contains("新建商家"));
        assertTrue(phone.texts().contains("当前商家状态：新建"));
        // A blank new form counts 0 of 10 items complete.
        assertTrue(phone.texts().contains("已完善 0/10 项"));

        type("联系人", "赵强");
        type("手机号", "13900001234");
        type("法人代表", "赵强");
        type("商家名称", "北京亦庄盛达汽车销售有限公司");
        choose("商家类型", "经销商");
        // 所属地区 opens the city picker in the drawer; a municipality is its own city
        choose("所属地区", "北京");
        assertTrue(phone.texts().contains("北京 - 北京"));
        choose("交易市场", "北京花乡二手车市场");
        // The market list for a new dealer is requested by the picked city's cid.
        assertEquals("110100", phone.server.lastCall("/api/DealerNew/GetCarMarketListNew").param("cid"));
        // longer than the mobile's 11 characters, in the row the list bound to the mobile before
        type("详细地址", "平谷区金海湖镇海湖路9号");
        assertTrue(phone.texts().contains("经销商"));
        assertTrue(phone.texts().contains("信息完整度：80%"));
        Screen.tap(phone, "保存");
        assertTrue(phone.idleUntil(() -> phone.server.lastCall(SAVE) != null));
        CrmServer.Call save = phone.server.lastCall(SAVE);
        // The new dealer is sent with DealerID 0 and DealerStatus -2. The record the server
        // creates has dealerstatus 5, which the audit form then shows as an offline dealer.
        assertEquals("0", save.param("DealerID"));
        assertEquals("-2", save.param("DealerStatus"));
        assertEquals("2", save.param("CompanyKind"));
        assertEquals("110000", save.param("PID"));
        assertEquals("110100", save.param("CID"));
        assertEquals("702", save.param("TradeMarket"));
        assertEquals("平谷区金海湖镇海湖路9号", save.param("Address"));
        assertEquals("zhangwei", save.param("userName"));
        // Waits for an alert that is not the progress dialog, namely the dialog after a successful
        // save; its positive button opens the audit editor.
        assertTrue(phone.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        JsonObject created = dealer("北京亦庄盛达汽车销售有限公司");
        assertEquals(5, created.get("dealerstatus").getAsInt());
        assertEquals("13900001234", created.get("dealerlinkphone").getAsString());

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity audit = phone.follow();
        assertEquals(DealerEditNativeAuditActivity.class, audit.getClass());
        assertTrue(phone.texts().contains("当前商家状态：线下商家"));
        assertTrue(phone.texts().contains("提交审核"));

        type("商家简称", "盛达汽车");
        type("营业执照号", "91110115MA01ABCD2X");
        phone.click(row("经营方向"));
        Screen.frames(phone, 500);
        Screen.tap(phone, "主营收购");
        Screen.tap(phone, "主营代卖");
        // The multi-choice picker's confirm text is a private TitleBar field, so it is read by
        // reflection from the TitleBar shown inside layout_right.
        java.lang.reflect.Field confirm = TitleBar.class.getDeclaredField("mTvRight1");
        confirm.setAccessible(true);
        phone.click((View) confirm.get(Screen.shown(audit.findViewById(R.id.layout_right), TitleBar.class)));
        Screen.frames(phone, 500);
        // The two picked directions show joined by a comma.
        assertTrue(phone.texts().contains("主营收购,主营代卖"));

        phone.click(row("营业执照照片"));
        Screen.tap(phone, "从相册选择");
        // The photo comes from the gallery: the started GET_CONTENT intent is answered with a file
        // URI of a 40x30 PNG written to the cache directory.
        Intent pick = shadowOf(audit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File licence = new File(phone.app.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(licence)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(audit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));
        // Waits until the row's image view holds a bitmap, so the submission has a picture to
        // upload.
        assertTrue(phone.idleUntil(() -> ((BitmapDrawable) ((ImageView) row("营业执照照片").findViewById(R.id.iv_value)).getDrawable()).getBitmap() != null));

        Screen.tap(phone, "提交审核");
        assertTrue(phone.idleUntil(() -> "已提交审核".equals(ShadowToast.getTextOfLatestToast())));
        CrmServer.Call sub = phone.server.lastCall(AUDIT);
        assertEquals(created.get("dealerid").getAsString(), sub.param("DealerID"));
        assertEquals("5", sub.param("DealerStatus"));
        assertEquals("盛达汽车", sub.param("SimpleName"));
        // BusinessDirection carries the codes of the picked directions, "1,3" for the two picked
        // here.
        assertEquals("1,3", sub.param("BusinessDirection"));
        // LicenseImg is the path the image upload returned; the upload itself must have had a
        // non-empty body.
        assertEquals("dealer/1.jpg", sub.param("LicenseImg"));
        assertTrue(phone.server.lastCall("/UploadImage.ashx").body.length > 0);
        // A new dealer is also moved to audit through DealerToAudit, after which its status name
        // reads pending audit.
        assertEquals(created.get("dealerid").getAsString(), phone.server.lastCall("/api/Dealer/DealerToAudit").param("dealerId"));
        assertEquals("待审核", created.get("dealerstatusname").getAsString());
        assertTrue(audit.isFinishing());
        // the system hands the audit's result back to the base editor, which closes too
        shadowOf(editor).receiveResult(audit.getIntent(), shadowOf(audit).getResultCode(), shadowOf(audit).getResultIntent());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void requiredItemsAndTheMobilesLengthAreCheckedBeforeSaving() throws Exception {
        createDealer();
        Screen.tap(phone, "保存");
        // Saving an empty form stops at the first missing required item, the dealer name.
        assertEquals("商家名称为必填项", ShadowToast.getTextOfLatestToast());
        type("商家名称", "北京亦庄盛达汽车销售有限公司");
        choose("商家类型", "个人经纪");
        type("详细地址", "大兴区荣华南路10号");
        type("联系人", "赵强");
        // A 10-digit mobile is refused on the device before any save request.
        type("手机号", "1390000123");
        Screen.tap(phone, "保存");
        assertEquals("手机号必须为11位", ShadowToast.getTextOfLatestToast());

        // An 11-digit mobile passes the device checks, but the server refuses this save and no
        // record is created.
        type("手机号", "13700000002");
        Screen.tap(phone, "保存");
        assertTrue(phone.idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(dealer("北京亦庄盛达汽车销售有限公司"));

        // The market row needs a region first, and this form never picked one.
        phone.click(row("交易市场"));
        assertEquals("请先选择“所属地区”", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAuditInfoIsRefusedWithoutItsRequiredItemsAndShowsARefusedAudit() throws Exception {
        // Opens the audit editor directly from home for dealer 3005, with no base-info save before
        // it.
        DealerEditNativeAuditActivity.open(home, "CompanyKindReseller", 3005, -1, null);
        Activity audit = phone.follow();
        // Only scrolls the form down to this item before submitting; the returned row is unused.
        row("法人身份证");
        Screen.tap(phone, "提交审核");
        // Validation stops at the first missing item, and no audit request is sent.
        assertEquals("商家简称为必填项", ShadowToast.getTextOfLatestToast());
        assertNull(phone.server.lastCall(AUDIT));

        type("商家简称", "顺达车行");
        type("营业执照号", "91110106MA01XYZ34K");
        phone.click(row("经营方向"));
        Screen.frames(phone, 500);
        Screen.tap(phone, "主营寄卖");
        java.lang.reflect.Field confirm = TitleBar.class.getDeclaredField("mTvRight1");
        confirm.setAccessible(true);
        phone.click((View) confirm.get(Screen.shown(audit.findViewById(R.id.layout_right), TitleBar.class)));
        Screen.frames(phone, 500);
        Screen.tap(phone, "提交审核");
        // With the text items and a direction filled in, the licence photo is the next missing
        // item.
        assertEquals("营业执照照片为必填项", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDealerTheDetailPageHandsOverIsEditedWithItsCarMarketAndItsAuditInfoSaved() throws Exception {
        // The dealer as the detail page hands it over in its link param: top-level id, status and
        // name, plus baseInfo, auditInfo and elseInfo.
        String param = "{\"DealerID\":3001,\"DealerStatus\":1,\"DealerName\":\"北京朝阳恒通汽车贸易有限公司\","
                + "\"baseInfo\":{\"Company\":\"北京朝阳恒通汽车贸易有限公司\",\"PID\":110000,\"CID\":110100,\"PName\":\"北京\","
                + "\"CName\":\"北京\",\"Address\":\"朝阳区东三环中路18号\",\"Mobile\":\"13700000001\",\"LinkMan\":\"王建国\","
                + "\"LinkPhone\":\"01065001001\",\"CompanyKind\":2,\"KindName\":\"经销商\",\"InventoryAmount\":30,\"CompanyLegal\":\"王建国\"},"
                + "\"auditInfo\":{\"CarStall\":12,\"SimpleName\":\"恒通汽车\",\"LicenseCode\":\"91110105MA00HT1234\",\"BusinessDirection\":\"1\","
                + "\"BusinessDirectionName\":\"主营收购\",\"LicenseImg\":\"dealer/3001.jpg\",\"LicenseAuditDate\":\"2026-06-30\",\"BrandList\":[]},"
                + "\"elseInfo\":{\"ProviderServices\":\"价格评估\",\"QQNumber\":\"\",\"CompanyDesc\":\"\",\"CompanyLogo\":\"\",\"LicenseName\":\"\"}}";
        // the page's link, carmaid://...?param=<the dealer>
        MoreScreens.openLink(phone, "dealerEdit", param, DealerEditNativeActivity.class);
        assertTrue(phone.texts().contains("编辑商家"));
        assertTrue(phone.texts().contains("当前商家状态：审核通过"));
        assertTrue(phone.texts().contains("北京 - 北京"));
        assertTrue(phone.texts().contains("经销商"));

        choose("交易市场", "北京旧机动车交易市场");
        // For this dealer the market list is requested by pid, while the new-dealer test sees it
        // requested by cid.
        assertEquals("110000", phone.server.lastCall("/api/DealerNew/GetCarMarketListNew").param("pid"));
        assertTrue(phone.texts().contains("北京旧机动车交易市场"));
        type("详细地址", "朝阳区东三环中路20号");
        Screen.tap(phone, "保存");
        assertTrue(phone.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        CrmServer.Call save = phone.server.lastCall(SAVE);
        assertEquals("3001", save.param("DealerID"));
        assertEquals("110100", save.param("CID"));
        assertEquals("701", save.param("TradeMarket"));
        assertEquals("朝阳区东三环中路20号", dealer("北京朝阳恒通汽车贸易有限公司").get("address").getAsString());

        // After a successful save the audit editor opens, filled from the handed-over auditInfo,
        // with its short-name field disabled.
        Activity audit = phone.follow();
        assertTrue(phone.texts().contains("编辑商家"));
        assertEquals("恒通汽车", ((EditText) row("商家简称").findViewById(R.id.et_value)).getText().toString());
        assertTrue(!row("商家简称").findViewById(R.id.et_value).isEnabled());
        Screen.tap(phone, "提交审核");
        assertTrue(phone.idleUntil(() -> phone.server.lastCall(AUDIT) != null));
        // With no new photo picked, the dealer's existing LicenseImg path is submitted as it was.
        assertEquals("dealer/3001.jpg", phone.server.lastCall(AUDIT).param("LicenseImg"));
        assertTrue(phone.idleUntil(audit::isFinishing));
        // Unlike a new dealer, no DealerToAudit call is made, and the dealer keeps dealerstatus 1.
        assertNull(phone.server.lastCall("/api/Dealer/DealerToAudit"));
        assertEquals(1, dealer("北京朝阳恒通汽车贸易有限公司").get("dealerstatus").getAsInt());
    }
}
