/*
 * Covers two map screens. DealerMapLocationActivity is reached from the dealer tab's map button or
 * from the editor's location icon; DealerMapActivity marks a single dealer. The position the app
 * gets is taken from the baidu.location.* system properties, which locateAt and one test set and
 * tearDown clears, so a test that sets none runs with no position fix. Each test checks the
 * map-list request on phone.server, the overlays on the Baidu map, and the address pager, whose
 * pages hold each dealer's name, address and navigation button. The map's result is handed to the
 * editor by hand through the editor's shadow.
 */
package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.FragmentRootActivity;
import com.melrilio.CarMaid.common.TempDataManager;
import com.melrilio.CarMaid.common.jump.JumpDealerDetailModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.adapter.DealerMapAddressAdapter;
import com.melrilio.CarMaid.my_dealer.bean.DealerDetailInfo;
import com.melrilio.CarMaid.utils.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
public class DealerMapTest {

    /**
     * The dealer tab's list uses the same path; mapCall tells the map's request apart by its
     * maxradius param.
     */
    private static final String MAP_LIST = "/api/DealerNew/GetDealerListByCondition";
    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
        MoreScreens.loggedIn(phone);
    }

    @After
    public void tearDown() {
        phone.close();
        // System properties outlive a test, so each key set here is cleared to leave the next test
        // without a position fix.
        for (String key : new String[]{"lat", "lng", "province", "city", "district"}) {
            System.clearProperty("baidu.location." + key);
        }
    }

    /**
     * The values go out unchanged: "39.915" set here is asserted as usermaplat "39.915".
     */
    private static void locateAt(String lat, String lng) {
        System.setProperty("baidu.location.lat", lat);
        System.setProperty("baidu.location.lng", lng);
    }

    /** The map button of the 我的商家 tab opens the map of dealers around me. */
    private Activity openAroundMap() throws Exception {
        View tab = MoreScreens.myDealers(phone);
        phone.click(MoreScreens.topBarRight(tab.findViewById(R.id.topBar), 0));
        Activity map = phone.follow();
        assertEquals(DealerMapLocationActivity.class, map.getClass());
        // The wait needs both the map request and the pager's adapter. Its result is not checked
        // here, because each test asserts what it needs afterwards.
        phone.idleUntil(() -> mapCall() != null && ((ViewPager) map.findViewById(R.id.vp_address)).getAdapter() != null);
        return map;
    }

    /**
     * Returns the last request to the list path only if it carries maxradius. A plain list request
     * therefore counts as no map call, and null means none was made.
     */
    private CrmServer.Call mapCall() {
        CrmServer.Call call = phone.server.lastCall(MAP_LIST);
        return call != null && call.params.containsKey("maxradius") ? call : null;
    }

    private static BaiduMap baiduMap(Activity activity) {
        return ((MapView) activity.findViewById(R.id.mapView)).getMap();
    }

    /** The page of the address pager now shown. */
    private static View shownAddress(Activity map) {
        ViewPager pager = (ViewPager) map.findViewById(R.id.vp_address);
        String name = ((DealerMapAddressAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).name;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView tv = (TextView) pager.getChildAt(i).findViewById(R.id.tv_name);
            if (tv.getText().toString().endsWith("." + name)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aroundMapShowsTheDealersNearMyPositionAndOpensOne() throws Exception {
        locateAt("39.915", "116.455");
        Activity map = openAroundMap();

        CrmServer.Call call = mapCall();
        assertEquals("39.915", call.param("usermaplat"));
        assertEquals("116.455", call.param("usermaplng"));
        // The request sends a fixed 2000 radius around the fix, and only dealers of status 1.
        assertEquals("2000", call.param("maxradius"));
        assertEquals("1", call.param("dealerstatus"));
        // The single overlay means that only one dealer lies within that radius of the set
        // position.
        assertEquals(1, baiduMap(map).getOverlays().size());
        View page = shownAddress(map);
        assertEquals("1.北京朝阳恒通汽车贸易有限公司", text(page, R.id.tv_name));
        assertEquals("朝阳区东三环中路18号", text(page, R.id.tv_address));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_pay_tip).getVisibility());
        assertEquals("导航", text(page, R.id.tv_location));

        // The navigate button opens a geo: URI at the dealer's own coordinates, 39.92,116.46, not
        // at the user's position.
        phone.click(page.findViewById(R.id.tv_location));
        Intent navigate = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        assertTrue(navigate.getData().toString().startsWith("geo:39.92,116.46?q="));

        // Tapping the page opens the detail host. The dealer id and type reach it through
        // TempDataManager under "INTENT_DATA_KEY".
        phone.click(page);
        Intent detail = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(FragmentRootActivity.class.getName(), detail.getComponent().getClassName());
        JumpDealerDetailModel model = TempDataManager.getInstance().getIntentData(detail, "INTENT_DATA_KEY");
        assertEquals("3001", model.getDealerId());
        assertEquals("1", model.getTypeId());
    }

    @Test
    public void withoutAFixTheMapShowsAllMatchingDealersAndAMarkerTurnsThePager() throws Exception {
        Activity map = openAroundMap();

        // With no fix, the app shows a toast and still asks for the map list with latitude "0".
        assertEquals(map.getString(R.string.location_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("0", mapCall().param("usermaplat"));
        BaiduMap baiduMap = baiduMap(map);
        // With no fix, all 21 matching dealers get a marker, not just nearby ones.
        assertEquals(21, baiduMap.getOverlays().size());
        // 列表的默认排序：任务最多的在前
        assertEquals("1.上海浦东安信汽车服务有限公司", text(shownAddress(map), R.id.tv_name));

        // Tapping the third marker (index 2) turns the pager to the dealer numbered 3 and moves
        // the map's centre to that dealer's latitude, 39.94. The 500 ms idle lets both settle.
        baiduMap.performMarkerClick((Marker) baiduMap.getOverlays().get(2));
        phone.idle(500);
        assertEquals("3.北京西城华联汽车贸易有限公司", text(shownAddress(map), R.id.tv_name));
        assertEquals(39.94, baiduMap.getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void pickingTheDealersAddressReturnsMyPositionToTheEditor() throws Exception {
        locateAt("39.915", "116.455");
        System.setProperty("baidu.location.province", "北京市");
        System.setProperty("baidu.location.city", "北京市");
        System.setProperty("baidu.location.district", "朝阳区");
        // The editor is opened directly with a DealerDetailInfo parsed from JSON, the way the
        // detail page hands it over. Its location icon opens the map in address-entry mode.
        phone.launch();
        // 商家详情页交给编辑页的商家信息
        DealerDetailInfo info = GsonUtil.fromJson("{\"dealerid\":3001,\"dealername\":\"北京朝阳恒通汽车贸易有限公司\","
                + "\"baseinfo\":{\"pid\":110000,\"cid\":110100,\"pname\":\"北京\",\"cname\":\"北京\",\"address\":\"朝阳区东三环中路18号\","
                + "\"latitude\":\"39.92\",\"longitude\":\"116.46\",\"mobile\":\"13700000001\"}}", DealerDetailInfo.class);
        JumpPageController.getInstance().jump2DealerEditActivity(phone.current, info);
        Activity edit = phone.follow();
        phone.click(edit.findViewById(R.id.iv_location));
        Activity map = phone.follow();
        assertEquals(DealerMapLocationActivity.class, map.getClass());
        assertTrue(phone.texts().contains("录入商家地址"));
        phone.idleUntil(() -> ((ViewPager) map.findViewById(R.id.vp_address)).getAdapter() != null);

        View page = shownAddress(map);
        // In this mode the single page is the current position. Its address joins the province and
        // district properties, "北京市" + "朝阳区", and no map-list request is made.
        assertEquals("1.当前位置", text(page, R.id.tv_name));
        assertEquals("北京市朝阳区", text(page, R.id.tv_address));
        assertEquals(39.915, baiduMap(map).getMapStatus().target.latitude, 1e-9);
        assertNull(mapCall());

        phone.click(page.findViewById(R.id.tv_location));
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The result is fed into the editor by hand with the request code the editor used to start
        // the map. Pointing phone.current at the editor then lets texts() read the editor.
        shadowOf(edit).receiveResult(MoreScreens.startedForResult(edit, DealerMapLocationActivity.class), Activity.RESULT_OK, shadowOf(map).getResultIntent());
        phone.current = edit;
        assertTrue(phone.texts().contains("北京市朝阳区"));
    }

    @Test
    public void aDealersMapMarksItAndItsNameShowsOnTheMarker() throws Exception {
        phone.launch();
        // 拜访详情、租赁详情页点商家地址
        JumpPageController.getInstance().jump2DealerMapPage(phone.current, "北京通州永利汽车贸易有限公司", "39.91", "116.65", -1);
        Activity map = phone.follow();
        assertEquals(DealerMapActivity.class, map.getClass());
        assertTrue(phone.texts().contains("北京通州永利汽车贸易有限公司"));
        BaiduMap baiduMap = baiduMap(map);
        // The map holds one marker at the given point and is centred on its longitude.
        Marker marker = (Marker) baiduMap.getOverlays().get(0);
        assertEquals(new LatLng(39.91, 116.65).latitude, marker.getPosition().latitude, 1e-9);
        assertEquals(116.65, baiduMap.getMapStatus().target.longitude, 1e-9);

        // A marker tap shows an info window, a Button with the dealer's name; a tap anywhere else
        // on the map removes it.
        baiduMap.performMarkerClick(marker);
        assertEquals("北京通州永利汽车贸易有限公司", ((Button) baiduMap.getInfoWindow().getView()).getText().toString());
        baiduMap.performMapClick(new LatLng(39.9, 116.6));
        assertNull(baiduMap.getInfoWindow());
    }
}
