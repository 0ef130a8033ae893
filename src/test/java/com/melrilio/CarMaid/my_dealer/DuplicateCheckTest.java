/*
 * Exercises the duplicate-check tools. Dealers are looked up by mobile or by name, and cars by
 * VIN. Each page is opened either from the workbench tool menu, which setUp makes available by
 * logging in as a consultant, or directly through JumpPageController. Results are read from the
 * screen and from the requests on phone.server. Claiming a dealer writes its collarstate on the
 * server, and one test changes that record between search and claim.
 */
package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.jump.JumpPageController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.CrmServer;

@RunWith(RobolectricTestRunner.class)
public class DuplicateCheckTest {

    /**
     * The dealer search path; it takes both names and mobiles in its dealername param.
     */
    private static final String SIMILAR = "/api/DealerNew/GetSimilarDealer";
    private static final String VIN = "/api/DealerNew/GetCarByVincode";
    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
        // 工作台的工具按钮只给顾问
        MoreScreens.loggedIn(phone, "lina");
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** The workbench's tool menu (a consultant's) opens the entry of this title. */
    private Activity fromToolMenu(String entry) throws InterruptedException {
        phone.launch();
        Activity home = phone.follow();
        phone.idle(1000);
        phone.click(home.findViewById(R.id.ib_tool_menu));
        phone.idle(1000);
        RecyclerView menu = MoreScreens.list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        MoreScreens.tap(phone, MoreScreens.row(menu, entry));
        phone.idle(1000);
        return phone.follow();
    }

    /**
     * Returns the server's stored record for the id. Tests both read it and change it in place.
     */
    private JsonObject dealer(String id) {
        return CrmServer.find(phone.server.list("dealers"), "dealerid", id);
    }

    @Test
    public void aMobileFindsTheDealerUsingItWhichCanThenBeClaimed() throws Exception {
        Activity page = fromToolMenu("商家查重");
        assertEquals(DealerCheckDuplicateActivity.class, page.getClass());

        MoreScreens.search(phone, page, "13700000005");
        phone.idleUntil(() -> MoreScreens.withText(page, "北京丰台顺达车行") != null);
        assertEquals("13700000005", phone.server.lastCall(SIMILAR).param("dealername"));
        assertTrue(phone.texts().containsAll(Arrays.asList("地区：北京 北京", "新开发", "顾问：李娜")));

        phone.click(MoreScreens.withText(page, "领取"));
        // Claiming asks for confirmation; the positive button sends the claim for dealer 3005.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.idleUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3005", phone.server.lastCall("/api/DealerNew/AllocationDealerNew").param("dealerid"));
        // A claim sets collarstate to 1 on the server, and the row loses its claim button.
        assertEquals(1, dealer("3005").get("collarstate").getAsInt());
        assertNull(MoreScreens.withText(page, "领取"));
    }

    @Test
    public void aNameFindsItsLookAlikesAndAClaimedDealerCannotBeClaimedAgain() throws Exception {
        phone.launch();
        JumpPageController.getInstance().jump2CheckDuplicate(phone.current);
        Activity page = phone.follow();

        // An empty name is refused with a toast, and no search request is made.
        MoreScreens.search(phone, page, "");
        assertEquals("请输入商家名称", ShadowToast.getTextOfLatestToast());
        assertNull(phone.server.lastCall(SIMILAR));

        MoreScreens.search(phone, page, "顺达车行");
        phone.idleUntil(() -> MoreScreens.withText(page, "领取") != null);
        // 查到后、领取前被别的顾问领走了
        dealer("3005").addProperty("collarstate", 1);
        phone.click(MoreScreens.withText(page, "领取"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait matches the toast's start only; the exact text is asserted next.
        phone.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("该商家已被"));
        assertEquals("该商家已被领取", ShadowToast.getTextOfLatestToast());

        MoreScreens.search(phone, page, "恒通汽车");
        phone.idleUntil(() -> MoreScreens.withText(page, "北京朝阳恒通汽车贸易有限公司") != null);
        // A dealer found already claimed is shown without a claim button.
        assertNull(MoreScreens.withText(page, "领取"));

        MoreScreens.search(phone, page, "南京秦淮");
        // When nothing is similar, the page shows a message quoting the keyword, and earlier
        // results are gone.
        phone.idleUntil(() -> MoreScreens.withText(page, "没有找到与“南京秦淮”相似的商家") != null);
        assertNull(MoreScreens.withText(page, "北京朝阳恒通汽车贸易有限公司"));
    }

    @Test
    public void aVinFindsTheCarsOfAnyDealerAndOneOpensItsDetail() throws Exception {
        Activity page = fromToolMenu("车源查重");
        assertEquals(CarCheckDuplicationActivity.class, page.getClass());

        MoreScreens.search(phone, page, "3043001");
        // The summary line gives the count of matching cars and their average price. It is waited
        // on because it shows only after the response arrives.
        phone.idleUntil(() -> MoreScreens.withText(page, "共2辆车，平均价格12.65万元") != null);
        assertEquals("3043001", phone.server.lastCall(VIN).param("vincode"));
        // The first request asks for page 1.
        assertEquals("1", phone.server.lastCall(VIN).param("pageindex"));
        assertTrue(phone.texts().containsAll(Arrays.asList("商家：3001 北京朝阳恒通汽车贸易有限公司",
                "商家：3002 北京海淀鑫源二手车行")));

        RecyclerView list = MoreScreens.list(page.findViewById(R.id.refreshView));
        // Tapping a row opens the car's web detail page. Its URL carries the carid and dealerid of
        // that row.
        phone.click(MoreScreens.row(list, "商家：3002 北京海淀鑫源二手车行"));
        Activity detail = phone.follow();
        assertEquals(DealerCarDetailActivity.class, detail.getClass());
        String url = org.robolectric.Shadows.shadowOf(MoreScreens.webView(detail.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url.contains("carid=880005") && url.contains("dealerid=3002"));
    }

    @Test
    public void anEmptyVinIsRefusedAndAnUnknownOneFindsNothing() throws Exception {
        phone.launch();
        JumpPageController.getInstance().jump2CarCheckDuplication(phone.current);
        Activity page = phone.follow();

        // A VIN of one space is refused as empty, and no request is made.
        MoreScreens.search(phone, page, " ");
        assertEquals("请输入VIN码", ShadowToast.getTextOfLatestToast());
        assertNull(phone.server.lastCall(VIN));

        // An unknown VIN is still sent, and the page then shows its empty-state text.
        MoreScreens.search(phone, page, "ZZZ999");
        assertTrue(phone.idleUntil(() -> MoreScreens.withText(page, "暂无数据") != null));
        assertEquals("ZZZ999", phone.server.lastCall(VIN).param("vincode"));
    }
}
