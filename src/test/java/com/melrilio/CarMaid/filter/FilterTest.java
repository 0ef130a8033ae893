/*
 * Drives the dealer list's filter screen. filter logs in, opens 我的商家 from home's tab list and taps
 * 筛选; tests then make choices and confirm, and sure waits for the dealer list's next request and
 * returns it so its parameters can be checked. home is kept in a field because a finished filter
 * lands back on it, and the driver must be pointed there by hand. The city picker's current
 * location comes from baidu.location system properties, which one test sets and tearDown clears.
 */
package com.melrilio.CarMaid.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.tool_box.Ui;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {

    private static final String LIST = "/api/DealerNew/GetDealerListByCondition";
    private AppDriver phone;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() {
        phone.close();
        // All five keys are cleared whether or not a test set them, so a location cannot carry
        // over into the next test run in the same JVM.
        for (String key : new String[]{"lat", "lng", "province", "city", "district"}) {
            System.clearProperty("baidu.location." + key);
        }
    }

    /** 我的商家 from home's tab list, then its 筛选. */
    private Activity filter(String account) throws Exception {
        phone.login(account, "carmaid123");
        home = phone.follow();
        // Idling lets home finish starting before its tab list is toggled.
        phone.idle(500);
        ((HomeActivity) home).toggleTab();
        Ui.frames(phone);
        ListView tabs = (ListView) home.findViewById(R.id.tab_list_new_listView);
        // The tab entry is found by its adapter item rather than by text and clicked through its
        // child view, so the entry must be among the rows on screen.
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if (tabs.getAdapter().getItem(i) == TabType.WDSJ) {
                tabs.performItemClick(tabs.getChildAt(i), i, i);
            }
        }
        Ui.frames(phone);
        Ui.tap(phone, "筛选");
        return phone.follow();
    }

    /** Back on the dealer list after 确定: its next request. */
    private CrmServer.Call sure(Activity filter) throws Exception {
        // The list was already requested when it first loaded; counting calls before 确定 lets the
        // wait accept only a list request recorded at or after this index.
        int before = phone.server.calls().size();
        Ui.tap(phone, "确定");
        // 确定 finishes the filter at once, before the list's request is made.
        assertTrue(filter.isFinishing());
        phone.current = home;
        phone.idleUntil(() -> phone.server.calls().size() > before && phone.server.lastCall(LIST) != null
                && phone.server.calls().indexOf(phone.server.lastCall(LIST)) >= before);
        return phone.server.lastCall(LIST);
    }

    @Test
    public void aChoiceGoesBackToTheDealerList() throws Exception {
        Activity filter = filter("zhangwei");
        assertEquals(FilterActivity.class, filter.getClass());
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("人员", "全国", "所在城市", "关注度", "任务类型")));
        Ui.tap(phone, "关注度");
        Ui.tap(phone, "已关注");
        assertTrue(phone.texts().contains("已关注"));
        phone.screenshot("filter");
        // Choosing 已关注 under 关注度 is sent as focusstatus 1.
        assertEquals("1", sure(filter).param("focusstatus"));
    }

    @Test
    public void theOrgStructurePicksAnAdviser() throws Exception {
        Activity filter = filter("zhangwei");
        // The org tree behind 人员 is requested when the filter opens, before the item is tapped.
        assertTrue(phone.server.lastCall("/api/DealerFallCityController/DealerFallCityManager") != null);
        Ui.tap(phone, "人员");
        assertTrue(phone.texts().contains("华东大区"));
        Ui.tap(phone, "华北区");
        Ui.tap(phone, "北京");
        assertTrue(phone.texts().contains("王强"));
        phone.screenshot("filter-org");
        Ui.tap(phone, "李娜");
        assertTrue(phone.texts().contains("李娜"));
        CrmServer.Call list = sure(filter);
        // Picking an adviser sends that adviser's id and leaves areaid at 0.
        assertEquals("1002", list.param("adviserid"));
        assertEquals("0", list.param("areaid"));
    }

    @Test
    public void theCityComesFromTheLocationTheHotAreasAndTheDatabase() throws Exception {
        System.setProperty("baidu.location.lat", "39.92");
        System.setProperty("baidu.location.lng", "116.41");
        System.setProperty("baidu.location.province", "北京市");
        System.setProperty("baidu.location.city", "北京市");
        System.setProperty("baidu.location.district", "东城区");
        Activity filter = filter("zhangwei");
        Ui.tap(phone, "所在城市");
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("当前位置", "热门地区", "华东", "广东")));
        phone.screenshot("filter-city");
        // Several views read 北京 in the city picker, so the first match under the filter's window
        // is the one tapped.
        Ui.tap(phone, Ui.all(filter.getWindow().getDecorView(), "北京", new java.util.ArrayList<>()).get(0));
        // The located city is shown together with the located district.
        assertTrue(phone.texts().contains("北京-东城"));

        Ui.tap(phone, "北京-东城");
        Ui.tap(phone, "华东");
        Ui.tap(phone, "江苏");
        Ui.tap(phone, "南京");
        assertTrue(phone.texts().contains("江苏-南京"));
        CrmServer.Call list = sure(filter);
        // The chosen province and city are sent by code as pid and cid.
        assertEquals("320000", list.param("pid"));
        assertEquals("320100", list.param("cid"));

        // the city chosen is among the records the next time (the finished filter screen is gone by then, and with
        // it the city fragment SlidingUtil reuses: a phone would have destroyed it)
        java.lang.reflect.Field cityFragment = com.melrilio.CarMaid.utils.SlidingUtil.class.getDeclaredField("mSelectCityWr");
        cityFragment.setAccessible(true);
        cityFragment.set(null, null);
        Ui.tap(phone, "筛选");
        phone.follow();
        Ui.tap(phone, "所在城市");
        phone.screenshot("filter-city-records");
        // The city picked before now shows under 最近浏览.
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("最近浏览", "南京")));
    }

    @Test
    public void clearingEmptiesTheChoicesAndAConsultantHasNoOrgItem() throws Exception {
        Activity filter = filter("lina");
        // The consultant account's filter has no org item at all.
        assertFalse(phone.texts().contains("人员"));
        Ui.tap(phone, "车源状态");
        Ui.tap(phone, "有车源");
        assertEquals("1", sure(filter).param("carstatus"));

        Ui.tap(phone, "筛选");
        filter = phone.follow();
        // Reopening the filter keeps the previous choice selected.
        assertTrue(phone.texts().contains("有车源"));
        Ui.tap(phone, "清空");
        // 清空 asks for confirmation in an AlertDialog before clearing anything.
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(phone.texts().size() > 0 && confirm.isShowing());
        int before = phone.server.calls().size();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        phone.idle(100);
        assertTrue(filter.isFinishing());
        phone.current = home;
        phone.idleUntil(() -> phone.server.calls().indexOf(phone.server.lastCall(LIST)) >= before);
        // Clearing sends carstatus empty rather than keeping 1.
        assertEquals("", phone.server.lastCall(LIST).param("carstatus"));
    }
}
