/*
 * Drives the dealer editor end to end under Robolectric. Each test reaches it through the dealer
 * list, the H5 detail page that DealerPage plays, and the detail page's title menu. It then types
 * into the editor's fields and checks three things: the requests recorded on phone.server, the
 * dealer records that server holds, and what the screens show. The save test also reads the
 * JavaScript last evaluated in the detail web view, so openEditor keeps that activity in the
 * detail field. Every test gets a fresh AppDriver, which tearDown closes.
 */
package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.dealer_change.DealerChangeCreateActivity;

import standin.CrmServer;

/**
 * Editing a dealer's base info from its detail page (DealerEditActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class DealerEditTest {

    /**
     * Path of the save request. lastCall returns null for it until a save has actually reached the
     * server, which the duplicate-mobile test relies on.
     */
    private static final String CHANGE = "/api/DealerInfoChange/BaseInfoChange";

    private AppDriver phone;
    /**
     * Set by openEditor and read only after the editor has finished, to see whether the page
     * behind it was told to reload.
     */
    private Activity detail;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Reads the stored record by id, so a test can check what a save wrote rather than what the
     * screen shows.
     */
    private JsonObject dealer(int id) {
        return CrmServer.find(phone.server.list("dealers"), "dealerid", String.valueOf(id));
    }

    /**
     * The order matters. The dealer tab must be showing before DealerPage.open can find the row,
     * and title button 0 opens the menu that holds the edit entry. The test fails unless the
     * started activity is DealerEditActivity.
     */
    private Activity openEditor(String dealerName) throws Exception {
        Screen.myDealers(phone);
        detail = DealerPage.open(phone, dealerName);
        phone.click(Screen.titleButton(detail, true, 0));
        Screen.tap(phone, "编辑商家信息");
        Activity editor = phone.follow();
        assertEquals(DealerEditActivity.class, editor.getClass());
        return editor;
    }

    @Test
    public void theDetailsEditorShowsTheDealerAndSavesItsChanges() throws Exception {
        Activity editor = openEditor("北京朝阳恒通汽车贸易有限公司");
        assertTrue(phone.texts().contains("北京朝阳恒通汽车贸易有限公司"));
        // Province and city names come from the pname and cname that DealerPage.detail sends,
        // joined by spaces. The trailing space goes with the empty sname.
        assertTrue(phone.texts().contains("北京 北京 "));
        assertTrue(phone.texts().contains("朝阳区东三环中路18号"));
        assertTrue(phone.texts().contains("13700000001"));
        // DealerPage.detail sends the line number as "010-65001001-8". The editor splits it into
        // parts, and only the middle part lands in et_tel.
        assertEquals("65001001", ((EditText) editor.findViewById(R.id.et_tel)).getText().toString());

        Screen.tap(phone, "请选择市场");
        assertTrue(Screen.shows(phone, "北京花乡二手车市场"));
        // The market list is requested with the dealer's city id, 110100, as cid.
        assertEquals("110100", phone.server.lastCall("/api/DealerNew/GetCarMarketListNew").param("cid"));
        // Frames let the picker open before the tap, and close before the chosen market is read
        // back.
        Screen.frames(phone, 500);
        Screen.tap(phone, "北京花乡二手车市场");
        Screen.frames(phone, 500);
        assertTrue(phone.texts().contains("北京花乡二手车市场"));

        ((EditText) editor.findViewById(R.id.et_address_details)).setText("朝阳区东三环中路20号");
        ((EditText) editor.findViewById(R.id.et_phone)).setText("13700000099");
        Screen.tap(phone, "保存");
        // Saving goes through the mobile duplicate check before the change is posted, so the test
        // polls for the change request instead of reading it at once.
        assertTrue(phone.idleUntil(() -> phone.server.lastCall(CHANGE) != null));
        CrmServer.Call call = phone.server.lastCall(CHANGE);
        assertEquals("3001", call.param("dealerid"));
        assertEquals("702", call.param("marketid"));
        // The area code and the extension of the split number come back out as linkphone and
        // linkphone3.
        assertEquals("010", call.param("linkphone"));
        assertEquals("8", call.param("linkphone3"));
        // The "1" at the front matches the businessdirection that DealerPage.detail sent.
        assertTrue(call.param("dealerbusiness").startsWith("1"));
        assertEquals("13700000099", phone.server.lastCall("/api/DealerInfoChange/CheckMobileRepeat").param("mobile"));
        // The editor finishes only after the save goes through; by then the server record holds
        // the typed address and mobile.
        assertTrue(phone.idleUntil(editor::isFinishing));
        assertEquals("朝阳区东三环中路20号", dealer(3001).get("address").getAsString());
        assertEquals("13700000099", dealer(3001).get("dealerlinkphone").getAsString());
        // The reload reaches the detail page's web view through the JS bridge. It is polled with
        // Screen.until because it need not happen at the moment the editor finishes.
        assertTrue(Screen.until(phone, () -> String.valueOf(shadowOf(DealerPage.webView(detail)).getLastEvaluatedJavascript())
                .contains("AHJsBridge.invoke(\"cmReload\",{},null)")));
    }

    @Test
    public void aMobileAnotherDealerUsesIsShownAndNothingIsSaved() throws Exception {
        Activity editor = openEditor("北京朝阳恒通汽车贸易有限公司");
        ((EditText) editor.findViewById(R.id.et_phone)).setText("13700000002");
        Screen.tap(phone, "保存");
        // The check first shows a ProgressDialog, so the wait skips that and waits for a dialog of
        // another kind.
        assertTrue(phone.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        assertEquals("该商家手机号13700000002与北京海淀鑫源二手车行商家重复，请先处理重复号码后再变更商家信息",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // When the mobile belongs to another dealer, no change request is made and the editor
        // stays open.
        assertNull(phone.server.lastCall(CHANGE));
        assertTrue(!editor.isFinishing());

        ((EditText) editor.findViewById(R.id.et_phone)).setText("");
        Screen.tap(phone, "保存");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyingForAChangeChecksTheMobileFirst() throws Exception {
        openEditor("北京朝阳恒通汽车贸易有限公司");
        Screen.tap(phone, "申请变更商家信息");
        // The lambda can only capture effectively final locals, so a one-element array carries the
        // intent it finds back out.
        Intent[] next = new Intent[1];
        assertTrue(phone.idleUntil(() -> (next[0] = shadowOf(phone.app).getNextStartedActivity()) != null));
        // Even with the mobile unchanged, it is checked before the change form opens.
        assertEquals("13700000001", phone.server.lastCall("/api/DealerInfoChange/CheckMobileRepeat").param("mobile"));
        assertEquals(DealerChangeCreateActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
