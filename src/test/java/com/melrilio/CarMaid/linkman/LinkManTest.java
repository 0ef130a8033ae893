/*
 * Checks the contacts tab and the pages it opens. The list fetched at login is grouped under
 * letters, the index bar scrolls to a group, and search keeps a history. Contacts are created and
 * edited through web pages and the bridge, and the list stays when a later sync fails. Screen
 * helpers drive the screens, Screen.page plays page-to-app calls, and Screen.pageAnswers answers
 * app-to-page calls using the native_N ids the bridge hands out in order.
 */
package com.melrilio.CarMaid.linkman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calbedor.ahview.AHWebView;
import com.calbedor.ahview.IndexBar;
import com.google.gson.JsonObject;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.talking_record.Screen;
import com.melrilio.CarMaid.visit.VisitCreateActivity;
import com.melrilio.CarMaid.widget.ATCSearchBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkManTest {

    private static final String EDIT = "/api/FactoryDealer/FactoryLinkManEdit";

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
     * Reads from whichever activity is current, so it must be called after follow() has moved to
     * the new page.
     */
    private AHWebView web() {
        return (AHWebView) phone.current.findViewById(R.id.ahWebView);
    }

    @Test
    public void theLinkmenSyncedAtLoginShowByLetterAndOpenTheirDetail() throws Exception {
        Screen.home(phone, TabType.DKHLXR);
        // The list fills asynchronously after the fetch, so this waits for a known name.
        assertTrue(phone.idleUntil(() -> phone.texts().contains("欧阳娜娜")));
        assertNotNull(phone.server.lastCall("/api/FactoryDealer/GetFacLinkByCondition"));
        // Letter headers sit above their groups, and each subtitle joins company and position with
        // " | ".
        assertTrue(phone.texts().containsAll(Arrays.asList("C", "陈晓东", "广汽丰田华南区域 | 区域经理", "L", "李明", "O")));
        phone.screenshot("linkman-list");

        Screen.tap(phone, "李明");
        assertEquals(LinkManDetailActivity.class, phone.follow().getClass());
        assertTrue(Screen.loadedUrl(web()).endsWith("/crm/web/v360/linkman/detail_linkman.html?linkid=1"));
        phone.screenshot("linkman-detail");
        // the page offers the link man's numbers
        Screen.page(phone, web(), "cmCallPhone", "{\"items\":[{\"name\":\"李明\",\"phone\":\"13800000001\"},"
                + "{\"name\":\"李明\",\"phone\":\"010-60000001\"}]}", null);
        // Each dialog row joins the name and the number with one space.
        assertNotNull(AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "李明 13800000001"));

        Screen.tap(phone, "新建沟通纪录");
        assertEquals(VisitCreateActivity.class, phone.follow().getClass());
        // On this page the web view is the first child of fl_content rather than R.id.ahWebView.
        String url = Screen.loadedUrl((AHWebView) ((android.widget.FrameLayout) phone.current.findViewById(R.id.fl_content)).getChildAt(0));
        // The new-record page is opened with the contact's facid and linkid.
        assertTrue(url, url.contains("/crm/web/v360/visit/add_visit.html?") && url.contains("facid=501") && url.contains("linkid=1"));
    }

    @Test
    public void aLetterTappedOnTheIndexBarScrollsToItsGroup() throws Exception {
        // Twenty extra A entries fill the screen, so a group further down is off-screen until the
        // bar scrolls to it.
        for (int i = 0; i < 20; i++) {
            JsonObject more = phone.server.list("linkmen").get(0).getAsJsonObject().deepCopy();
            more.addProperty("linkid", 100 + i);
            more.addProperty("linkname", "安" + i);
            more.addProperty("zm", "A");
            phone.server.list("linkmen").add(more);
        }
        Screen.home(phone, TabType.DKHLXR);
        assertTrue(phone.idleUntil(() -> phone.texts().contains("安0")));
        IndexBar bar = (IndexBar) phone.current.findViewById(R.id.indexBar);
        // Cell height is the bar's usable height divided by the number of titles. With 540 px and
        // 27 titles a cell is 20, so the centre of index 22 lies at paddingTop + 450.
        float cell = (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / (float) bar.getTitles().length;
        float y = bar.getPaddingTop() + cell * (Arrays.asList(bar.getTitles()).indexOf("W") + 0.5f);
        // The touch lands 5 px inside the bar's right edge, at the centre of the W cell.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() - 5, y, 0));
        phone.idle(100);
        assertTrue(phone.texts().contains("王芳"));
        // The A group has scrolled out of view.
        assertFalse(phone.texts().contains("安0"));
    }

    @Test
    public void aSyncThatFailsAtTheNextLoginKeepsTheContacts() throws Exception {
        Activity home = Screen.home(phone, TabType.DKHLXR);
        assertTrue(phone.idleUntil(() -> phone.texts().contains("李明")));
        // From now on the contact fetch is refused with 500, so the sync at the next login fails.
        phone.server.put("/api/FactoryDealer/GetFacLinkByCondition", call -> {
            throw new CrmServer.Refusal(500, "服务繁忙");
        });
        phone.click(home.findViewById(R.id.tab_list_new_logoutBt));
        phone.follow();
        Screen.home(phone, TabType.DKHLXR);
        // The contacts are still listed after the failed sync.
        assertTrue(phone.idleUntil(() -> phone.texts().contains("李明")));
    }

    @Test
    public void searchFindsByNameOrNumberAndKeepsTheHistory() throws Exception {
        Screen.home(phone, TabType.DKHLXR);
        phone.idleUntil(() -> phone.texts().contains("李明"));
        phone.click(((ATCSearchBar) Screen.shown(phone.current, R.id.search_bar)).getInputEditText());
        assertEquals(LinkManSearchActivity.class, phone.follow().getClass());
        EditText input = ((ATCSearchBar) phone.current.findViewById(R.id.search_bar)).getInputEditText();
        // Typing filters as you go; no search action is needed.
        input.setText("王");
        phone.idle(100);
        assertTrue(phone.texts().contains("王芳"));
        assertFalse(phone.texts().contains("李明"));
        // The search action records the current term in the history.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Digits match phone numbers as well as names.
        input.setText("1390000");
        phone.idle(100);
        assertTrue(phone.texts().contains("赵磊"));
        phone.screenshot("linkman-search");

        input.setText("");
        phone.idle(100);
        // Empty input brings back the history with the earlier term.
        assertTrue(phone.texts().containsAll(Arrays.asList("搜索历史", "王")));
        Screen.tap(phone, "王");
        // Tapping a history entry refills the input and searches it.
        assertEquals("王", input.getText().toString());
        assertTrue(phone.texts().contains("王芳"));
        input.setText("");
        phone.idle(100);
        Screen.tap(phone, "清除");
        // Clearing removes the history section entirely.
        assertFalse(phone.texts().contains("搜索历史"));
    }

    @Test
    public void aLinkmanCreatedOnItsPageJoinsTheList() throws Exception {
        Activity home = Screen.home(phone, TabType.DKHLXR);
        phone.idleUntil(() -> phone.texts().contains("李明"));
        phone.click(AppDriver.find(Screen.shown(phone.current, R.id.topBar), "新建"));
        Activity create = phone.follow();
        assertEquals(CreateLinkManActivity.class, create.getClass());
        assertTrue(phone.texts().contains("新建联系人"));
        assertTrue(Screen.loadedUrl(web()).endsWith("/crm/web/v360/linkman/add_linkman.html"));
        phone.screenshot("linkman-create");
        // the page lets its user pick the customer in the app's searchable slide box
        Screen.page(phone, web(), "cmSlidingBox", "{\"__flag\":\"facid\",\"title\":\"选择客户\",\"searchbar\":1,\"sections\":"
                + "[{\"title\":\"\",\"value\":\"\",\"items\":[{\"title\":\"一汽大众北京分公司\",\"value\":\"501\"},"
                + "{\"title\":\"广汽丰田华南区域\",\"value\":\"503\"}]}]}", null);
        Screen.tap(phone, "广汽丰田华南区域");
        assertTrue(AppDriver.lastScript(web()).contains("cmSlidingBoxResult"));
        assertTrue(AppDriver.lastScript(web()).contains("\"value\":\"503\""));

        Screen.tap(phone, "提交");
        // Submit asks the page for its form; native_1 is the first callback id this page's bridge
        // hands out.
        assertTrue(AppDriver.lastScript(web()).contains("AHJsBridge.invoke(\"cmOperatingButtonCallback\",null,\"native_1\")"));
        // The page's form answer makes the app create the contact, show a toast and finish with
        // RESULT_OK. The server files the name under letter H.
        Screen.pageAnswers(phone, web(), "native_1", "{\"facid\":\"503\",\"linkname\":\"黄磊\",\"position\":\"销售总监\","
                + "\"mobile\":\"13700000009\",\"mobile2\":\"\",\"phone\":\"\",\"email\":\"\"}");
        assertTrue(phone.idleUntil(() -> "联系人创建成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertEquals("H", CrmServer.find(phone.server.list("linkmen"), "linkname", "黄磊").get("zm").getAsString());

        // Back on the list, which refreshes to show the new entry under its letter.
        phone.current = home;
        assertTrue(phone.idleUntil(() -> phone.texts().containsAll(Arrays.asList("H", "黄磊", "广汽丰田华南区域 | 销售总监"))));
    }

    @Test
    public void editingFromTheDetailReloadsItsPageAndARefusalKeepsTheForm() throws Exception {
        Screen.home(phone, TabType.DKHLXR);
        phone.idleUntil(() -> phone.texts().contains("李明"));
        Screen.tap(phone, "李明");
        Activity detail = phone.follow();
        Screen.tap(phone, "编辑");
        // The start intent is taken before follow() so the editor's result can be handed back to
        // the detail later.
        Intent editing = shadowOf(detail).peekNextStartedActivity();
        Activity edit = phone.follow();
        assertTrue(phone.texts().contains("编辑联系人"));
        assertTrue(Screen.loadedUrl(web()).endsWith("/crm/web/v360/linkman/edit_linkman.html?linkid=1"));

        Screen.tap(phone, "提交");
        // An empty name brings that toast, and the editor stays open.
        Screen.pageAnswers(phone, web(), "native_1", "{\"linkid\":\"1\",\"facid\":\"501\",\"linkname\":\"\"}");
        assertTrue(phone.idleUntil(() -> "联系人姓名不能为空".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(edit.isFinishing());

        Screen.tap(phone, "提交");
        // The second submit uses native_2 because the id counter keeps growing on this page.
        Screen.pageAnswers(phone, web(), "native_2", "{\"linkid\":\"1\",\"facid\":\"501\",\"linkname\":\"李明\","
                + "\"position\":\"采购总监\",\"mobile\":\"13800000001\"}");
        assertTrue(phone.idleUntil(() -> "联系人修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("采购总监", CrmServer.find(phone.server.list("linkmen"), "linkid", "1").get("position").getAsString());

        // the system hands the editor's result back to the detail, which reloads its page
        shadowOf(detail).receiveResult(editing, shadowOf(edit).getResultCode(), null);
        phone.idle(100);
        // The detail reloads its page through cmReload with type edit_linkman and no callback.
        assertTrue(AppDriver.lastScript((AHWebView) detail.findViewById(R.id.ahWebView))
                .contains("AHJsBridge.invoke(\"cmReload\",{\"type\":\"edit_linkman\"},null)"));
    }
}
