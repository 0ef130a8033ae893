/*
 * Tests two kinds of search. One is the dealer search page opened from the dealer list's title
 * bar; the other is the pickers used to choose a dealer or signing company. Dealer searches are
 * typed and submitted through the keyboard's search action, then checked in the keyword param of
 * the list request, the shown results, and a history that lists the newest first and can be
 * cleared. A blank keyword must be refused with no request. The picker test logs in as a
 * consultant and opens the pickers through JumpPageController with different kind arguments.
 */
package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.bean.BizSelectedResult;

@RunWith(RobolectricTestRunner.class)
public class DealerSearchTest {

    /**
     * The dealer list path, which the search page also uses with dealerkeyword set.
     */
    private static final String LIST = "/api/DealerNew/GetDealerListByCondition";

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
     * Title button 1 of the current screen opens the search. The dealer list has to be current
     * when this is called.
     */
    private Activity openSearch() throws InterruptedException {
        phone.click(Screen.titleButton(phone.current, true, 1));
        Activity search = phone.follow();
        assertEquals(DealerSearchActivity.class, search.getClass());
        return search;
    }

    /**
     * Submits the way the keyboard would, by firing IME_ACTION_SEARCH on the input. It does not
     * idle, so callers wait for the result themselves.
     */
    private void search(Activity search, String keyword) {
        EditText input = (EditText) search.findViewById(R.id.et_search_input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchingByNameOrIdShowsTheDealersAndKeepsTheHistory() throws Exception {
        Activity home = Screen.myDealers(phone);
        Activity search = openSearch();
        search(search, "海淀");
        assertTrue(Screen.shows(phone, "共2家商家"));
        assertEquals("海淀", phone.server.lastCall(LIST).param("dealerkeyword"));
        // The search asks only for dealers of status 1, as the map does.
        assertEquals("1", phone.server.lastCall(LIST).param("dealerstatus"));
        assertTrue(phone.texts().contains("北京海淀鑫源二手车行"));
        assertTrue(phone.texts().contains("北京海淀中信车行"));

        // A dealer id works as a keyword too; "3017" finds its dealer.
        search(search, "3017");
        assertTrue(phone.idleUntil(() -> phone.texts().contains("天津河西盛世车行")));
        phone.click(search.findViewById(R.id.tv_close));
        assertTrue(search.isFinishing());

        // The search page has finished, so the driver is pointed back at the list page by hand
        // before the search is opened again.
        phone.current = home;
        Activity again = openSearch();
        assertTrue(phone.texts().contains("最近搜索"));
        // In the history, the later search "3017" is listed above "海淀".
        assertTrue(phone.texts().indexOf("3017") < phone.texts().indexOf("海淀"));
        // The current request count is noted first, because a tapped history entry runs its search
        // again; growth in the count shows that search happened.
        int calls = phone.server.calls().size();
        Screen.tap(phone, "海淀");
        assertTrue(phone.idleUntil(() -> phone.server.calls().size() > calls));
        assertEquals("海淀", phone.server.lastCall(LIST).param("dealerkeyword"));

        // Focus goes back to the input before the clear entry is tapped. Clearing drops the stored
        // history altogether, so the provider returns null, and the entries leave the screen.
        again.findViewById(R.id.et_search_input).requestFocus();
        Screen.tap(phone, "清空记录");
        assertNull(SpDataProvider.getDealerSearchHistory());
        assertFalse(phone.texts().contains("3017"));
    }

    @Test
    public void anEmptyKeywordIsRefusedBeforeAnyRequest() throws Exception {
        Screen.myDealers(phone);
        Activity search = openSearch();
        int calls = phone.server.calls().size();
        // A keyword of spaces only counts as empty. The 500 ms idle before comparing counts shows
        // no request goes out later either.
        search(search, "  ");
        assertEquals("请输入商家名称或商家ID", ShadowToast.getTextOfLatestToast());
        phone.idle(500);
        assertEquals(calls, phone.server.calls().size());
    }

    @Test
    public void dealerPickersSearchTheAdvisersRentalAndSigningCompanies() throws Exception {
        phone.login("lina", "carmaid123");
        Activity home = phone.follow();
        // The fourth argument picks the kind of list. With 1, the adviser's own dealers come from
        // the adviser endpoint, which gets "1002" as crmuserid; other dealers are left out.
        JumpPageController.getInstance().jump2WorkVisitBizSelectPage(home, new BizSelectedResult(), "1002", false, 1, 1);
        Activity picker = phone.follow();
        assertTrue(phone.idleUntil(() -> phone.texts().contains("北京海淀鑫源二手车行")));
        assertEquals("1002", phone.server.lastCall("/api/DealerNew/GetDealerListByAdviserKeyword").param("crmuserid"));
        assertFalse(phone.texts().contains("北京朝阳恒通汽车贸易有限公司"));
        ((EditText) picker.findViewById(R.id.et_search)).setText("昌平");
        phone.click(picker.findViewById(R.id.btn_search));
        // A keyword search replaces the list with the adviser's matching dealers only.
        assertTrue(Screen.until(phone, () -> !phone.texts().contains("北京海淀鑫源二手车行")));
        assertEquals("昌平", phone.server.lastCall("/api/DealerNew/GetDealerListByAdviserKeyword").param("keyword"));
        assertTrue(phone.texts().contains("北京昌平鼎盛二手车行"));

        // Kind 2 lists the dealers taken from rental leads, requested with rentaltype "1".
        JumpPageController.getInstance().jump2WorkVisitBizSelectPage(home, new BizSelectedResult(), "1002", false, 2, 1);
        phone.follow();
        assertTrue(phone.idleUntil(() -> phone.texts().contains("天津河西盛世车行")));
        assertEquals("1", phone.server.lastCall("/api/RentalLeads/GetDealersListByRentalLeads").param("rentaltype"));
        assertFalse(phone.texts().contains("北京海淀鑫源二手车行"));

        // Kind 4 lists signing companies in a fixed order. A keyword with no match gives a toast
        // rather than an empty list.
        JumpPageController.getInstance().jump2WorkVisitBizSelectPage(home, new BizSelectedResult(), "1002", true, 4, 1);
        Activity companies = phone.follow();
        assertTrue(Screen.shows(phone, "北京恒通汽车服务有限公司"));
        assertTrue(phone.texts().contains("签约公司名称"));
        assertTrue(phone.texts().indexOf("北京恒通汽车服务有限公司") < phone.texts().indexOf("上海安信汽车服务有限公司"));
        assertTrue(phone.texts().indexOf("上海安信汽车服务有限公司") < phone.texts().indexOf("天津骏驰汽车销售服务有限公司"));
        ((EditText) companies.findViewById(R.id.et_search)).setText("火星");
        phone.click(companies.findViewById(R.id.btn_search));
        assertTrue(phone.idleUntil(() -> "没有匹配结果".equals(ShadowToast.getTextOfLatestToast())));
    }
}
