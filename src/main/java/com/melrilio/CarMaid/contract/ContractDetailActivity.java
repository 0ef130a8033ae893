/*
 * Shows one contract's details by resolving its id from jump data or a deep-link URI, then loading
 * the detail and the operation log through ContractModel callbacks into ContractDetailView. Two
 * cached lists, the contract tree and the operation records, back the view's two tabs. refresh
 * either reuses the cache for the visible tab or, when forced, reloads both. Pay, re-push OA and
 * edit all end in refresh(true), either from their request callbacks or when the edit screen
 * returns RESULT_OK. mView is built only in onCreate, so the callbacks rely on it already
 * existing.
 */
package com.melrilio.CarMaid.contract;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.bean.TreeItemData;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.jump.JumpContractDetailModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.contract.api.param.PostContractParams;
import com.melrilio.CarMaid.contract.bean.ContractDetailResult;
import com.melrilio.CarMaid.contract.bean.OperationListResult;
import com.melrilio.CarMaid.contract.bean.OperationRecord;
import com.melrilio.CarMaid.contract.jump.JumpContractEditBean;
import com.melrilio.CarMaid.contract.model.ContractModel;
import com.melrilio.CarMaid.contract.view.ContractDetailView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.MobileUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/***
 * 合同详情页
 */
public class ContractDetailActivity extends BaseActivity implements
        ContractDetailView.ContractDetailInterface {

    /**
     * Request code for the edit screen; onActivityResult matches it before forcing a reload.
     */
    private static final int REQUEST_CODE = 1234;

    private ContractDetailView mView;
    /**
     * Sent with each ContractModel request. If the URI value fails to parse, the earlier value is
     * kept, which is 0 on first creation.
     */
    private long mCompanyPackagesId;
    /**
     * Last accepted detail, read by payContract and transformContractParams; it is replaced only
     * by a response whose companypackagesid is positive.
     */
    private ContractDetailResult mContractDetail;

    /**
     * Cache for the content tab; null means not loaded yet, so refresh(false) fetches it with a
     * loading indicator.
     */
    private List<TreeItemData> mContractList;

    /**
     * Cache for the operation tab, taken from result.loginfo; if the response has no loginfo it
     * stays null and refresh(false) requests again.
     */
    private List<OperationRecord> mOperationList;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // true makes initActivity build and attach the view.
        initActivity(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets getIntentData and getIntent in initActivity read the
        // new launch data instead of the original one.
        setIntent(intent);
        // false keeps the existing view; only the id and the page-view stat are updated.
        initActivity(false);
    }


    private void initActivity(boolean create) {
        // Jump data wins, and the URI query is read only when it is absent. For example,
        // companypackagesid=42 yields 42, while a missing or non-numeric value makes parseLong
        // throw, which is caught here.
        JumpContractDetailModel jumpData = (JumpContractDetailModel) getIntentData();
        if (jumpData != null) {
            mCompanyPackagesId = jumpData.getCompanyPackagesId();
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                Uri callUri = intent.getData();
                if (callUri != null) {
                    try {
                        mCompanyPackagesId = Long.parseLong(callUri.getQueryParameter("companypackagesid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The view is created once per activity instance.
        if (create) {
            mView = new ContractDetailView(this, this);
            setContentView(mView.getRootView());
        }
        // A page view is logged on create and on each new intent; onRestart logs another when the
        // page comes back from the background.
        StatsManager.pvContractDetails(this, this.getClass()
                .getSimpleName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        StatsManager.pvContractDetails(this, this.getClass()
                .getSimpleName());
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void refresh(boolean force) {
        // A forced refresh reloads both lists without a loading indicator, whichever tab is
        // showing, so both caches reflect a pay, edit or OA push.
        if (force) {
            requestContractDetail(false);
            requestOperationList(false);
        } else {
            // A non-forced refresh touches only the visible tab: a cache hit is pushed straight to
            // the view, and a miss loads with the spinner.
            if (mView.getViewFlag() == ContractDetailView.FLAG_CONTENT) {
                if (mContractList == null) {
                    requestContractDetail(true);
                } else {
                    mView.setListData(mContractList);
                }
            } else {
                if (mOperationList == null) {
                    requestOperationList(true);
                } else {
                    mView.setListData(mOperationList);
                }
            }
        }
    }

    @Override
    public void dealerNameClick(int collarState, String dealerId, String typeId) {
        JumpPageController.getInstance().jump2DealerDetailPage(this, collarState, dealerId, typeId);
    }

    @Override
    public void callDealer(String linkman, final String linkMobile) {
        StatsManager.cDealerListCall(this, this.getClass()
                .getSimpleName());
        // The call stat is counted before this check; an empty number shows a toast and opens no
        // dialog.
        if (EmptyUtil.isEmpty(linkMobile)) {
            ToastUtil.show(R.string.phone_number_null);
            return;
        }
        CommonDialog dialog = new CommonDialog(this);
        // The dialog has a single item showing the name and number, and tapping it dials.
        dialog.addItem(linkman + " " + linkMobile, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileUtil.callPhone(ContractDetailActivity.this, linkMobile);
            }
        });
        dialog.show();
    }

    @Override
    public void goEditContract(@JumpContractEditBean.ContractType int contractType) {
        // Guards against rapid repeated taps opening the edit screen twice.
        if (!ClickUtil.isMultiClick()) {
            // transformContractParams returns null when no login is saved, and that null is passed
            // on as it is.
            JumpPageController.getInstance().jump2ContractEdit(this, transformContractParams(), contractType, REQUEST_CODE);
        }
    }

    @Override
    public void payContract() {
        if (!ClickUtil.isMultiClick()) {
            // Failure is shown when the balance is below the total or is exactly zero. Balance 500
            // against total 800 gives an information dialog with no action. Balance 1000 against
            // total 800 gives a confirm dialog whose button runs requestPayContract. A zero total
            // with a zero balance still fails.
            double payTotalMoney = mContractDetail.getPackageTotalPrice();
            if (mContractDetail.dealerbalance < payTotalMoney || mContractDetail.dealerbalance == 0) {
                DialogUtils.showConfirmStyle(this, getString(R.string.contract_pay_toast_fail, mContractDetail.dealerbalance, payTotalMoney),
                        getString(R.string.i_knew), null);
            } else {
                DialogUtils.showConfirmStyle(this, getString(R.string.contract_pay_toast, mContractDetail.dealerbalance, payTotalMoney),
                        getString(R.string.confirm_pay), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPayContract();
                                StatsManager.cAppCxmContractDetailsPay(ContractDetailActivity.this, ContractDetailActivity.this.getClass().getSimpleName());
                            }
                        });
            }
        }
    }

    @Override
    public void sendContractOAFlow() {
        // Asks for confirmation first; the request and its stat run only when the user confirms.
        DialogUtils.showConfirmStyle(this, "确定重新推送？", getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSentContractOAFlow();
                StatsManager.cAppCxmContractDetailsInitiateOA(ContractDetailActivity.this, ContractDetailActivity.this.getClass().getSimpleName());
            }
        });
    }

    private void requestSentContractOAFlow() {
        // Loading is shown and the pay button disabled while the push runs; both outcomes clear
        // the status and force a reload.
        mView.showLoading();
        mView.setPayButtonEnable(false);
        ContractModel.sendContractOAFlow(this, mCompanyPackagesId, new BaseModel.ACustomerCallback<Object>() {
            // This Object overload is left empty; the BaseResult overload below handles success
            // and toasts the server message when it is non-empty.
            @Override
            public void successFromNetWork(Object result) {
            }

            @Override
            public void successFromNetWork(BaseResult result) {
                mView.clearStatus();
                if (result != null && !EmptyUtil.isEmpty(result.message)) {
                    ToastUtil.show(result.message);
                }
                refresh(true);
            }

            @Override
            public void failed(String errorMsg) {
                ToastUtil.show(errorMsg);
                mView.clearStatus();
                refresh(true);
            }
        });
    }

    private PostContractParams transformContractParams() {
        // With no saved login the result is null. With a login but no loaded detail, an empty
        // params object is returned.
        LoginResult loginResult = SpDataProvider.getLoginResult();
        if (loginResult == null) {
            return null;
        }
        PostContractParams params = new PostContractParams();
        if (mContractDetail != null) {
            params.companypackagesid = mContractDetail.companypackagesid;
            if (mContractDetail.jinfo != null) {
                params.dealerid = mContractDetail.jinfo.dealerid;
                params.dealerName = mContractDetail.jinfo.dealername;
                params.linkman = mContractDetail.jinfo.jlinkman;
                params.linkphone = mContractDetail.jinfo.jlinkphone;
                params.linkaddress = mContractDetail.jinfo.jlinkaddress;

                params.payaccountname = mContractDetail.jinfo.jpayaccountname;
                params.paybank = mContractDetail.jinfo.jpaybank;
                params.payaccountno = mContractDetail.jinfo.jpayaccountno;

                params.remittancemodel = mContractDetail.jinfo.jremittancemodel;

            }
            if (mContractDetail.yinfo != null) {
                params.collectionaccountname = mContractDetail.yinfo.collectionaccountname;
                // rpid and rname come from the logged-in user, not from yinfo, but they are set
                // only when yinfo exists.
                params.rpid = String.valueOf(loginResult.crmuserid);
                params.rname = loginResult.LoginName;
            }
            params.dealerbalance = mContractDetail.dealerbalance;
            params.productList = mContractDetail.packagelist;
        }
        return params;
    }

    private void requestContractDetail(boolean loading) {
        if (loading) {
            mView.showLoading();
        }
        ContractModel.getContractDetail(this, mCompanyPackagesId, new BaseModel.ACustomerCallback<ContractDetailResult>() {
            @Override
            public void successFromNetWork(ContractDetailResult result) {
                mView.clearStatus();
                // A null result or a non-positive id counts as no detail: a toast is shown and the
                // previous cached fields are kept.
                if (result == null || result.companypackagesid <= 0) {
                    ToastUtil.show("未获取到合同详情");
                } else {
                    mContractDetail = result;
                    // The header info is always updated, but the list is pushed only if the
                    // content tab is visible; otherwise it waits in the cache until refresh(false)
                    // on a tab switch.
                    mContractList = transformContentData(result);
                    mView.initContractInfo(mContractDetail);
                    if (mView.getViewFlag() == ContractDetailView.FLAG_CONTENT) {
                        mView.setListData(mContractList);
                    }
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.clearStatus();
                ToastUtil.show(errorMsg);
            }
        });
    }

    private void requestOperationList(boolean loading) {
        if (loading) {
            mView.showLoading();
        }
        ContractModel.getContractOperationList(this, mCompanyPackagesId, new BaseModel.ACustomerCallback<OperationListResult>() {
            @Override
            public void successFromNetWork(OperationListResult result) {
                mView.clearStatus();
                // A null result leaves the previous cache untouched; the list is pushed only when
                // the operation tab is visible.
                if (result != null) {
                    mOperationList = result.loginfo;
                    if (mView.getViewFlag() == ContractDetailView.FLAG_OPERATION) {
                        mView.setListData(result.loginfo);
                    }
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.clearStatus();
                ToastUtil.show(errorMsg);
            }
        });
    }

    private void requestPayContract() {
        // Status is not cleared on success here; the loads started by refresh(true) clear it when
        // they respond.
        mView.showLoading();
        mView.setPayButtonEnable(false);
        ContractModel.payContract(this,mCompanyPackagesId, new BaseModel.ACustomerCallback<Object>() {
            @Override
            public void successFromNetWork(Object result) {
                DialogUtils.showConfirmStyle(ContractDetailActivity.this, getString(R.string.pay_success),
                        getString(R.string.i_knew), null);
                refresh(true);
            }

            @Override
            public void failed(String errorMsg) {
                // The server's error text is shown in a dialog, and the data is then reloaded,
                // since the contract state may have changed.
                mView.clearStatus();
                DialogUtils.showConfirmStyle(ContractDetailActivity.this, errorMsg,
                        getString(R.string.i_knew), null);
                refresh(true);
            }
        });
    }

    private List<TreeItemData> transformContentData(ContractDetailResult contractInfo) {
        // Flattens the detail into one list: a header, then party A's info, a header, then party
        // B's info, a header, then the products. Two packages give 7 items. An empty product list
        // gives 5, because packagelist is added only when non-empty, while jinfo and yinfo are
        // added as they are.
        List<TreeItemData> datas = new ArrayList<>();
        //甲方
        TreeItemData jHead = new TreeItemData();
        jHead.setTag("甲方");
        datas.add(jHead);
        datas.add(contractInfo.jinfo);
        //乙方
        TreeItemData yHead = new TreeItemData();
        yHead.setTag("乙方");
        datas.add(yHead);
        datas.add(contractInfo.yinfo);
        //产品
        TreeItemData packageHead = new TreeItemData();
        packageHead.setTag("产品");
        datas.add(packageHead);
        if (!EmptyUtil.isEmpty(contractInfo.packagelist)) {
            datas.addAll(contractInfo.packagelist);
        }
        return datas;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit screen forces a reload; a cancel keeps the current
        // caches.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            refresh(true);
        }
    }
}
