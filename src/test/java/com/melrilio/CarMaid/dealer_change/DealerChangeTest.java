/*
 * Exercises the dealer-information change screens: the list with its audit-status filter per
 * account, a change's detail with its pass and refuse buttons, and the apply page the dealer edit
 * page opens. The class runs on a tall screen, so the detail's pictures and log are laid out
 * without scrolling. applyFor builds the dealer record the apply page receives and waits for its
 * qualification request; type and pick then fill its fields. Each test checks the parameters of
 * the last request CrmServer recorded and, through JsonCheck, the last application the server
 * kept.
 */
package com.melrilio.CarMaid.dealer_change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.contract.Taps;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.my_dealer.bean.DealerDetailInfo;

import standin.CrmServer;

/**
 * 商家信息变更申请: the list, a change's details and its audit, and applying for a change of name or of type. A tall
 * screen shows a change's pictures and log without scrolling (the page keeps its parts in fragments inside a list).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
public class DealerChangeTest {

    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    @Test
    public void theDirectorOpensAChangeAwaitingHimAndPassesIt() throws Exception {
        Taps.openTab(phone, "zhangwei", TabType.SJXXBGSQ);
        phone.idleUntil(() -> phone.texts().contains("李娜的变更商家名称申请"));
        // The list request's auditstatus depends on the account: this director account asks for
        // 20, while the consultant account in a later test asks for 0.
        assertEquals("20", phone.server.lastCall("/api/DealerInfoChange/GetApplyList").param("auditstatus"));
        assertTrue(phone.texts().containsAll(Arrays.asList("商家：北京海淀鑫源二手车行", "原因：工商注册名称已变更", "陈静的变更商家类型申请")));

        Taps.tap(phone, "李娜的变更商家名称申请");
        Activity detail = phone.follow();
        // A row opens its detail through a scheme link carrying dealer id, apply id and change
        // type; a name change travels as type 50.
        assertEquals("carmaid://scheme.crm.melrilio.com/modifydealerInfodetail?dealerid=3002&applyid=701&changetype=50",
                detail.getIntent().getDataString());
        phone.idleUntil(() -> phone.texts().contains("总监审批中"));
        assertTrue(phone.texts().containsAll(Arrays.asList("变更商家名称", "北京海淀鑫源汽车服务有限公司", "鑫源汽车", "正规经纪公司", "陈晓东")));
        // The log row's text keeps the run of spaces between name and result, so the expected
        // string must match it exactly.
        assertTrue(Taps.shows(phone, "刘敏        审批通过"));

        Taps.tap(phone, "通过");
        phone.idleUntil(() -> phone.texts().contains("变更成功"));
        assertEquals("审批通过", ShadowToast.getTextOfLatestToast());
        assertEquals("1", phone.server.lastCall("/api/DealerInfoChange/UpdateAuditStatus").param("ispass"));
        // After passing, the pass button is disabled, and the refreshed page must show the
        // new-name row once rather than repeating it.
        assertFalse(phone.current.findViewById(R.id.tv_approve_pass).isEnabled());
        assertEquals(1, java.util.Collections.frequency(phone.texts(), "新商家名称"));
        assertTrue(Taps.shows(phone, "张伟        审批通过"));
    }

    @Test
    public void aChangeOpenedByItsLinkIsTurnedDown() throws Exception {
        Taps.home(phone, "zhangwei");
        // A change opened straight from its link gets the same audit buttons as one opened from
        // the list; a type change travels as type 60.
        phone.start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("carmaid://scheme.crm.melrilio.com/modifydealerInfodetail?dealerid=3004&applyid=705&changetype=60")));
        phone.idleUntil(() -> phone.texts().contains("变更商家类型"));
        Taps.tap(phone, "不通过");
        phone.idleUntil(() -> phone.texts().contains("审核不通过"));
        assertEquals("已驳回该申请", ShadowToast.getTextOfLatestToast());
        // ispass carries the decision: 0 for a refusal here, 1 for a pass in the test above.
        assertEquals("0", phone.server.lastCall("/api/DealerInfoChange/UpdateAuditStatus").param("ispass"));
    }

    @Test
    public void aConsultantSeesEveryChangeButCannotAuditOne() throws Exception {
        Taps.openTab(phone, "lina", TabType.SJXXBGSQ);
        phone.idleUntil(() -> phone.texts().contains("李娜的变更商家名称申请"));
        assertEquals("0", phone.server.lastCall("/api/DealerInfoChange/GetApplyList").param("auditstatus"));
        Taps.tap(phone, "李娜的变更商家名称申请");
        phone.follow();
        phone.idleUntil(() -> phone.texts().contains("总监审批中"));
        // A consultant's detail hides the whole audit bar, so neither button can be tapped.
        assertEquals(View.GONE, phone.current.findViewById(R.id.ll_approve).getVisibility());
    }

    /** The change page as the dealer's edit page opens it (DealerEditActivity.onApplyClick). */
    private Activity applyFor(long dealerId, String name, int kind, String kindName) throws Exception {
        // The dealer record is built by hand with the fields these tests rely on, then passed the
        // way the edit page passes it.
        HomeActivity home = Taps.home(phone, "zhangwei");
        DealerDetailInfo info = new DealerDetailInfo();
        info.dealerid = dealerId;
        info.dealername = name;
        info.dealerstatus = 1;
        info.baseinfo = new DealerDetailInfo.BaseinfoBean();
        info.baseinfo.companykind = kind;
        info.baseinfo.kindname = kindName;
        info.auditinfo = new DealerDetailInfo.AuditinfoBean();
        // The short name is characters two to five of the full name, so the name needs at least
        // six characters; for example, the Tongzhou name gives 通州永利, which the name-change test
        // expects back unchanged as newcompanysimple.
        info.auditinfo.simplename = name.substring(2, 6);
        JumpPageController.getInstance().jump2DealerChangeCreateActivity(home, info);
        Activity create = phone.follow();
        // The page fetches the dealer's qualification info when it opens; waiting for that request
        // and drawing frames lets its fields fill before the test types into them.
        phone.idleUntil(() -> phone.server.lastCall("/api/DealerNew/GetDealerZizhiInfo") != null);
        Taps.frames(phone);
        return create;
    }

    /**
     * Sets the text straight on the current page's field, without key events.
     */
    private void type(int id, String text) {
        ((EditText) phone.current.findViewById(id)).setText(text);
    }

    /**
     * Opens a selector, draws frames so its options are laid out, then taps the wanted option by
     * its text.
     */
    private void pick(int selectorId, String item) throws Exception {
        phone.click(phone.current.findViewById(selectorId));
        Taps.frames(phone);
        Taps.tap(phone, item);
    }

    @Test
    public void aNameChangeIsAppliedForWithTheCompanysQualifications() throws Exception {
        Activity create = applyFor(3006, "北京通州永利汽车贸易有限公司", 3, "经纪公司");
        pick(R.id.tv_apply_type, "变更商家名称");
        type(R.id.et_change_reason, "公司更名");
        type(R.id.et_dealer_new_name, "北京通州永利汽车服务有限公司");
        pick(R.id.tv_qualifications_type, "正规经纪公司");
        // Choosing the qualification type adds that type's picture slots, with the business
        // licence marked as required.
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("营业执照*", "店铺照片", "法人身份证正面", "+添加图片")));
        type(R.id.et_business_license_name, "北京通州永利汽车服务有限公司");
        type(R.id.et_business_license_number, "91110112MA00XYZ12K");
        type(R.id.et_legal_person_name, "周永利");
        Taps.tap(phone, "提交");
        phone.idleUntil(create::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        CrmServer.Call call = phone.server.lastCall("/api/DealerInfoChange/DealerInfoChangeApply");
        // No short name was typed, so the one from applyFor is sent; choosing 正规经纪公司 is sent as
        // brokertype 1.
        assertEquals("50", call.param("changetype"));
        assertEquals("北京通州永利汽车服务有限公司", call.param("newcompany"));
        assertEquals("通州永利", call.param("newcompanysimple"));
        assertEquals("1", call.param("brokertype"));
        assertEquals("周永利", call.param("fr_xm"));
        // The server keeps the application under the applying account with status 10.
        JsonCheck.listed(phone.server, "张伟", 3006, 10);
    }

    @Test
    public void aTypeChangeOfALesseeCarriesItsPapersAndPictures() throws Exception {
        Activity create = applyFor(3003, "天津滨海骏驰汽车销售有限公司", 5, "中介");
        pick(R.id.tv_apply_type, "变更商家类型");
        type(R.id.et_change_reason, "已注册为经纪公司");
        // Switching to a type change shows the dealer's current kind and the lessee papers taken
        // from the qualification info.
        assertTrue(phone.texts().containsAll(Arrays.asList("中介", "租赁人", "赵海峰", "120107198506214432", "租赁协议照片")));
        pick(R.id.tv_dealer_new_type, "经纪公司");
        Taps.tap(phone, "提交");
        phone.idleUntil(create::isFinishing);

        CrmServer.Call call = phone.server.lastCall("/api/DealerInfoChange/DealerInfoChangeApply");
        assertEquals("60", call.param("changetype"));
        // Picking 经纪公司 sends newkindid 3, the same kind number applyFor is given with that name in
        // the name-change test; the lessee's name and picture paths for dealer 3003 go with the
        // request.
        assertEquals("3", call.param("newkindid"));
        assertEquals("2", call.param("brokertype"));
        assertEquals("赵海峰", call.param("zlr_xm"));
        assertEquals("/dealer/zlrzm_3003.jpg", call.param("zlr_sfz_zm_img"));
        assertEquals("/dealer/zlxy_3003_1.jpg", call.param("zlxy_img"));
        JsonCheck.listed(phone.server, "张伟", 3003, 10);
    }

    @Test
    public void anApplicationIsRefusedWithoutItsReasonOrNamesOrWhileAnotherIsPending() throws Exception {
        Activity create = applyFor(3002, "北京海淀鑫源二手车行", 5, "中介");
        Taps.tap(phone, "提交");
        // An empty type and reason are refused first.
        assertEquals("申请类型和变更原因不能为空", ShadowToast.getTextOfLatestToast());

        pick(R.id.tv_apply_type, "变更商家名称");
        type(R.id.et_change_reason, "工商注册名称已变更");
        Taps.tap(phone, "提交");
        // With a type and reason but neither a new name nor a short name, the page refuses without
        // sending anything.
        assertNull(phone.server.lastCall("/api/DealerInfoChange/DealerInfoChangeApply"));
        assertEquals("商家名称和商家简称请至少输入一个", ShadowToast.getTextOfLatestToast());

        type(R.id.et_dealer_new_introduction, "鑫源汽车");
        Taps.tap(phone, "提交");
        // Once a short name is given, the request goes out, but dealer 3002 already has a change
        // awaiting audit, so the server refuses it and the page stays open.
        assertTrue(phone.idleUntil(() -> "该商家已有审批中的变更申请".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(create.isFinishing());
    }

    /** What the stand-in keeps of the applications. */
    private static class JsonCheck {
        /**
         * The loop leaves last on the final element of the server's dealerchanges list, the most
         * recently kept application; with an empty list, last stays null and the first get throws
         * NullPointerException.
         */
        static void listed(CrmServer server, String user, int dealerId, int status) {
            com.google.gson.JsonObject last = null;
            for (com.google.gson.JsonElement e : server.list("dealerchanges")) {
                last = e.getAsJsonObject();
            }
            assertEquals(dealerId, last.get("dealerid").getAsInt());
            assertEquals(user, last.get("createusername").getAsString());
            assertEquals(status, last.get("auditstatus").getAsInt());
        }
    }
}
