/*
 * Shows a paged, filterable list of contracts. The fragment builds its view, loads page one once
 * that view exists, and then answers the view's callbacks for paging, item taps, filters and
 * search. Every filter writes into one shared request-parameter object, and each filter change
 * goes through refresh, so the list is fetched again from page one. Filter pickers open in the
 * right drawer of the host activity, which must be a HomeActivity. The latest response is kept so
 * the list header can show its total row count.
 */
package com.melrilio.CarMaid.contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.contract.api.param.GetContractParams;
import com.melrilio.CarMaid.contract.bean.ContractBean;
import com.melrilio.CarMaid.contract.bean.ContractListResult;
import com.melrilio.CarMaid.contract.model.ContractModel;
import com.melrilio.CarMaid.contract.view.MyContractView;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.my_dealer.DealerSearchActivity;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateFragment;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.OrgStructureFragment;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.List;

public class MyContractFragment extends BaseFragment implements MyContractView.MyContractInterface {

    private static final String TAG = "MyContractFragment";
    private MyContractView mView;
    /**
     * Shared by every load and every filter. The page index and filter values persist between
     * calls, so a filter set earlier still applies when another one changes.
     */
    private GetContractParams mParams = new GetContractParams();
    /**
     * Built once on first use and then reused, so its checked item carries over between openings
     * of the status picker.
     */
    private SlidingSection mDealerStatus;
    /**
     * Kept between openings so the org picker keeps its state. It is set back to null when the
     * user clears the region filter.
     */
    private OrgStructureFragment mOrgStructureFragment;
    /**
     * Last preset chosen in each date picker. It is passed back in so the picker opens showing the
     * active choice.
     */
    private PublishDateModel.SelectItemType mCurCreateDateType;
    private PublishDateModel.SelectItemType mCurEndDateType;
    /**
     * Latest response. It is null before the first success, or when the server returned no body;
     * getHeaderText reads it.
     */
    private ContractListResult mResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment passes itself as the callback target, so the view's clicks, paging and
        // filter taps arrive at the methods below.
        mView = new MyContractView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load waits until the view is attached, because the request immediately calls
        // showLoading on it.
        refresh();
    }

    @Override
    public void refresh() {
        // Resetting to page one makes the success callback replace the list instead of appending
        // to it.
        mParams.pageindex = 1;
        requestContractList();
    }

    private void requestContractList() {
        // Requests whatever page mParams.pageindex currently holds. The page number decides
        // whether results replace or extend the list, and a failure steps the index back.
        mView.showLoading();
        ContractModel.getMyContractList(this, mParams, new BaseModel.ACustomerCallback<ContractListResult>() {
            @Override
            public void successFromNetWork(ContractListResult result) {
                mView.clearStatus();
                mResult = result;
                if (result == null) {
                    mView.setHashMore(false);
                    LogUtil.e(TAG, "request success,but result is null");
                } else {
                    // For example, at page 2 of pagecount 3 more pages remain; at page 3 the
                    // load-more option is turned off.
                    mView.setHashMore(mParams.pageindex < result.pagecount);
                    // Page one means a fresh load or a filter change, so the old rows are dropped.
                    // Later pages are appended.
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(result);
                    } else {
                        mView.addDataSource(result);
                    }
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.clearStatus();
                LogUtil.e(TAG, errorMsg);
                ToastUtil.show(errorMsg);
                // roll back the page so the next load retries it
                if (mParams.pageindex > 1) {
                    mParams.pageindex--;
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // The index is advanced before the request. If the request fails, the failure callback
        // undoes the increment.
        mParams.pageindex++;
        requestContractList();
    }

    @Override
    public void itemContractClick(ContractBean contractBean) {
        JumpPageController.getInstance().jump2ContractDetailPage(getActivity(), contractBean.companypackagesid);
    }

    @Override
    public void filterStatus() {
        if (mDealerStatus == null) {
            mDealerStatus = SlidingModel.getSectionFromMap(ContractConstants.FILTER_STATUS, false);
        }
        // Marks the active status before showing the picker, so the picker reflects the filter
        // already in effect.
        mDealerStatus.checkItem(mParams.contractstatus);
        SlidingUtil.showSingleChoice(getDrawerLayoutManager(), "合同状态", mDealerStatus, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                // The drawer closes even if nothing was picked.
                back();
                // An empty selection leaves the status filter as it was and triggers no reload.
                if (!EmptyUtil.isEmpty(items)) {
                    // This is a single-choice picker, so only the first item matters.
                    SlidingItem slidingItem = items.get(0);
                    mView.setContractStatus(slidingItem.title);
                    mParams.contractstatus = slidingItem.value;
                    StatsManager.cContractListStatus(getContext(), MyContractFragment.class.getSimpleName(), slidingItem.title);
                    refresh();
                }
            }
        });
    }

    @Override
    public void filterCreateDate() {
        // Seeds the picker with the current preset and range. A selection stores both bounds and
        // the preset, then reloads from page one.
        SlidingUtil.showDateSelect(getString(R.string.contract_create_time), PublishDateModel.ShowType.CONTRACT_CREATE_DATE,
                getDrawerLayoutManager(), mCurCreateDateType, mParams.createdatebegin, mParams.createdateend, new PublishDateFragment.PublishDateListener() {
                    @Override
                    public void back() {
                        // Steps back within the drawer, or leaves through the activity if the
                        // drawer has nothing left to pop.
                        onBackPressed();
                    }

                    @Override
                    public void selectDate(String beginDate, String endDate, PublishDateModel.SelectItemType itemType) {
                        onBackPressed();
                        StatsManager.cContractListCreateDate(getActivity(), MyContractFragment.class.getSimpleName(), itemType.getName());
                        mCurCreateDateType = itemType;
                        mView.setContractCreateDate(itemType.getName());
                        mParams.createdatebegin = beginDate;
                        mParams.createdateend = endDate;
                        refresh();
                    }
                });
    }

    @Override
    public void filterEndDate() {
        // Works like the creation-date filter but reads and writes the separate end-date fields
        // and preset.
        SlidingUtil.showDateSelect(getString(R.string.end_time), PublishDateModel.ShowType.CONTRACT_EFFECT_DATE,
                getDrawerLayoutManager(), mCurEndDateType, mParams.enddatebegin, mParams.enddateend, new PublishDateFragment.PublishDateListener() {
                    @Override
                    public void back() {
                        onBackPressed();
                    }

                    @Override
                    public void selectDate(String beginDate, String endDate, PublishDateModel.SelectItemType itemType) {
                        onBackPressed();
                        StatsManager.cContractListTerminaldate(getActivity(), MyContractFragment.class.getSimpleName(), itemType.getName());
                        mCurEndDateType = itemType;
                        mView.setContractEndDate(itemType.getName());
                        mParams.enddatebegin = beginDate;
                        mParams.enddateend = endDate;
                        refresh();
                    }
                });
    }

    @Override
    public void filterRegion() {
        if (mOrgStructureFragment == null) {
            mOrgStructureFragment = new OrgStructureFragment();
        }
        SlidingUtil.showOrgList(mOrgStructureFragment, getDrawerLayoutManager(), new SlidingUtil.OrgCallbackListener() {
            @Override
            public void done(OrgInfo info) {
                // Cleared first, so at most one of area, city or adviser id is set. For "country",
                // all three stay cleared, so the request has no region restriction.
                mParams.clearRegion();
                switch (info.key) {
                    case "country":
                        break;
                    case "area":
                        mParams.areaid = info.value;
                        break;
                    case "city":
                        mParams.cityid = info.value;
                        break;
                    // Any key not matched above is treated as a responsible person, and its value
                    // goes to adviserid.
                    case "responsibleperson":
                    default:
                        mParams.adviserid = info.value;
                        break;
                }
                mView.setRegion(info.name);
                StatsManager.cContractListArea(getContext(), MyContractFragment.class.getSimpleName());
                refresh();
            }

            @Override
            public void clear() {
                // Dropping the instance makes the next filterRegion build a fresh picker with no
                // previous selection.
                mOrgStructureFragment = null;
                mParams.clearRegion();
                mView.setRegion(getString(R.string.region));
                refresh();
            }
        });
    }

    @Override
    public void goSearch() {
        StatsManager.cContractListSearch(getActivity(), MyContractFragment.class.getSimpleName());
        JumpPageController.getInstance().jump2ContractSearchPage(getActivity(), DealerSearchActivity.SearchType.CONTRACT_SEARCH);
    }

    @Override
    public String getHeaderText() {
        // Shows 0 until a response with a body has arrived.
        return getString(R.string.total_count, mResult == null ? 0 : mResult.rowcount);
    }

    private void onBackPressed() {
        // popBackStack returns false when the drawer has nothing to pop, so the activity handles
        // the back press instead.
        if (!getDrawerLayoutManager().popBackStack()) {
            getActivity().onBackPressed();
        }
    }

    private DrawerLayoutManager getDrawerLayoutManager() {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // HomeActivity.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        return homeActivity.getRightDrawerLayoutManager();
    }
}
