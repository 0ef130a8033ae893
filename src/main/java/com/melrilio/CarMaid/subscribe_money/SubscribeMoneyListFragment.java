/*
 * Shows a paged list of subscribe-money records and keeps every request's state in one shared
 * params object. The view's callbacks (refresh, load more, item click, tab click) either change
 * params or move to another page. The three filter tabs (status drawer, org structure drawer, date
 * drawer) write their choice into params and then reload from page 1. A local broadcast reloads
 * the list at once if the fragment is resumed, or sets a flag that onResume handles later. Page
 * views are logged through StatsManager when the fragment becomes visible, when it resumes, and on
 * each refresh except the first.
 */
package com.melrilio.CarMaid.subscribe_money;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateFragment;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.subscribe_money.api.param.GetSubscribeMoneyListParams;
import com.melrilio.CarMaid.subscribe_money.bean.SubscribeMoneyBean;
import com.melrilio.CarMaid.subscribe_money.bean.SubscribeMoneyListResult;
import com.melrilio.CarMaid.subscribe_money.data.SubscribeMoneyListConstants;
import com.melrilio.CarMaid.subscribe_money.model.SubscribeMoneyListModel;
import com.melrilio.CarMaid.subscribe_money.view.SubscribeMoneyListView;
import com.melrilio.CarMaid.user.OrgStructureFragment;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.FilterUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;
import com.melrilio.CarMaid.work_beach.data.AreaType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeMoneyListFragment extends BaseFragment implements SubscribeMoneyListView.SubscribeMoneyListViewInterface {

    /**
     * A local broadcast with this action reloads the list. The receiver is registered in
     * onViewCreated and unregistered in onDestroyView.
     */
    public static final String REFRESH_DEALER_LIST_ACTION = "CMNotification_SubscribeMoneyReload";
    private SubscribeMoneyListView mView;
    private JSONObject mAreaJsonObject;
    private JSONObject mDateJsonObject;
    /**
     * Holds the page index and all filter values. Every request reads this one instance, so
     * filters stay in effect while more pages load.
     */
    private GetSubscribeMoneyListParams params = new GetSubscribeMoneyListParams();
    /**
     * Set by the receiver when the fragment is not resumed, then cleared and acted on once in
     * onResume.
     */
    private boolean needRefresh;
    /**
     * Mirrors onHiddenChanged so that onResume does not log a page view while the fragment is
     * hidden.
     */
    private boolean mIsHidden = false;
    private SlidingSection mFilterStatus;
    private OrgStructureFragment mOrgStructureFragment;
    /**
     * Stops onRefresh from logging a page view for the first load started in onViewCreated.
     */
    private boolean mIsFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must exist before onViewCreated calls onRefresh, which uses it right away.
        mView = new SubscribeMoneyListView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only this first load passes true and shows the loading indicator. Refreshes from filters
        // and broadcasts pass false.
        onRefresh(true);
        IntentFilter intentFilter = new IntentFilter(REFRESH_DEALER_LIST_ACTION);
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        // A page view is logged only when the fragment is shown, not when it is hidden.
        if (!hidden) {
            StatsManager.pvAppCxmClaimMoneyList(getContext(), getContext().getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsHidden) {
            StatsManager.pvAppCxmClaimMoneyList(getContext(), getContext().getClass().getSimpleName());
        }
        if (needRefresh) {
            // The flag is cleared before reloading, so several broadcasts received while paused
            // still cause just one reload.
            needRefresh = false;
            onRefresh(false);
        }
    }

    @Override
    public void onItemClick(SubscribeMoneyBean info) {
        if (info != null) {
            // The bean's state is passed as the remit state and refundstate as the refund state.
            SubscribeMoneyJumpController.goSubscribeMoneyDetails(getActivity(), info.payinid, info.state, info.refundstate);
        }
    }

    @Override
    public void onRefresh(boolean isRefresh) {
        // Going back to page 1 makes the success callback replace the list instead of appending to
        // it.
        params.pageindex = 1;
        if (isRefresh) {
            mView.showLoading(true);
        }
        getBillingApplyList();
        //第一次进入页面不重复统计
        if (!mIsFirstLoad) {
            StatsManager.pvAppCxmClaimMoneyList(getContext(), getContext().getClass().getSimpleName());
        }
        mIsFirstLoad = false;
    }


    @Override
    public void onLoadMore() {
        // The index is raised before the request. failed() lowers it again: if page 3 fails, the
        // index returns to 2 and the next load-more asks for page 3 again.
        params.pageindex++;
        getBillingApplyList();
    }

    private void getBillingApplyList() {
        SubscribeMoneyListModel.getSubscribeMoneyList(SubscribeMoneyListFragment.this, params,
                new BaseModel.ACustomerCallback<SubscribeMoneyListResult>() {
                    @Override
                    public void successFromNetWork(SubscribeMoneyListResult result) {
                        mView.dismissLoading();
                        mView.clearLoadStatus();
                        if (result == null) {
                            mView.setHashMore(false);
                            return;
                        }
                        // More pages are allowed while the current index is below result.pagesize.
                        // With pagesize 3, page 2 allows more, and page 3 stops further loading.
                        mView.setHashMore(params.pageindex < result.pagesize);
                        // The header is updated from totalcount on every page, not only the first.
                        mView.setHeaderText(result.totalcount);
                        // Page 1 replaces the shown data. Every later page is appended.
                        if (params.pageindex == 1) {
                            mView.setDataSource(result);
                        } else {
                            mView.addDataSource(result);
                        }
                    }


                    @Override
                    public void successFromCache(SubscribeMoneyListResult result) {
                        mView.dismissLoading();
                        mView.clearLoadStatus();
                        // Cached data is shown only for page 1 and only when its offlinepayinlist
                        // is not empty. For later pages the cache result is ignored, apart from
                        // clearing the loading state.
                        if (result != null && !EmptyUtil.isEmpty(result.offlinepayinlist)) {
                            if (params.pageindex == 1) {
                                mView.setDataSource(result);
                            }
                        }
                    }

                    @Override
                    public void failed(String errorMsg) {
                        mView.dismissLoading();
                        mView.clearLoadStatus();
                        // The index is rolled back only above page 1, so a failed first page stays
                        // at 1.
                        if (params.pageindex > 1) {
                            params.pageindex--;
                        }
                        ToastUtil.show("请求出错：" + errorMsg);
                    }
                });
    }

    @Override
    public void onTabClick(int tag) {
        switch (tag) {
            case 0:
                //状态筛选
                if (mFilterStatus == null) {
                    mFilterStatus = FilterUtil.getSectionFromMap(SubscribeMoneyListConstants.FILTER_STATUS, false);
                }
                // The section is rebuilt only once, and each time it opens the current
                // params.state is checked again, so the drawer shows the active filter.
                mFilterStatus.checkItem(params.state);
                showSelector("状态筛选", mFilterStatus, 0);
                break;
            case 1:
                // The org tab keeps its own cached object, separate from the date tab's, so their
                // hint and value entries do not affect each other.
                if (EmptyUtil.isEmpty(mAreaJsonObject)) {
                    mAreaJsonObject = SubscribeMoneyListModel.getDateJsonObject();
                }
                showOrgFragment(mAreaJsonObject);
                break;
            case 2:
                if (EmptyUtil.isEmpty(mDateJsonObject)) {
                    mDateJsonObject = SubscribeMoneyListModel.getDateJsonObject();
                }

                showDateSelector(mDateJsonObject);
                break;
            default:
                break;
        }
    }


    /**
     * 单选弹框
     */
    private void showSelector(String title, SlidingSection slidingSection, final int type) {
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), title, slidingSection, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> selected) {
                back();
                // Assumes the single-choice drawer returns at least one selected item.
                SlidingItem item = selected.get(0);
                // When 全部 is picked, the tab shows 状态 instead.
                if ("全部".equals(item.title)) {
                    item.title = "状态";
                }

                mView.setTabText(item.title);
                params.state = item.value;
                // The refund state is looked up from the chosen status value, so both fields
                // always change together.
                params.refundstate = SubscribeMoneyListConstants.FILTER_STATUS_REFUNDSTATE.get(params.state);
                onRefresh(false);

            }
        });
    }


    private void showOrgFragment(final JSONObject jsonObject) {
        // A null object leaves the drawer unopened.
        if (jsonObject != null) {
            // 筛选逻辑
            if (mOrgStructureFragment == null) {
                mOrgStructureFragment = new OrgStructureFragment();
            }
            SlidingUtil.showOrgList(mOrgStructureFragment, mView.getDrawerLayoutManager(), new SlidingUtil.OrgCallbackListener() {

                @Override
                public void clear() {

                }

                @Override
                public void done(OrgInfo info) {
                    try {
                        // hint and tmphint both get the chosen name. value and tmpvalue encode the
                        // choice in three pipe-separated slots, area|city|other, with 0 in the
                        // unused slots. For example, city 12 gives "0|12|0", and country gives an
                        // empty string.
                        jsonObject.put("hint", info.name);
                        jsonObject.put("tmphint", info.name);
                        switch (info.key) {
                            case "country":
                                jsonObject.put("tmpvalue", "");
                                jsonObject.put("value", "");
                                break;
                            case "area":
                                jsonObject.put("tmpvalue", info.value + "|0|0");
                                jsonObject.put("value", info.value + "|0|0");
                                break;

                            case "city":
                                jsonObject.put("tmpvalue", "0|" + info.value + "|0");
                                jsonObject.put("value", "0|" + info.value + "|0");
                                break;
                            default:
                                jsonObject.put("tmpvalue", "0|0|" + info.value);
                                jsonObject.put("value", "0|0|" + info.value);
                                break;
                        }
                        // Any key other than country, area or city is treated as an adviser.
                        // Country sends "0" as the content id, and every other level sends
                        // info.value.
                        switch (info.key) {
                            case "country":
                                params.searchtype = AreaType.COUNTRY.getType();
                                params.searchcontentid = "0";
                                break;
                            case "area":
                                params.searchtype = AreaType.AREA.getType();
                                params.searchcontentid = info.value;
                                break;

                            case "city":
                                params.searchtype = AreaType.CITY.getType();
                                params.searchcontentid = info.value;
                                break;
                            default:
                                params.searchtype = AreaType.ADVISER.getType();
                                params.searchcontentid = info.value;
                                break;
                        }
                        mView.setTabText(info.name);
                        // The list reloads from page 1 with the new search scope.
                        onRefresh(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 显示时间选择框
     */
    public void showDateSelector(final JSONObject jsonObject) {
        if (jsonObject != null) {
            // tmphint picks the preselected option. tmpvalue is read as "begin|end".
            String name = jsonObject.optString("tmphint");
            String value = jsonObject.optString("tmpvalue");
            String starTime = null, endTime = null;
            if (!EmptyUtil.isEmpty(value)) {
                String[] timeSplit = value.split("\\|");
                // Dates are prefilled only when the split gives exactly two parts; otherwise both
                // stay null. Java's split drops trailing empty parts, so "2|" yields one part and
                // nothing is prefilled.
                if (timeSplit.length == 2) {
                    for (int j = 0; j < timeSplit.length; j++) {
                        if (j == 0) {
                            starTime = timeSplit[j];
                        }
                        if (j == 1) {
                            endTime = timeSplit[j];
                        }
                    }
                }
            }
            PublishDateModel.SelectItemType mCurCreateDateType = PublishDateModel.SelectItemType.getSelectItemType(name);
            SlidingUtil.showDateSelect(getString(R.string.select_time), PublishDateModel.ShowType.FILTER_DATE, mView.getDrawerLayoutManager(),
                    mCurCreateDateType, starTime, endTime, new PublishDateFragment.PublishDateListener() {
                        @Override
                        public void back() {
                            mView.getDrawerLayoutManager().hideRightMenu();
                        }

                        @Override
                        public void selectDate(String beginDate, String endDate, PublishDateModel.SelectItemType itemType) {
                            back();
                            try {
                                // Both the committed keys and the tmp keys are written, so
                                // reopening the drawer preselects the same range.
                                jsonObject.put("hint", itemType.getName());
                                jsonObject.put("value", beginDate + "|" + endDate);
                                jsonObject.put("tmpvalue", beginDate + "|" + endDate);
                                jsonObject.put("tmphint", itemType.getName());
                                // The 不限 option puts the default 入账时间 label back on the tab.
                                if ("不限".equals(itemType.getName())) {
                                    mView.setTabText("入账时间");
                                } else {
                                    mView.setTabText(itemType.getName());
                                }


                                // The selected strings are copied into params as they are, and
                                // then the list reloads from page 1.
                                params.paytimebegin = beginDate;
                                params.paytimeend = endDate;
                                onRefresh(false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onViewCreated, so a view that has been torn down no
        // longer receives reloads.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the reload action is handled.
            if (intent.getAction().equals(REFRESH_DEALER_LIST_ACTION)) {
                //刷新列表
                if (isResumed()) {
                    onRefresh(false);
                } else {
                    needRefresh = true;
                }
            }
        }
    };

}
