/*
 * Tests choosing a dealer for a new visit. The create page opens the selection page, which lists
 * the adviser's dealers, searches them by keyword, and returns the chosen ones to the create page
 * as a serializable result. Both activities are kept, because the result must be replayed into the
 * create page by hand. The second test covers an empty search, a search with no match, and leaving
 * without a choice.
 */
package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.bean.BizSelectedResult;
import com.melrilio.CarMaid.work_visit.WorkVisitCreateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkVisitBizSelectTest {

    /**
     * Both the first load and each search go to this path, so lastCall shows the parameters of the
     * latest one.
     */
    private static final String SEARCH = "/api/DealerNew/GetDealerListByAdviserKeyword";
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

    /** 拜访计划 → 新建拜访 → 选择商家 */
    private Activity[] openSelection() throws InterruptedException {
        // The page is opened the same way in both tests: launch, open the create page, tap its
        // business field, and wait until a known dealer is listed.
        phone.launch();
        JumpPageController.getInstance().jump2WorkVisitCreatePage(phone.current);
        Activity create = phone.follow();
        phone.click(create.findViewById(R.id.tv_business));
        Activity select = phone.follow();
        assertEquals(WorkVisitBizSelectActivity.class, select.getClass());
        phone.idleUntil(() -> MoreScreens.withText(select, "北京通州永利汽车贸易有限公司") != null);
        // The create page is returned too, so the test can deliver the selection result to it.
        return new Activity[]{create, select};
    }

    private void search(Activity select, String text) throws InterruptedException {
        // The reset makes the latest toast after a search belong to that search alone.
        ShadowToast.reset();
        ((EditText) select.findViewById(R.id.et_search)).setText(text);
        phone.click(select.findViewById(R.id.btn_search));
        // The idle gives the search request time to be sent and answered.
        phone.idle(500);
    }

    @Test
    public void theAdvisersDealersAreSearchedAndTheChosenOneGoesBackToTheVisit() throws Exception {
        Activity[] pages = openSelection();
        Activity create = pages[0];
        Activity select = pages[1];
        // The list is asked for by adviser, here user 2001.
        assertEquals("2001", phone.server.lastCall(SEARCH).param("crmuserid"));
        assertTrue(phone.texts().contains("北京朝阳恒通汽车贸易有限公司"));
        assertTrue(phone.texts().contains("通州区新华西街60号"));

        search(select, "通州");
        // The search is known to be done once a dealer without the keyword has left the list.
        phone.idleUntil(() -> MoreScreens.withText(select, "北京朝阳恒通汽车贸易有限公司") == null);
        assertEquals("通州", phone.server.lastCall(SEARCH).param("keyword"));
        RecyclerView list = (RecyclerView) select.findViewById(R.id.rv);
        // Only the row's select button marks the dealer; tapping elsewhere in the row is not used.
        phone.click(MoreScreens.row(list, "北京通州永利汽车贸易有限公司").findViewById(R.id.ib_select_status));
        // Two dealers match the keyword.
        assertEquals(2, list.getAdapter().getItemCount());

        // Once a dealer is chosen, the top bar's right button asks for confirmation before
        // returning; the positive button finishes with the result.
        phone.click(MoreScreens.topBarRight(select.findViewById(R.id.topBar), 0));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        phone.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        BizSelectedResult chosen = (BizSelectedResult) result.getSerializableExtra("bizInfos");
        // bizIds carries the chosen dealer's id, 3006.
        assertEquals("3006", chosen.bizIds);

        // startedForResult finds the intent the create page started, and receiveResult replays the
        // result for it. Setting phone.current makes texts read the create page.
        shadowOf(create).receiveResult(MoreScreens.startedForResult(create, WorkVisitBizSelectActivity.class), Activity.RESULT_OK, result);
        phone.current = create;
        assertTrue(phone.texts().contains("北京通州永利汽车贸易有限公司"));
        // The create page shows the chosen dealer's name and its level.
        assertTrue(phone.texts().contains("A级"));
    }

    @Test
    public void anEmptySearchIsRefusedAndOneWithoutMatchesIsTold() throws Exception {
        Activity select = openSelection()[1];

        search(select, "");
        // An empty keyword is refused on the page itself, so the last recorded request is still
        // the first load, without a keyword.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(phone.server.lastCall(SEARCH).params.get("keyword"));

        search(select, "天津");
        phone.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有匹配结果", ShadowToast.getTextOfLatestToast());
        // With no match the earlier rows stay in the list.
        assertTrue(phone.texts().contains("北京通州永利汽车贸易有限公司"));

        // 没选商家，返回不用确认
        phone.click(MoreScreens.topBarRight(select.findViewById(R.id.topBar), 0));
        // With nothing chosen, the same button finishes the page at once.
        assertTrue(select.isFinishing());
    }
}
