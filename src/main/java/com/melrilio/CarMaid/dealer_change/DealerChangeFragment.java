/*
 * Lists dealer change applications page by page, with drawer filters for change type and audit
 * status. One params object carries the page index and both filters into every
 * DealerChangeModel.getChangeList call; onRefresh resets it to page 1, onLoadMore increments it,
 * and the response callback reads the same index to decide between replacing and appending,
 * rolling it back on failure. Choosing a filter rewrites the matching param and refreshes. Tapping
 * an item opens the details screen through a carmaid scheme URI. Page-view statistics come from
 * onResume, onHiddenChanged and onRefresh, with mIsFirstLoad keeping a show plus its refresh from
 * counting twice.
 */
package com.melrilio.CarMaid.dealer_change;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.dealer_change.api.param.GetDealerChangeListParams;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeBean;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeListResult;
import com.melrilio.CarMaid.dealer_change.data.DealerChangeConstants;
import com.melrilio.CarMaid.dealer_change.model.DealerChangeModel;
import com.melrilio.CarMaid.dealer_change.view.DealerChangeView;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.List;

public class DealerChangeFragment extends BaseFragment implements DealerChangeView.DealerChangeViewInterface {
    private DealerChangeView mView;
    private GetDealerChangeListParams params = new GetDealerChangeListParams();
    private SlidingSection mFilterType;
    private SlidingSection mFilterStatus;
    /**
     * Tracks the last onHiddenChanged value so onResume only counts a view while the fragment is
     * visible.
     */
    private boolean mIsHidden = false;
    /**
     * True at start and after each hide; the first onRefresh after that sends no statistic and
     * clears it.
     */
    private boolean mIsFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new DealerChangeView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        // Becoming visible sends one statistic here, and the onRefresh call that follows skips its
        // own because mIsFirstLoad is still true.
        if (!hidden) {
            StatsManager.pvAppCxmDealerInfoAlterAppList(getContext(),
                    getContext().getClass().getSimpleName());
            onRefresh();
        } else {
            mIsFirstLoad = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsHidden) {
            StatsManager.pvAppCxmDealerInfoAlterAppList(getContext(),
                    getContext().getClass().getSimpleName());
        }
    }

    private void initData() {
        // Sets the default status filter from the user's role: managers get "10", positionid "1"
        // gets "20", and anyone else keeps the default auditstatus of the params object; the tab
        // shows the label FILTER_STATUS holds for that code.
        if (UserModel.isManager()) {
            params.auditstatus = "10";
            mView.setStatusTabText(DealerChangeConstants.FILTER_STATUS.get(params.auditstatus));
        } else if ("1".equals(SpDataProvider.getLoginResult().positionid)) {
            params.auditstatus = "20";
            mView.setStatusTabText(DealerChangeConstants.FILTER_STATUS.get(params.auditstatus));
        }

        // The first load calls the request directly rather than onRefresh, so mIsFirstLoad stays
        // true until the next refresh.
        requestDealerChangeList(true);
    }

    @Override
    public void onItemClick(DealerChangeBean item) {
        // DealerChangeDetailsActivity reads these three query parameters; a null field is
        // concatenated as the text "null".
        String dealerInfoDetailsScheme = "carmaid://scheme.crm.melrilio.com/modifydealerInfodetail?dealerid=" + item.dealerid + "&applyid=" + item.applyid +"&changetype=" + item.changetype;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dealerInfoDetailsScheme));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list rather than append to it.
        params.pageindex = 1;
        requestDealerChangeList(true);

        if(!mIsFirstLoad) {
            StatsManager.pvAppCxmDealerInfoAlterAppList(getContext(),
                    getContext().getClass().getSimpleName());
        }
        mIsFirstLoad = false;
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; failed rolls it back so a retry asks for the
        // same page.
        params.pageindex++;
        requestDealerChangeList(false);
    }

    /**
     * 请求经销商变更列表数据接口
     */
    private void requestDealerChangeList(boolean showDialog) {
        if (showDialog) {
            mView.showLoading(true);
        }

        DealerChangeModel.getChangeList(this, params, new BaseModel.ACustomerCallback<DealerChangeListResult>() {
            @Override
            public void successFromNetWork(DealerChangeListResult result) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                if (result == null) {
                    mView.setHashMore(false);
                } else {
                    // More pages exist while the current index is below pagecount, e.g. page 2 of
                    // 3 allows another load and page 3 of 3 does not.
                    mView.setHashMore(params.pageindex < result.pagecount);
                    if(params.pageindex == 1) {
                        mView.setDataSource(result);
                    } else {
                        mView.addDataSource(result);
                    }
                }
            }

            @Override
            public void successFromCache(DealerChangeListResult result) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // Cached data is only used for the first page and only when it has items, so it
                // never gets appended and an empty cache does not wipe a shown list.
                if(result != null && !EmptyUtil.isEmpty(result.items) && params.pageindex == 1) {
                    mView.setDataSource(result);
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // Page 1 is never decremented, so the index stays at least 1; e.g. a failed page 3
                // returns the index to 2.
                if(params.pageindex > 1) {
                    params.pageindex--;
                }
                ToastUtil.show("请求出错：" + errorMsg);
            }
        });
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onTypeSelect() {
        // The filter section is built once from FILTER_TYPE and reused; checkItem marks the
        // currently applied value each time the drawer opens.
        if (mFilterType == null) {
            mFilterType = SlidingModel.getSectionFromMap(DealerChangeConstants.FILTER_TYPE, false);
        }
        mFilterType.checkItem(params.changetype);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "类型", mFilterType, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                back();
                // Single-choice mode is relied on to deliver exactly one item, so only the first
                // is read.
                SlidingItem item = items.get(0);
                // Choosing "全部" puts the tab back to its plain label instead of showing that
                // title.
                if ("全部".equals(item.title)) {
                    mView.setStyleTabText("类型");
                } else {
                    mView.setStyleTabText(item.title);
                }
                params.changetype = item.value;
                // onRefresh resets to page 1, so the new filter starts a fresh list.
                onRefresh();
            }
        });
    }

    @Override
    public void onStatusSelect() {
        // Same lazy, reused section as the type filter, built from FILTER_STATUS and pre-checked
        // with the current auditstatus, which initData may already have set.
        if (mFilterStatus == null) {
            mFilterStatus = SlidingModel.getSectionFromMap(DealerChangeConstants.FILTER_STATUS, false);
        }
        mFilterStatus.checkItem(params.auditstatus);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "状态", mFilterStatus, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                back();
                SlidingItem item = items.get(0);
                if ("全部".equals(item.title)) {
                    mView.setStatusTabText("状态");
                } else {
                    mView.setStatusTabText(item.title);
                }
                // Overwrites any role-based default chosen in initData.
                params.auditstatus = item.value;
                onRefresh();
            }
        });
    }
}
