/*
 * A search screen with three modes: dealers, one dealer's cars and contracts. The mode is read
 * once in onCreate from a JumpSearchModel, with dealer search as the default. performSearch stores
 * the keyword in that mode's saved history, then calls refresh, which sets the mode's page index
 * to 1 and runs the matching request; loadMore raises the index instead. Each request copies
 * mSearchKey into its params and shows loading; on success it replaces the list for page 1 or
 * appends to it and keeps the result for the header, and on failure it steps the page back. Item
 * callbacks from DealerSearchView and MyContractView open other pages through JumpPageController.
 */
package com.melrilio.CarMaid.my_dealer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.common.jump.JumpSearchModel;
import com.melrilio.CarMaid.contract.api.param.GetContractParams;
import com.melrilio.CarMaid.contract.bean.ContractBean;
import com.melrilio.CarMaid.contract.bean.ContractListResult;
import com.melrilio.CarMaid.contract.model.ContractModel;
import com.melrilio.CarMaid.contract.view.MyContractView;
import com.melrilio.CarMaid.my_dealer.api.param.DealerCarListParams;
import com.melrilio.CarMaid.my_dealer.api.param.GetDealerListParams;
import com.melrilio.CarMaid.my_dealer.bean.CarItem;
import com.melrilio.CarMaid.my_dealer.bean.DealerCarListResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerListResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.view.DealerSearchView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.MobileUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.dialog.CommonDialog;

import java.util.LinkedList;

/**
 * 车商查询页面activity
 */

public class DealerSearchActivity extends BaseActivity implements DealerSearchView.DealerCarSearchInterface, DealerSearchView.DealerSearchInterface, MyContractView.MyContractAdapterInterface {
    private static final String TAG = "DealerSearchActivity";

    /**
     * Keywords for the current mode, newest first, loaded from the store for that mode;
     * performSearch creates an empty list if none was loaded.
     */
    private LinkedList<String> mHistoryTags;

    private DealerSearchView mView;

    /**
     * The last submitted keyword; each request copies it into its params, so refresh and loadMore
     * repeat the same search. It is null until the first search.
     */
    private String mSearchKey;
    private SearchType mSearchType = SearchType.DEALER_SEARCH;//当前搜索的类型

    /**
     * The last response for each mode, kept even when null; getHeaderText builds its counts from
     * them, and itemCarClick takes the dealer id from mCarListResult.
     */
    private DealerCarListResult mCarListResult;
    private ContractListResult mContractListResult;
    private DealerListResult mDealerListResult;

    /**
     * Params objects live as long as the activity, so pageindex and the filters set in onCreate
     * carry over between refresh and loadMore calls.
     */
    private DealerCarListParams mCarListParams = new DealerCarListParams();
    private GetDealerListParams mDealerListParams = new GetDealerListParams();
    private GetContractParams mContractListParams = new GetContractParams();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseJumpModel baseJumpModel = getIntentData();
        // If the intent data is not a JumpSearchModel, the mode stays DEALER_SEARCH and the params
        // keep their defaults.
        if (baseJumpModel instanceof JumpSearchModel) {
            JumpSearchModel jumpSearchModel = (JumpSearchModel) baseJumpModel;
            mSearchType = jumpSearchModel.getSearchType();
            switch (mSearchType) {
                case DEALER_SEARCH:
                    mDealerListParams.dealerstatus = jumpSearchModel.getDealerStatus();
                    break;
                case DEALER_CAR_SEARCH:
                    mCarListParams.dealerid = jumpSearchModel.getDealerId();
                    //查询车辆列表默认用全部(-1）
                    mCarListParams.carstatus = "-1";
                    break;
                case CONTRACT_SEARCH:
                    break;
                default:
                    break;
            }
        }
        // The view is built only after the mode is known because it takes mSearchType, and
        // initHistoryTags must run after this line because it updates mView.
        mView = new DealerSearchView(this, this, mSearchType);
        setContentView(mView.getRootView());
        initHistoryTags();
    }

    private void initHistoryTags() {
        switch (mSearchType) {
            case DEALER_SEARCH:
                // Each mode has its own stored history, so dealer, car and contract keywords never
                // mix.
                mHistoryTags = SpDataProvider.getDealerSearchHistory();
                break;
            case DEALER_CAR_SEARCH:
                mHistoryTags = SpDataProvider.getCarSearchHistory();
                break;
            case CONTRACT_SEARCH:
                mHistoryTags = SpDataProvider.getContractSearchHistory();
                break;
            default:
                break;
        }
        mView.updateHistoryTags(mHistoryTags);
    }

    @Override
    public void back() {
        closeKeyBoard();
        finish();
    }

    /**
     * 请求查询 车辆列表
     * 车商列表
     * 合同列表
     * 通过searchType来判断
     *
     * @param searchContent 搜索内容
     */
    @Override
    public void performSearch(String searchContent) {
        if (mHistoryTags == null) {
            mHistoryTags = new LinkedList<>();
        }
        //去掉重复
        if (mHistoryTags.contains(searchContent)) {
            mHistoryTags.remove(searchContent);
        }
        // Removing any earlier copy and then adding at the front moves a repeated keyword to the
        // top, for example [b, a] with "a" searched becomes [a, b].
        mHistoryTags.addFirst(searchContent);
        mView.updateHistoryTags(mHistoryTags);
        // The whole list is written back under the current mode's key after every search.
        switch (mSearchType) {
            case DEALER_SEARCH:
                SpDataProvider.saveDealerSearchHistory(mHistoryTags);
                break;
            case DEALER_CAR_SEARCH:
                SpDataProvider.saveCarSearchHistory(mHistoryTags);
                break;
            case CONTRACT_SEARCH:
                SpDataProvider.saveContractSearchHistory(mHistoryTags);
                break;
            default:
                break;
        }
        mSearchKey = searchContent;
        // refresh restarts at page 1, so a new keyword always replaces the list rather than
        // appending to it.
        refresh();
        mView.clearEditFocus();
        closeKeyBoard();
    }

    //请求查询车辆列表
    private void requestSearchCarList() {
        mView.showLoading();
        mCarListParams.carkeyword = mSearchKey;
        DealerModel.getDealerCarList(this, mCarListParams, new BaseModel.ACustomerCallback<DealerCarListResult>() {
            @Override
            public void successFromNetWork(DealerCarListResult baseResult) {
                mView.clearStatus();
                mCarListResult = baseResult;
                if (baseResult == null) {
                    mView.setHashMore(false);
                    LogUtil.e(TAG, "request success,but result is null");
                } else {
                    // More pages are offered while the requested page is below pagecount, for
                    // example page 2 of 3 gives true and page 3 of 3 gives false.
                    mView.setHashMore(mCarListParams.pageindex < baseResult.pagecount);
                    if (mCarListParams.pageindex == 1) {
                        mView.setCarListSource(baseResult);
                    } else {
                        mView.addCarListSource(baseResult);
                    }
                }
            }

            @Override
            public void failed(String msg) {
                mView.clearStatus();
                ToastUtil.show(msg);
                if (mCarListParams.pageindex > 1) {
                    // loadMore raised the index before this request, so stepping back lets the
                    // next loadMore try the same page again; page 1 is never lowered.
                    mCarListParams.pageindex--;
                }
            }
        });
    }

    @Override
    public void clearHistoryTags() {
        switch (mSearchType) {
            case DEALER_SEARCH:
                SpDataProvider.clearDealerSearchHistory();
                break;
            case DEALER_CAR_SEARCH:
                SpDataProvider.clearCarSearchHistory();
                break;
            case CONTRACT_SEARCH:
                SpDataProvider.clearContractSearchHistory();
                break;
            default:
                break;
        }
        // The in-memory list is cleared as well as the stored one, so the view shows no tags at
        // once.
        mHistoryTags.clear();
        mView.updateHistoryTags(mHistoryTags);
    }

    @Override
    public void refresh() {
        switch (mSearchType) {
            case DEALER_SEARCH:
                // Every mode resets to page 1 before requesting, which is what makes the success
                // handlers replace the list instead of appending.
                if (mDealerListParams != null) {
                    mDealerListParams.pageindex = 1;
                    requestSearchDealerList();
                }
                break;
            case DEALER_CAR_SEARCH:
                if (mCarListParams != null) {
                    mCarListParams.pageindex = 1;
                    requestSearchCarList();
                }
                break;
            case CONTRACT_SEARCH:
                if (mContractListParams != null) {
                    mContractListParams.pageindex = 1;
                    requestContractList();
                }
                break;
            default:
                break;
        }
    }

    private void requestContractList() {
        mView.showLoading();
        mContractListParams.dealerkeyword = mSearchKey;
        ContractModel.getMyContractList(this, mContractListParams, new BaseModel.ACustomerCallback<ContractListResult>() {

            @Override
            public void successFromNetWork(ContractListResult result) {
                mView.clearStatus();
                mContractListResult = result;
                if (result == null) {
                    mView.setHashMore(false);
                    LogUtil.e(TAG, "request success,but result is null");
                } else {
                    LogUtil.d(TAG, result.toString());
                    // The same paging rule as the car list: more pages exist while pageindex is
                    // below pagecount.
                    mView.setHashMore(mContractListParams.pageindex < result.pagecount);
                    if (mContractListParams.pageindex == 1) {
                        mView.setContractSource(result);
                    } else {
                        mView.addContractSource(result);
                    }
                }
            }

            @Override
            public void failed(String msg) {
                mView.clearStatus();
                LogUtil.e(TAG, msg);
                ToastUtil.show(msg);
                if (mContractListParams.pageindex > 1) {
                    mContractListParams.pageindex--;
                }
            }
        });
    }

    //请求查询车商列表
    private void requestSearchDealerList() {
        mView.showLoading();
        mDealerListParams.dealerkeyword = mSearchKey;
        DealerModel.GetDealerList(this, mDealerListParams, new BaseModel.ACustomerCallback<DealerListResult>() {

            @Override
            public void successFromNetWork(DealerListResult responseResult) {
                mView.clearStatus();
                mDealerListResult = responseResult;
                if (responseResult != null) {
                    // Page 1 replaces the dealer list and later pages append to it; unlike the car
                    // and contract handlers, this one does not call setHashMore.
                    if (mDealerListParams.pageindex == 1) {
                        mView.setDealerListSource(responseResult);
                    } else {
                        mView.addDealerListSource(responseResult);
                    }

                } else {
                    if (mDealerListParams.pageindex == 1) {
                        mView.setCarListSource(null);
                    }
                    LogUtil.d(TAG, "空数据");
                }
            }

            @Override
            public void failed(String msg) {
                mView.clearStatus();
                // The error text gets a fixed prefix before it is shown in a toast.
                ToastUtil.show("请求出错：" + msg);
                if (mDealerListParams.pageindex > 1) {
                    mDealerListParams.pageindex--;
                }
            }
        });
    }

    @Override
    public void loadMore() {
        switch (mSearchType) {
            case DEALER_SEARCH:
                // Each mode's index is raised before its request; the request's failed handler
                // lowers it again so no page is skipped.
                mDealerListParams.pageindex++;
                requestSearchDealerList();
                break;
            case DEALER_CAR_SEARCH:
                mCarListParams.pageindex++;
                requestSearchCarList();
                break;
            case CONTRACT_SEARCH:
                mContractListParams.pageindex++;
                requestContractList();
                break;
            default:
                break;
        }
    }

    @Override
    public void itemContractClick(ContractBean contractBean) {
        JumpPageController.getInstance().jump2ContractDetailPage(this, contractBean.companypackagesid);
    }


    /**
     * 关闭软键盘
     */
    private void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

    }

    @Override
    public void itemDealerClick(DealerResult dealerResult) {
        // isMultiClick filters out repeated quick taps before the event is logged and the detail
        // page is opened.
        if (!ClickUtil.isMultiClick()) {
            StatsManager.cDealerDetailClick(this, getClass().getSimpleName());
            JumpPageController.getInstance().jump2DealerDetailPage(this, dealerResult.collarstate, String.valueOf(dealerResult.dealerid), String.valueOf(dealerResult.dealerstatus));

        }
    }

    /**
     * 车商列表的车辆点击
     *
     * @param carItem 被点击的车辆
     */
    public void itemCarClick(CarItem carItem) {
        if (!ClickUtil.isMultiClick()) {
            // The car detail page needs the dealer id from the last car response, so a tap before
            // any response has arrived does nothing.
            if (mCarListResult != null) {
                JumpPageController.getInstance().jump2DealerCarDetail(this, carItem.carid, mCarListResult.dealerid);
            }
        }
    }

    @Override
    public String getHeaderText() {
        String information = "";
        switch (mSearchType) {
            case DEALER_SEARCH:
                // The header counts come from the last stored result, or 0 if there is none; in
                // car mode an empty average price is shown as "0.0".
                information = getString(R.string.my_dealer_list_header, mDealerListResult == null ? 0 : mDealerListResult.rowcount);
                break;
            case DEALER_CAR_SEARCH:
                information = getString(R.string.car_list_header_desc, mCarListResult.rowcount, EmptyUtil.isEmpty(mCarListResult.avgcarprice) ? "0.0" : mCarListResult.avgcarprice);
                break;
            case CONTRACT_SEARCH:
                information = getString(R.string.total_count, mContractListResult == null ? 0 : mContractListResult.rowcount);
                break;
            default:
                break;
        }

        return information;
    }

    @Override
    public void call(final String number) {
        StatsManager.cDealerListCall(this, getClass().getSimpleName());
        // The call event is logged before this check, so taps on a dealer with no number are
        // counted too.
        if (EmptyUtil.isEmpty(number)) {
            ToastUtil.show(R.string.phone_number_null);
            return;
        }

        CommonDialog callDialog = new CommonDialog(this);
        callDialog.addItem(number, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileUtil.callPhone(DealerSearchActivity.this, number);
            }
        });
        callDialog.show();
    }

    @Override
    public void focus(final DealerResult dealerResult, final TextView tvFocus) {
        // The button is disabled while the request runs and enabled again in both callbacks, which
        // blocks a second toggle before the first one returns.
        tvFocus.setEnabled(false);
        // The request asks for the opposite of the current state: 0 unfollows a dealer that is
        // already followed, and 1 follows one that is not.
        final int tarFocus = dealerResult.isFocusDealer() ? 0 : 1;
        DealerModel.FocusDealer(this, dealerResult.dealerid, tarFocus, new BaseModel.ACustomerCallback<Object>() {
            @Override
            public void successFromNetWork(Object baseResult) {
                tvFocus.setEnabled(true);
                // The local bean and the label change only after the server reports success, so a
                // failed request leaves both as they were.
                dealerResult.isfocus = tarFocus;
                tvFocus.setText(dealerResult.isFocusDealer() ? getString(R.string.has_focus) : getString(R.string.add_focus));
                if (tarFocus == 1) {//关注
                    ToastUtil.show(getString(R.string.has_focus));
                } else {
                    ToastUtil.show(getString(R.string.has_cancel_focus));
                }
            }

            @Override
            public void failed(String msg) {
                tvFocus.setEnabled(true);
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void jumpTaskList(long dealerId, int dealerStatus) {
        JumpPageController.getInstance().jump2DealerTaskListPage(this, String.valueOf(dealerId), String.valueOf(dealerStatus));
    }

    @Override
    public void openTalkRecord(long dealerId, int dealerStatus) {
        StatsManager.cDealerListCreateTalk(this, getClass().getSimpleName());
        JumpPageController.getInstance().jump2TalkRecordCreatePage(this, String.valueOf(dealerId), null, 100);
    }

    @Override
    public void resetPwd(long dealerid, String company, int dealerStatus) {
        StatsManager.cDealerListResetPassword(this, getClass().getSimpleName());
        JumpPageController.getInstance().jump2ResetPwdPage(this, String.valueOf(dealerid), company, String.valueOf(dealerStatus));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a child page, whatever its codes, reloads page 1 of the current mode
        // with the current keyword.
        refresh();
    }

    /**
     * The mode chooses which params object, history store, request and header string are used
     * throughout the activity.
     */
    public enum SearchType {
        DEALER_SEARCH,//车商查询
        DEALER_CAR_SEARCH,//车商的车辆列表
        CONTRACT_SEARCH//合同查询
    }


}
