/*
 * Checks the help pages reached from the foot of home's tab list: the item list with its category
 * and type filters, search with its detail web page, and the toast shown when the category request
 * fails. help logs in, opens the tab list and taps 帮助; tests then compare what is shown with the
 * parameters of the last list request CrmServer recorded.
 */
package com.melrilio.CarMaid.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.tool_box.Ui;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTest {

    private static final String LIST = "/api/HelpBook/GetHelpBookInfosList";
    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** Home's tab list, then 帮助 at its foot. */
    private Activity help() throws Exception {
        phone.login("zhangwei", "carmaid123");
        Activity home = phone.follow();
        // Idling lets home finish starting before its tab list is toggled.
        phone.idle(500);
        ((HomeActivity) home).toggleTab();
        Ui.frames(phone);
        phone.click(home.findViewById(R.id.tab_list_new_helpTv));
        Ui.frames(phone);
        return home;
    }

    @Test
    public void helpListsItemsAndFiltersThemByCategoryAndType() throws Exception {
        help();
        assertTrue(phone.idleUntil(() -> phone.texts().contains("如何写沟通记录")));
        assertTrue(phone.texts().contains("2026-09-10"));
        assertTrue(phone.texts().contains("2026-06-02"));
        phone.screenshot("help");

        Ui.tap(phone, "全部类别");
        assertTrue(phone.texts().contains("商家管理"));
        Ui.tap(phone, "新手入门");
        assertTrue(phone.texts().contains("工作台"));
        phone.screenshot("help-types");
        // Choosing a type inside a category sends both ids, 1 and 11 here; rows outside them
        // disappear once the new list arrives.
        Ui.tap(phone, "登录与账号");
        assertTrue(phone.idleUntil(() -> !phone.texts().contains("如何写沟通记录")));
        assertEquals("1", phone.server.lastCall(LIST).param("cateid"));
        assertEquals("11", phone.server.lastCall(LIST).param("booktypeid"));
        assertTrue(phone.texts().contains("如何登录车小妹"));
        assertTrue(phone.texts().contains("忘记密码怎么办"));
        assertTrue(phone.texts().contains("登录与账号"));

        // Choosing 全部类别 resets cateid to 0 and brings back the full list.
        Ui.tap(phone, "登录与账号");
        Ui.tap(phone, "全部类别");
        assertTrue(phone.idleUntil(() -> phone.texts().contains("如何写沟通记录")));
        assertEquals("0", phone.server.lastCall(LIST).param("cateid"));
    }

    @Test
    public void searchFindsByTitleAndOpensTheDetailPage() throws Exception {
        help();
        Ui.tap(phone, "搜索");
        Activity search = phone.follow();
        assertEquals(HelpSearchActivity.class, search.getClass());
        // An empty keyword only toasts: the last list request is still the help list's, with an
        // empty booktitle.
        Ui.tap(phone, "搜索");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertEquals("", phone.server.lastCall(LIST).param("booktitle"));

        ((EditText) search.findViewById(R.id.fragment_help_search_EditText)).setText("商家");
        Ui.tap(phone, "搜索");
        assertTrue(phone.idleUntil(() -> phone.texts().contains("如何编辑商家资料")));
        assertEquals("商家", phone.server.lastCall(LIST).param("booktitle"));
        assertFalse(phone.texts().contains("如何写沟通记录"));
        assertTrue(phone.texts().contains("清空"));
        phone.screenshot("help-search");

        Ui.tap(phone, "如何编辑商家资料");
        Activity detail = phone.follow();
        assertEquals(HelpDetailActivity.class, detail.getClass());
        assertTrue(phone.texts().contains("帮助详情"));
        AHWebView web = (AHWebView) detail.findViewById(R.id.webView);
        // The detail is a web page loaded with the tapped item's id.
        assertEquals("http://127.0.0.1:8765/crm/web/v380/help/detail.html?id=304",
                shadowOf(web.getWebView()).getLastLoadedUrl());

        // The search page is still alive under the detail, so pointing the driver back at it lets
        // 清空 be tapped there.
        phone.current = search;
        Ui.tap(phone, "清空");
        assertEquals("", ((EditText) search.findViewById(R.id.fragment_help_search_EditText)).getText().toString());
        assertTrue(phone.texts().contains("搜索"));
    }

    @Test
    public void aFailedCategoryRequestIsShown() throws Exception {
        phone.login("zhangwei", "carmaid123");
        phone.follow();
        // Stopping the server after login but before the help page opens makes its category
        // request fail, which the page reports in a toast.
        phone.server.stop();
        ((HomeActivity) phone.current).toggleTab();
        Ui.frames(phone);
        phone.click(phone.current.findViewById(R.id.tab_list_new_helpTv));
        assertTrue(phone.idleUntil(() -> "获取分类类型失败".equals(ShadowToast.getTextOfLatestToast())));
    }
}
