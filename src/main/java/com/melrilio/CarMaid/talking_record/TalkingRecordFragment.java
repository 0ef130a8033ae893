/*
 * Fragment that shows the latest conversation records with paging, sort order and filtering. One
 * params object carries the page index, order and filter into every request. Refresh resets the
 * page to 1, load-more increments it, and the shared request routine either replaces or appends
 * data depending on that index. A local broadcast with the refresh action reloads the list at once
 * if the fragment is resumed, or flags a reload for the next onResume otherwise. The sort drawer
 * writes the chosen order into params and refreshes, and tapping a row opens the detail page for
 * that record's dealer.
 */
package com.melrilio.CarMaid.talking_record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.talking_record.api.param.GetTalkRecordListParams;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordBean;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordListResult;
import com.melrilio.CarMaid.talking_record.data.TalkingRecordConstants;
import com.melrilio.CarMaid.talking_record.model.TalkRecordModel;
import com.melrilio.CarMaid.talking_record.view.TalkingRecordView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.List;

import org.json.JSONArray;

public class TalkingRecordFragment extends BaseFragment implements TalkingRecordView.TalkingRecordRecordInterface {

    private static final String TAG = "TalkingRecordFragment";
    private TalkingRecordView mView;
    /**
     * Shared request state. setFilter may write to it before the view exists, and the order
     * selector and paging change it afterwards.
     */
    private GetTalkRecordListParams params = new GetTalkRecordListParams();
    /**
     * Sort section built on first use and then reused, so later openings only re-check the current
     * order.
     */
    private SlidingSection mFilterOrder;

    /**
     * Set when a refresh broadcast arrives while the fragment is not resumed; onResume clears it
     * after running one refresh.
     */
    private boolean needRefresh;
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string must match the one registered in onViewCreated; any other action
            // is ignored.
            if (intent.getAction().equals("refresh_talk_record_list_action")) {
                if (isResumed())
                    onRefresh();
                else
                    needRefresh = true;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new TalkingRecordView(inflater, container, this);
        mView.setSpaceLine((getActivity()));
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The first load shows the blocking dialog. The receiver is registered here and removed in
        // onDestroyView, so it lives only as long as the view it refreshes.
        requestTalkingRecordList(true);
        IntentFilter intentFilter = new IntentFilter("refresh_talk_record_list_action");
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    @Override
    public void onRefresh() {
        params.pageindex = 1;
        requestTalkingRecordList(false);
    }

    public void setFilter(JSONArray filterJsonArray) {
        // An empty filter leaves any filter already in params unchanged.
        if (!EmptyUtil.isEmpty(filterJsonArray))
            params.setFilter(filterJsonArray);
    }

    @Override
    public void itemClick(TalkRecordBean recordResult) {
        // Ids are passed as their string form, so a numeric dealer id becomes its decimal text.
        JumpPageController.getInstance().jump2TalkDetailPage(getActivity(), String.valueOf(recordResult.dealerid), String.valueOf(recordResult.dealerstatus));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        params.pageindex++;
        requestTalkingRecordList(false);
    }

    @Override
    public void showOrderSelector() {
        if (mFilterOrder == null) {
            mFilterOrder = SlidingModel.getSectionFromMap(TalkingRecordConstants.FILTER_ORDER, false);
        }
        // Mark the current order as checked so the drawer opens with the active choice selected.
        mFilterOrder.checkItem(params.order);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "排序", mFilterOrder, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                back();
                // Single-choice mode, so the first checked item is taken as the selection.
                SlidingItem item = items.get(0);
                mView.setTabText(item.title);
                // A new order makes the loaded pages stale, so after updating the tab label and
                // stats the list refreshes from page 1.
                params.setOrder(item.value);
                StatsManager.cCommunicationListOrder(getContext(), getClass().getSimpleName(), item.title);
                onRefresh();
            }
        });
    }

    @Override
    public void jump2FilterPage() {
        // The filter page receives the same params object that drives the requests.
        JumpPageController.getInstance().jump2Filter(getActivity(), params);
    }

    /**
     * 请求数据列表
     *
     * @param showDialog
     */
    private void requestTalkingRecordList(boolean showDialog) {
        if (showDialog)
            mView.showLoading(true);
        TalkRecordModel.GetTalkingRecordList(this, params, new BaseModel.ACustomerCallback<TalkRecordListResult>() {
            @Override
            public void successFromNetWork(TalkRecordListResult result) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                if (result == null) {
                    mView.setHashMore(false);
                    LogUtil.e(TAG, "request success,but result is null");
                } else {
                    // More pages exist while the index is below the server page count: page 1 of 1
                    // stops paging, page 1 of 2 allows one more load.
                    mView.setHashMore(params.pageindex < result.pagecount);
                    if (params.pageindex == 1)
                        mView.setDataSource(result);
                    else
                        mView.addDataSource(result);
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                if (params.pageindex > 1) {
                    // Roll back the load-more increment so the failed page is retried on the next
                    // load-more; page 1 stays at 1.
                    params.pageindex--;
                }
                ToastUtil.show("请求出错：" + errorMsg);
            }
        });
    }
}
