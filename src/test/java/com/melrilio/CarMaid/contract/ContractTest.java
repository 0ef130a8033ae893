package com.melrilio.CarMaid.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.contract.model.ContractModel;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.my_dealer.DealerPage;
import com.melrilio.CarMaid.my_dealer.Screen;
import com.melrilio.CarMaid.utils.NumberUtil;

import standin.CrmServer;

/** 我的合同: the list, a contract's detail with its records, paying, pushing the OA flow, editing and creating one. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ContractTest {

    /**
     * A fresh driver for each test; JUnit also makes a new instance per test, so dealerPage below
     * starts null every time.
     */
    private AppDriver phone;
    private Activity dealerPage;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
        // Removes the cached contract draft that leaving the new-contract screen keeps; without
        // it, a later newContract would open with the earlier test's bank and products filled in.
        ContractModel.removeCacheContract("2001", 3004);
    }

    /** From the 我的合同 tab to a contract's detail. */
    private Activity openContract(String dealer) throws Exception {
        Taps.openTab(phone, "zhangwei", TabType.WDHT);
        // The list shows 共6条 once its first load is done; tapping before that could miss the row.
        phone.idleUntil(() -> phone.texts().contains("共6条"));
        Taps.tap(phone, dealer);
        Activity detail = phone.follow();
        // The dealer name alone may still be the list row, so the wait also needs 甲方, which only
        // the detail shows.
        phone.idleUntil(() -> phone.texts().contains(dealer) && phone.texts().contains("甲方"));
        return detail;
    }

    @Test
    public void listOpensTheDetailWithItsPartiesProductsAndRecords() throws Exception {
        openContract("北京朝阳恒通汽车贸易有限公司");
        // Tapping the row must fetch the detail of that contract, and the list must have been
        // loaded with contractstatus 0.
        assertEquals("501", phone.server.lastCall("/api/DealerNew/GetContractDetail").param("companypackagesid"));
        assertEquals("0", phone.server.lastCall("/api/DealerNew/GetContractListByCondition").param("contractstatus"));
        // The screen texts go in the failure message so a missing line can be seen at once.
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("待支付", "ID：3001 公司", "联系人：王建国 13700000001",
                "商家余额：30000.00元", "产品数：2", "合计22820.00元", "线下打款", "支付")));

        Taps.tap(phone, "操作记录");
        // The records tab loads on its own; each record line joins the operator, the status and
        // the action.
        phone.idleUntil(() -> phone.texts().contains("张伟 初审待审核 创建合同"));
        assertTrue(phone.texts().toString(), phone.texts().contains("2026-11-21 09:30:00"));
    }

    @Test
    public void theStatusFilterListsOnlyThatStatus() throws Exception {
        Taps.openTab(phone, "zhangwei", TabType.WDHT);
        phone.idleUntil(() -> phone.texts().contains("共6条"));
        Taps.tap(phone, "合同状态");
        Taps.tap(phone, "待支付");
        phone.idleUntil(() -> phone.texts().contains("共2条"));
        // Picking 待支付 sends contractstatus 20, and the count falls from 6 to 2.
        assertEquals("20", phone.server.lastCall("/api/DealerNew/GetContractListByCondition").param("contractstatus"));
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("待支付", "北京通州永利汽车贸易有限公司", "北京朝阳恒通汽车贸易有限公司")));
    }

    @Test
    public void theDetailOpensFromItsLinkAndAMissingContractIsToasted() throws Exception {
        Taps.home(phone, "zhangwei");
        // A view intent for the contractdetail path opens the detail of the companypackagesid in
        // its query.
        phone.start(new Intent(Intent.ACTION_VIEW, Uri.parse("carmaid://scheme.crm.melrilio.com/contractdetail?companypackagesid=503")));
        phone.idleUntil(() -> phone.texts().contains("合同生效"));
        assertTrue(phone.texts().contains("天津滨海骏驰汽车销售有限公司"));

        phone.start(new Intent(Intent.ACTION_VIEW, Uri.parse("carmaid://scheme.crm.melrilio.com/contractdetail?companypackagesid=999")));
        // idleUntil's result is not checked here, so the assertEquals below is what fails if no
        // such toast appears.
        phone.idleUntil(() -> "数据不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("数据不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingTakesTheTotalFromTheBalance() throws Exception {
        openContract("北京朝阳恒通汽车贸易有限公司");
        Taps.tap(phone, "支付");
        // The confirm dialog quotes the balance and the total before anything is sent.
        assertTrue(Taps.dialogTexts().contains("商家余额30000.00元，本次支付22820.00元，确认支付？"));
        Taps.tapInDialog(phone, "确认支付");
        phone.idleUntil(() -> phone.texts().contains("合同生效"));

        assertEquals("501", phone.server.lastCall("/api/DealerProduct/CheckUpdateProductPackage").param("companypackagesid"));
        assertTrue(Taps.dialogTexts().contains("支付成功"));
        // The balance left is the old one less the total: 30000.00 − 22820.00 = 7180.00.
        assertTrue(phone.texts().contains("商家余额：7180.00元"));
        // Once the contract is paid, the pay and modify button is hidden but still takes its
        // space.
        assertEquals(View.INVISIBLE, phone.current.findViewById(R.id.tv_pay_modify).getVisibility());
    }

    @Test
    public void payingIsRefusedOnThePhoneWhenTheBalanceIsShort() throws Exception {
        openContract("北京通州永利汽车贸易有限公司");
        Taps.tap(phone, "支付");
        // The balance of 1000.00 is below the 19800.00 due, so the phone refuses the payment
        // without a server call.
        assertTrue(Taps.dialogTexts().contains("商家余额1000.00元，本次需支付19800.00元，余额不足"));
        Taps.tapInDialog(phone, "我知道了");
        assertNull(phone.server.lastCall("/api/DealerProduct/CheckUpdateProductPackage"));
    }

    @Test
    public void aPaymentTheServerRefusesIsShownAndTheDetailReloaded() throws Exception {
        openContract("北京朝阳恒通汽车贸易有限公司");
        Taps.tap(phone, "支付");
        // meanwhile the contract is voided on the server
        CrmServer.find(phone.server.list("contracts"), "companypackagesid", "501").addProperty("auditstatus", 50);
        // The name is changed along with the code because the detail shows the name.
        CrmServer.find(phone.server.list("contracts"), "companypackagesid", "501").addProperty("auditstatusname", "作废");
        Taps.tapInDialog(phone, "确认支付");
        phone.idleUntil(() -> phone.texts().contains("作废"));
        assertTrue(Taps.dialogTexts().contains("合同作废，不能支付"));
        // After the refusal the detail is reloaded and shows 作废, and paying is no longer offered.
        assertEquals(View.INVISIBLE, phone.current.findViewById(R.id.tv_pay_modify).getVisibility());
    }

    @Test
    public void aFailedOAPushIsSentAgain() throws Exception {
        openContract("北京丰台顺达车行");
        // A contract whose OA push failed offers 重新推送; after the confirm, the reloaded detail
        // shows OA待审核.
        Taps.tap(phone, "重新推送");
        Taps.tapInDialog(phone, "确定");
        phone.idleUntil(() -> phone.texts().contains("OA待审核"));
        assertEquals("504", phone.server.lastCall("/api/DealerProduct/SendContractOAFlow").param("companypackagesid"));
        assertEquals("推送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRejectedContractIsEditedWithAnotherProduct() throws Exception {
        Activity detail = openContract("北京海淀鑫源二手车行");
        Taps.tap(phone, "修改");
        Activity edit = phone.follow();
        // The edit screen starts from the contract's data: 金豆10000 at 95% gives the total of
        // 9500.00.
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("修改合同", "陈晓东", "金豆10000", "折扣95%", "合计9500.00元")));
        Taps.type(phone, R.id.iiv_linkman, "陈晓明");
        addProduct("年度版套餐包", "车猫v6旗舰版");
        // Adding the second product lifts the total from 9500.00 to 39300.00, so the added product
        // counts 29800.00.
        assertTrue(phone.texts().contains("合计39300.00元"));
        Taps.tap(phone, "提交");
        // no 介质名称 came from the detail: the app asks before sending
        Taps.tapInDialog(phone, "确定");
        // The edit screen finishes only after the server accepts the edit.
        phone.idleUntil(edit::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        CrmServer.Call call = phone.server.lastCall("/api/DealerProduct/ProductPackageEdit");
        assertEquals("502", call.param("companypackagesid"));
        assertEquals("陈晓明", call.param("linkman"));
        assertEquals("39300.00", call.param("totalpaymoney"));
        // productlist is sent as URL-encoded JSON, so it is decoded before looking for the new
        // product's group.
        assertTrue(URLDecoder.decode(call.param("productlist"), "UTF-8").contains("\"pgroupid\":12"));
        // Robolectric does not hand the result back by itself, so the detail receives the edit
        // screen's intent and result code here.
        shadowOf(detail).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        // Texts are read from phone.current, so it is pointed back at the detail to see the
        // reloaded contract.
        phone.current = detail;
        phone.idleUntil(() -> phone.texts().contains("初审待审核"));
        assertTrue(phone.texts().contains("联系人：陈晓明 13700000002"));
    }

    /** The dealer page's menu, 新建合同: the page shows 上海浦东安信 as a dealer that may buy (buyflag 10). */
    private Activity newContract() throws Exception {
        // The dealer page is opened and fed the notify only once per test; a second newContract
        // call reuses it.
        if (dealerPage == null) {
            Screen.myDealers(phone);
            dealerPage = DealerPage.open(phone, "上海浦东安信汽车服务有限公司");
            DealerPage.call(phone, "cmDealerNotify", DealerPage.detail(CrmServer.find(phone.server.list("dealers"), "dealerid", "3004"))
                    .put("buyflag", 10).put("signingcompany", "上海浦东安信汽车服务有限公司"));
        }
        phone.current = dealerPage;
        // The first title button opens the dealer page's menu, in which 新建合同 is then tapped.
        phone.click(Screen.titleButton(dealerPage, true, 0));
        Screen.tap(phone, "新建合同");
        Activity edit = phone.follow();
        // The form is ready once this address, filled in from the data the screen loads, is shown.
        phone.idleUntil(() -> phone.texts().contains("朝阳区建国路88号SOHO现代城"));
        return edit;
    }

    @Test
    public void aNewContractIsCreatedForTheDealerAndListed() throws Exception {
        Activity edit = newContract();
        assertEquals(ContractEditActivity.class, edit.getClass());
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("新建合同", "上海浦东安信汽车服务有限公司", "线下打款", "签单人收件",
                "张伟", "13800002001", "北京")));
        // Before any submit, the error line under the account name is gone, not just hidden.
        assertEquals(View.GONE, phone.current.findViewById(R.id.iiv_pay_account_name).findViewById(R.id.iiv_tv_error).getVisibility());
        Taps.type(phone, R.id.iiv_pay_account_name, "上海浦东安信汽车服务有限公司");
        Taps.type(phone, R.id.iiv_pay_bank, "招商银行上海分行");
        Taps.type(phone, R.id.iiv_pay_account_no, "6214830212345678");
        addProduct("金豆优惠包", "金豆5000");
        Taps.tap(phone, "提交");
        phone.idleUntil(edit::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        CrmServer.Call call = phone.server.lastCall("/api/DealerProduct/ProductPackageCreate");
        assertEquals("3004", call.param("dealerid"));
        assertEquals("招商银行上海分行", call.param("paybank"));
        // The cid comes from the city the form shows and is sent as it is.
        assertEquals("110100", call.param("cid"));
        assertEquals("5000.00", call.param("totalpaymoney"));

        Taps.openTab(phone, "zhangwei", TabType.WDHT);
        phone.idleUntil(() -> phone.texts().contains("共7条"));
        // The list grows from 6 to 7, and the new contract is the first row right after the count.
        assertEquals("上海浦东安信汽车服务有限公司", phone.texts().get(phone.texts().indexOf("共7条") + 1));
        assertTrue(phone.texts().contains("ID：3004 初审待审核"));
    }

    @Test
    public void aNewContractIsRefusedUntilItsFormIsRight() throws Exception {
        newContract();
        Taps.tap(phone, "提交");
        // Submitting with no bank marks the bank item with its own error line and sends nothing.
        assertEquals(View.VISIBLE, phone.current.findViewById(R.id.iiv_pay_bank).findViewById(R.id.iiv_tv_error).getVisibility());

        Taps.type(phone, R.id.iiv_pay_account_name, "上海浦东安信汽车服务有限公司");
        Taps.type(phone, R.id.iiv_pay_bank, "招商银行上海分行");
        Taps.type(phone, R.id.iiv_pay_account_no, "6214830212345678");
        Taps.tap(phone, "提交");
        // The checks run in turn and stop at the first that fails: first products, then the
        // linkman's name, then the account name.
        assertEquals("产品不能为空", ShadowToast.getTextOfLatestToast());

        addProduct("金豆优惠包", "金豆5000");
        Taps.type(phone, R.id.iiv_linkman, "吴先生");
        Taps.tap(phone, "提交");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        Taps.type(phone, R.id.iiv_linkman, "吴安信");
        Taps.type(phone, R.id.iiv_pay_account_name, "招商银行");
        Taps.tap(phone, "提交");
        assertEquals("请检查帐户名是否正确", ShadowToast.getTextOfLatestToast());
        // None of the refused submits may reach the create API.
        assertNull(phone.server.lastCall("/api/DealerProduct/ProductPackageCreate"));
    }

    @Test
    public void leavingANewContractKeepsItsDraftForTheNextTime() throws Exception {
        Activity edit = newContract();
        Taps.type(phone, R.id.iiv_pay_bank, "招商银行上海分行");
        addProduct("金豆优惠包", "金豆10000");
        Taps.back(phone);
        // Going back asks first; confirming closes the screen and keeps the draft.
        Taps.tapInDialog(phone, "确定");
        assertTrue(edit.isFinishing());

        Activity again = newContract();
        // The second visit opens with the saved bank and product, and the total worked out from
        // them.
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("招商银行上海分行", "金豆10000", "合计10000.00元")));
        assertFalse(again.isFinishing());
    }

    /** Totals are cut to cents from the price itself, not from its nearest double below. */
    @Test
    public void aPriceKeepsItsCents() {
        // As a double, 19.99 lies just under 19.99, so cutting that double to two places would
        // give 19.98.
        assertEquals("19.99", NumberUtil.formatPrice(19.99));
    }

    private void addProduct(String type, String item) throws Exception {
        // Each step waits for the next list to load before tapping; the final 确定 confirms the
        // choice, and idle(300) lets the form update its total.
        Taps.tap(phone, "+ 添加产品");
        phone.idleUntil(() -> phone.texts().contains(type));
        Taps.tap(phone, type);
        phone.idleUntil(() -> phone.texts().contains(item));
        Taps.tap(phone, item);
        Taps.tapInDialog(phone, "确定");
        phone.idle(300);
    }
}
