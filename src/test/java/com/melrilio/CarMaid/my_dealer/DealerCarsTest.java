/*
 * Robolectric tests of a dealer's car list screen, run on an AppDriver that logs in before each
 * test and answers through CrmServer, whose recorded calls the tests inspect. openCars opens the
 * list from a page link and waits for the first list request. requested counts calls to the
 * car-list path, so each filter change can be awaited by the running total. cars reads the car ids
 * from the list's adapter. The tests check the request parameters, the summary and rows shown, the
 * detail page and its share chooser, the status and sort filters, and the error toast for an
 * unknown dealer.
 */
package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.adapter.DealerCarAdapter;
import com.melrilio.CarMaid.my_dealer.bean.CarItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
public class DealerCarsTest {

    /**
     * Path of the car-list request; requested and the tests match recorded server calls against
     * it.
     */
    private static final String CARS = "/api/DealerNew/GetDealerCarListByCondition";
    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
        MoreScreens.loggedIn(phone);
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** The dealer's page links to its cars. */
    private Activity openCars(String dealerId) throws InterruptedException {
        // The link's param is the JSON {"dealerid":"<id>"}; requested(1) then waits until exactly
        // one car-list call reached the server, so callers start from a loaded first page.
        Activity page = MoreScreens.openLink(phone, "dealercarlist", "{\"dealerid\":\"" + dealerId + "\"}", DealerCarListActivity.class);
        requested(1);
        return page;
    }

    /**
     * Counts add up over a whole test: 1 after opening, 2 after one filter change, and 4 after
     * choosing a status and then an order, one request per choice. The extra 300 ms idle lets the
     * response reach the list after the call is recorded.
     */
    private void requested(int count) throws InterruptedException {
        phone.idleUntil(() -> phone.server.calls().stream().filter(c -> c.path.equals(CARS)).count() == count);
        phone.idle(300);
    }

    private static List<Long> cars(Activity page) {
        RecyclerView list = MoreScreens.list(page.findViewById(R.id.refreshView));
        List<Long> out = new ArrayList<>();
        // getItems is cast to a raw list and each element to CarItem; ids come out in adapter
        // order, so comparing with a list also checks the order shown.
        for (Object car : (List<?>) ((DealerCarAdapter) list.getAdapter()).getItems()) {
            out.add(((CarItem) car).carid);
        }
        return out;
    }

    @Test
    public void theDealersCarsOnSaleShowAndACarOpensItsDetailPageWhichCanBeShared() throws Exception {
        Activity page = openCars("3001");
        CrmServer.Call call = phone.server.lastCall(CARS);
        assertEquals("3001", call.param("dealerid"));
        assertEquals("2", call.param("carstatus"));
        assertEquals("1", call.param("sorttype"));
        assertTrue(phone.idleUntil(() -> phone.texts().contains("共2辆车，平均价格11.20万元")));
        assertEquals(Arrays.asList(880001L, 880002L), cars(page));
        assertTrue(phone.texts().containsAll(Arrays.asList("大众 迈腾 2016款 1.8TSI 豪华型", "12.80万", "ID：880001",
                "发布：2026-11-28", "审核状态：在售")));

        RecyclerView list = MoreScreens.list(page.findViewById(R.id.refreshView));
        phone.click(MoreScreens.row(list, "ID：880001"));
        Activity detail = phone.follow();
        assertEquals(DealerCarDetailActivity.class, detail.getClass());
        assertTrue(phone.texts().contains("车源详情"));
        // The detail is a web page; the loaded URL's path and its carid and dealerid query
        // parameters show which car and dealer it was opened for.
        Uri url = Uri.parse(shadowOf(MoreScreens.webView(detail.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("/crm/web/v371/car/detail.html", url.getPath());
        assertEquals("880001", url.getQueryParameter("carid"));
        assertEquals("3001", url.getQueryParameter("dealerid"));

        // 详情页加载完车源信息后交给原生分享
        MoreScreens.pageCalls(phone, detail.getWindow().getDecorView(), "cmShareCarDetail", "{\"content\":\"大众 迈腾 2016款 12.80万\"}");
        phone.click(MoreScreens.withText(detail, "分享"));
        // Sharing goes through a chooser whose wrapped intent carries the text the page passed in
        // with cmShareCarDetail.
        Intent share = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("大众 迈腾 2016款 12.80万", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherStatusesAndOrdersAreAskedForAsChosen() throws Exception {
        Activity page = openCars("3001");

        phone.click(page.findViewById(R.id.tv_car_status));
        // Picking the "audit not passed" status sends a second request, with carstatus 1.
        MoreScreens.choose(phone, page, "审核未通过");
        requested(2);
        assertEquals("1", phone.server.lastCall(CARS).param("carstatus"));
        assertTrue(phone.idleUntil(() -> phone.texts().containsAll(Arrays.asList("共1辆车，平均价格8.90万元", "未通过原因：车辆照片不清晰"))));

        phone.click(page.findViewById(R.id.tv_car_status));
        MoreScreens.choose(phone, page, "待审核");
        // Status and sort are changed back to back before waiting; each choice sends its own
        // request, hence the wait for a total of 4.
        phone.click(page.findViewById(R.id.tv_sort));
        MoreScreens.choose(phone, page, "价格最高");
        requested(4);
        assertEquals("0", phone.server.lastCall(CARS).param("carstatus"));
        assertEquals("3", phone.server.lastCall(CARS).param("sorttype"));
        assertTrue(phone.idleUntil(() -> cars(page).equals(Arrays.asList(880003L))));
    }

    @Test
    public void anUnknownDealersCarsAreRefusedWithTheServersMessage() throws Exception {
        openCars("3999");
        // For an unknown dealer id the server's error message shows as a toast, and no empty
        // summary line is drawn.
        phone.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("数据不存在", ShadowToast.getTextOfLatestToast());
        assertNull(MoreScreens.withText(phone.current, "共0辆车，平均价格0.0万元"));
    }
}
