package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.activity.FragmentRootActivity;
import com.melrilio.CarMaid.customer.CustomerDetailActivity;
import com.melrilio.CarMaid.talking_record.TalkRecordCreateActivity;
import com.melrilio.CarMaid.talking_record.TalkRecordDetailActivity;
import com.melrilio.CarMaid.visit.VisitCreateActivity;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
public class DealerDetailTest {

    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Reads a dealer's collarstate straight from the server's dealer list; the tests expect 0
     * after a release and 1 after taking the dealer back.
     */
    private int collarstate(int dealerId) {
        return CrmServer.find(phone.server.list("dealers"), "dealerid", String.valueOf(dealerId)).get("collarstate").getAsInt();
    }

    /**
     * Presses the positive button of the latest alert dialog, the confirmation shown before
     * releasing or taking back, then idles 100 ms so the request can start.
     */
    private void confirm() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        phone.idle(100);
    }

    @Test
    public void aListedDealerOpensItsPageWhoseMenuReleasesAndTakesItBack() throws Exception {
        Screen.myDealers(phone);
        Activity detail = DealerPage.open(phone, "上海浦东安信汽车服务有限公司");
        assertEquals(FragmentRootActivity.class, detail.getClass());
        String url = shadowOf(DealerPage.webView(detail)).getLastLoadedUrl();
        // The prefix fixes host, page path and the start of the query, with dealerid 3004 for the
        // tapped dealer; anything after it is not checked.
        assertTrue(url, url.startsWith("http://127.0.0.1:8765/crm/web/v420/store/index.html?dealerid=3004&typeid=1&"));

        // This title button opens the menu whose items are tapped by their text.
        phone.click(Screen.titleButton(detail, true, 0));
        Screen.tap(phone, "释放");
        assertEquals("确定释放该商家吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirm();
        assertTrue(phone.idleUntil(() -> "释放成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("3004", phone.server.lastCall("/api/DealerNew/ReleaseDealerNew").param("dealerid"));
        assertEquals(0, collarstate(3004));

        phone.click(Screen.titleButton(detail, true, 0));
        Screen.tap(phone, "领取");
        confirm();
        assertTrue(phone.idleUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, collarstate(3004));
        // Taking the dealer back also writes the taking user's name into the record's crmusername.
        assertEquals("张伟", CrmServer.find(phone.server.list("dealers"), "dealerid", "3004").get("crmusername").getAsString());
    }

    @Test
    public void aDealerSomeoneElseTookIsRefusedWithTheServersMessage() throws Exception {
        Screen.myDealers(phone);
        Activity detail = DealerPage.open(phone, "上海浦东安信汽车服务有限公司");
        // The server record is set to not taken behind the open page, so the page still offers
        // release but the server refuses it with its own message.
        CrmServer.find(phone.server.list("dealers"), "dealerid", "3004").addProperty("collarstate", 0);
        phone.click(Screen.titleButton(detail, true, 0));
        Screen.tap(phone, "释放");
        confirm();
        assertTrue(phone.idleUntil(() -> "该商家未被领取".equals(ShadowToast.getTextOfLatestToast())));

        phone.click(Screen.titleButton(detail, true, 0));
        // After the refusal the menu still offers release, since the page's state did not change.
        assertTrue(Screen.onTop(phone, "释放"));
    }

    @Test
    public void theMenuOffersWhatTheDealersStateAllows() throws Exception {
        Screen.myDealers(phone);
        Activity detail = DealerPage.open(phone, "上海浦东安信汽车服务有限公司");
        phone.click(Screen.titleButton(detail, true, 0));
        List<String> menu = new ArrayList<>();
        // Collects the menu items that are showing; all five must show for this dealer.
        for (String item : new String[]{"释放", "补充资质", "新建客服任务", "编辑商家信息", "开票申请"}) {
            if (Screen.onTop(phone, item)) {
                menu.add(item);
            }
        }
        assertEquals(5, menu.size());

        // Sends dealer 3024's detail through cmDealerNotify, so the menu is rebuilt from that
        // dealer's state; the edit and qualification items must then be gone.
        JSONObject pending = DealerPage.detail(CrmServer.find(phone.server.list("dealers"), "dealerid", "3024"));
        DealerPage.call(phone, "cmDealerNotify", pending);
        phone.click(Screen.titleButton(detail, true, 0));
        assertFalse(Screen.onTop(phone, "编辑商家信息"));
        assertFalse(Screen.onTop(phone, "补充资质"));
    }

    @Test
    public void thePagesLinksAreResolvedByTheManifestAndPaystateShowsTheDealersPayments() throws Exception {
        Screen.myDealers(phone);
        WebView page = DealerPage.webView(DealerPage.open(phone, "北京朝阳恒通汽车贸易有限公司"));
        Object[][] links = {{"dealerMap", DealerMapActivity.class}, {"dealerMapLocation", DealerMapLocationActivity.class},
                {"dealercarlist", DealerCarListActivity.class}, {"tasklist", TaskListActivity.class}, {"resetpwd", ResetPwdActivity.class},
                {"newlinkman", NewLinkmanActivity.class}, {"dealerEdit", DealerEditNativeActivity.class},
                {"showbigimage", ShowBigImageActivity.class}, {"customerdetail", CustomerDetailActivity.class},
                {"talkrecordcreate", TalkRecordCreateActivity.class}, {"visitcreate", VisitCreateActivity.class}};
        // Each link is fed to the web view client as if the page navigated to it. The started
        // intent is then resolved through the package manager, which checks that the manifest maps
        // that path to the expected activity.
        for (Object[] link : links) {
            // the web view starts the page's carmaid:// link as ACTION_VIEW, with no component
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "carmaid://scheme.crm.melrilio.com/" + link[0] + "?param=%7B%7D");
            Intent sent = shadowOf(phone.app).getNextStartedActivity();
            assertEquals(((Class<?>) link[1]).getName(), phone.app.getPackageManager().resolveActivity(sent, 0).activityInfo.name);
        }

        // paystate carries a dealer id in its JSON param; the payment screen asks the server for
        // that dealer's payment info.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "carmaid://scheme.crm.melrilio.com/paystate?param="
                + Uri.encode("{\"dealerid\":\"3001\"}"));
        assertEquals(PaymentActivity.class, phone.follow().getClass());
        assertTrue(phone.idleUntil(() -> phone.texts().contains("第1次购买 金牌会员年包")));
        assertEquals("3001", phone.server.lastCall("/api/DealerNew/GetDealerPayInfo").param("dealerid"));
    }

    /** The phone's contacts, as the page's "save to address book" reaches them. */
    public static class Contacts extends ContentProvider {
        /**
         * Static, so the test can read the rows without holding the provider instance Robolectric
         * creates.
         */
        static final List<ContentValues> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ROWS.add(values);
            // Returns the uri with the new row count appended, so the first insert gets .../1 and
            // the second .../2.
            return Uri.withAppendedPath(uri, String.valueOf(ROWS.size()));
        }

        /**
         * Only insert is used by the page; the other operations return null or 0.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void thePageCallsTheAppThroughTheBridge() throws Exception {
        Screen.myDealers(phone);
        Activity detail = DealerPage.open(phone, "上海浦东安信汽车服务有限公司");

        // Registers Contacts under the contacts authority before the bridge call, so the page's
        // insert lands in ROWS.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        DealerPage.call(phone, "insertAddressBook", new JSONObject().put("items",
                new JSONArray().put(new JSONObject().put("name", "王建国").put("phone", "13911110001").put("job", "老板"))));
        assertEquals("已保存到通讯录", ShadowToast.getTextOfLatestToast());
        assertTrue(Contacts.ROWS.toString().contains("王建国"));
        assertTrue(Contacts.ROWS.toString().contains("13911110001"));

        // marketingStatus shows the items as choices. Tapping one answers the page by evaluating a
        // marketingStatusResult bridge call that carries the chosen status.
        DealerPage.call(phone, "marketingStatus", new JSONObject().put("items", new JSONArray().put("初步沟通").put("见面拜访")));
        Screen.tap(phone, "见面拜访");
        String script = shadowOf(DealerPage.webView(detail)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("AHJsBridge.invoke(\"marketingStatusResult\",{\"status\":\"见面拜访\"},null)"));

        // Takes the number of dealer-list requests made so far; notifyModify must cause at least
        // one more.
        int lists = count("/api/DealerNew/GetDealerListByCondition");
        DealerPage.call(phone, "notifyModify", new JSONObject());
        assertTrue(phone.idleUntil(() -> count("/api/DealerNew/GetDealerListByCondition") > lists));

        // cmSkipCommunicate starts TalkRecordDetailActivity by explicit component, so no
        // resolution is needed.
        DealerPage.call(phone, "cmSkipCommunicate", new JSONObject().put("dealerid", 3004).put("dealerstatus", 1));
        assertEquals(TalkRecordDetailActivity.class.getName(), shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Counts the recorded server calls whose path equals the given one; 0 if none.
     */
    private int count(String path) {
        int n = 0;
        for (CrmServer.Call call : phone.server.calls()) {
            if (call.path.equals(path)) {
                n++;
            }
        }
        return n;
    }
}
