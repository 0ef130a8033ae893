/*
 * Shows a paged list of dealers and turns the list view's callbacks into requests and page jumps.
 * Every request reads one shared GetDealerListParams. The sort, level and status drawers and the
 * filter form write their fields into it. onRefresh resets pageindex to 1 before calling
 * requestDealerList, while onLoadMore increments it first. A page-1 network result replaces the
 * list, later pages are appended, and a failed load-more rolls the page back. A local broadcast
 * triggers a refresh, which is deferred to onResume when the fragment is not resumed.
 */
package com.melrilio.CarMaid.my_dealer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.FormProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.api.param.GetDealerListParams;
import com.melrilio.CarMaid.my_dealer.bean.DealerListResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.my_dealer.data.MyDealerConstants;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.my_dealer.view.MyDealerView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.utils.MobileUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.dialog.CommonDialog;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商家列表
 */
public class MyDealerFragment extends BaseFragment
        implements MyDealerView.MyDealerViewInterface {

    /**
     * Request code passed with the map page jump in onMapClick.
     */
    private static final int REQUEST_MAP_CODE = 1;

    /**
     * Shared query state: each selector, filter and page change mutates this object, and the next
     * requestDealerList call sends whatever it holds at that moment.
     */
    private GetDealerListParams params = new GetDealerListParams();

    private MyDealerView mView;

    /**
     * Last network result, kept so getHeaderText can show its rowcount; cache results never
     * overwrite it.
     */
    private DealerListResult mDealerListResult;

    private static final String TAG = MyDealerFragment.class.getSimpleName();

    /**
     * Drawer sections are built on first opening and then reused, so each later opening shows the
     * same section objects re-marked with the current param value.
     */
    private SlidingSection mFilterOrder;
    private SlidingSection mFilterLevel;
    private SlidingSection mFilterStatus;

    /**
     * Set when the refresh broadcast arrives while the fragment is not resumed; onResume clears
     * it, so several such broadcasts cause only one refresh.
     */
    private boolean needRefresh;

    /**
     * 收到刷新广播后刷新商家列表，不在前台时延迟到 onResume 刷新
     */
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refresh_dealer_list_action")) {
                if (isResumed()) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    /**
     * Dealer last opened through itemClick.
     */
    private DealerResult currentEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new MyDealerView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loads page 1 with the loading dialog, then registers the receiver so that it lives
        // exactly as long as the view; onDestroyView unregisters it.
        onRefresh(true);
        IntentFilter intentFilter = new IntentFilter("refresh_dealer_list_action");
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must match the registration in onViewCreated, using the same ContextProvider context, or
        // the receiver would outlive the view.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    /**
     * Sends whatever page is already in params.pageindex; callers set the page before calling.
     */
    private void requestDealerList(boolean showDialog) {
        if (showDialog) {
            mView.showLoading(true);
        }
        DealerModel.GetDealerList(this, params, new BaseModel.ACustomerCallback<DealerListResult>() {
            @Override
            public void successFromNetWork(DealerListResult result) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                mDealerListResult = result;
                // A null network result only stops further paging and leaves the shown list
                // unchanged.
                if (result == null) {
                    mView.setHashMore(false);
                } else {
                    // More pages remain while the current page is below pagecount, e.g. page 2 of
                    // 3 gives true and page 3 of 3 gives false.
                    mView.setHashMore(params.pageindex < result.pagecount);
                    if (params.pageindex == 1) {
                        mView.setDataSource(result);
                    } else {
                        mView.addDataSource(result);
                    }

                }
            }

            @Override
            public void successFromCache(DealerListResult result) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // Cache hits only fill page 1 and only when they contain dealers; has-more and
                // mDealerListResult stay untouched.
                if (result != null && !EmptyUtil.isEmpty(result.dealeritems)) {
                    if (params.pageindex == 1) {
                        mView.setDataSource(result);
                    }
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // Undoes the increment from onLoadMore so the next load-more retries the same
                // page; page 1 is never lowered.
                if (params.pageindex > 1) --params.pageindex;
                ToastUtil.show("请求出错：" + errorMsg);
            }
        });
    }

    @Override
    public void onRefresh() {
        onRefresh(true);
    }

    @Override
    public void onRefresh(boolean showDialog) {
        // Tags are rebuilt from the current filter before page 1 is requested.
        updateFilterTags();
        params.pageindex = 1;
        requestDealerList(showDialog);
    }

    /**
     * Only stores the filter and sends no request; an empty or missing array is ignored, so the
     * previous filter stays in effect.
     */
    public void onRefresh(JSONArray filterJsonArray) {
        if (EmptyUtil.isEmpty(filterJsonArray)) {
            return;
        }
        params.setFilter(filterJsonArray);
    }

    /**
     * 更改筛选历史标签
     */
    private void updateFilterTags() {
        // Compares each current filter entry with the entry at the same index of the default
        // dealer form, run through params.filterItem; a non-empty hint that differs becomes a tag,
        // e.g. default hint "Any" versus current hint "Level A" adds "Level A". Any exception is
        // only logged.
        try {
            JSONObject rootForm = FormProvider.getFilterForm(1);
            if (rootForm != null) {
                LinkedList<String> tags = new LinkedList<>();
                JSONArray originalFilter = params.filterItem(rootForm.getJSONArray("dealer"));
                JSONArray filterArray = params.getFilter();
                // Comparing entries by index only works when both arrays have the same length;
                // otherwise the history tags are left as they were.
                if (originalFilter.length() == filterArray.length()) {
                    for (int i = 0; i < filterArray.length(); i++) {
                        JSONObject originalObject = originalFilter.getJSONObject(i);
                        JSONObject jsonObject = filterArray.getJSONObject(i);
                        String originalHint = originalObject.optString("hint");
                        String hint = jsonObject.optString("hint");
                        if (!EmptyUtil.isEmpty(hint) && !hint.equals(originalHint)) {
                            tags.add(hint);
                        }
                    }
                    mView.setHistoryTagData(tags);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void call(final String number) {
        // An empty number shows a toast and records no statistic; otherwise dialing only starts
        // when the number in the dialog is tapped.
        if (EmptyUtil.isEmpty(number)) {
            ToastUtil.show(R.string.phone_number_null);
            return;
        }
        StatsManager.cDealerListCall(getContext(), getClass().getSimpleName());
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.addItem(number, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileUtil.callPhone(getContext(), number);
            }
        });
        dialog.show();
    }


    @Override
    public void focus(final DealerResult dealerResult, final TextView tvFocus) {
        // The button stays disabled while the request runs, so repeated taps can't send
        // overlapping toggles; both outcomes enable it again.
        tvFocus.setEnabled(false);
        // Target is the inverse of the current state: a followed dealer sends 0, an unfollowed one
        // sends 1.
        final int tarFocus = dealerResult.isFocusDealer() ? 0 : 1;
        DealerModel.FocusDealer(this, dealerResult.dealerid, tarFocus, new BaseModel.ACustomerCallback<Object>() {
            @Override
            public void successFromNetWork(Object result) {
                tvFocus.setEnabled(true);
                // The local model changes only after the server succeeds, so the label is derived
                // from the new isfocus value.
                dealerResult.isfocus = tarFocus;
                tvFocus.setText(dealerResult.isFocusDealer() ? getActivity().getString(R.string.has_focus) : getActivity().getString(R.string.add_focus));
                if (tarFocus == 1) {
                    ToastUtil.show(getActivity().getString(R.string.has_focus));
                } else {
                    ToastUtil.show(getActivity().getString(R.string.has_cancel_focus));
                }
            }

            @Override
            public void failed(String errorMsg) {
                tvFocus.setEnabled(true);
                ToastUtil.show(errorMsg);
            }
        });


    }

    @Override
    public void jumpTaskList(long dealerId, int dealerStatus) {
        if (ClickUtil.isMultiClick()) return;
        JumpPageController.getInstance().jump2DealerTaskListPage(getActivity(), String.valueOf(dealerId), String.valueOf(dealerStatus));
    }

    @Override
    public void itemClick(final DealerResult dealerResult) {
        if (ClickUtil.isMultiClick()) return;
        StatsManager.cDealerDetailClick(getContext(), getClass().getSimpleName());
        // Remembers which dealer was opened before the detail page is launched.
        currentEdit = dealerResult;
        JumpPageController.getInstance().jump2DealerDetailPage(getActivity(), dealerResult.collarstate, String.valueOf(dealerResult.dealerid), String.valueOf(dealerResult.dealerstatus));

    }

    @Override
    public void openTalkRecord(long dealerId, int dealerStatus) {
        StatsManager.cDealerListCreateTalk(getContext(), getClass().getSimpleName());
        JumpPageController.getInstance().jump2TalkRecordCreatePage(getActivity(), String.valueOf(dealerId), null, 100);
    }

    @Override
    public void resetPwd(final long dealerId, String company, int dealerStatus) {
        StatsManager.cDealerListResetPassword(getContext(), getClass().getSimpleName());
        JumpPageController.getInstance().jump2ResetPwdPage(getContext(), String.valueOf(dealerId), company, String.valueOf(dealerStatus));
    }

    @Override
    public void createDealer() {
        DealerEditNativeActivity.openCreateDealer(getActivity());
    }

    @Override
    public void showOrderSelector() {
        if (mFilterOrder == null) {
            mFilterOrder = SlidingModel.getSectionFromMap(MyDealerConstants.FILTER_ORDER, false);
        }
        // Marks the current sort type so the drawer opens showing the active choice.
        mFilterOrder.checkItem(params.sorttype);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "排序", mFilterOrder, new SlidingBoxAdapter.Listener() {

            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                back();
                // Single-choice drawer, so only the first checked item is used.
                SlidingItem item = items.get(0);
                mView.setTabText(item.title);
                params.sorttype = item.value;
                StatsManager.cDealerListOrder(getContext(), getClass().getSimpleName(), item.title);
                onRefresh();
            }
        });
    }

    @Override
    public void showDealerLevelSelector() {
        if (mFilterLevel == null) {
            mFilterLevel = SlidingModel.getSectionFromMap(MyDealerConstants.FILTER_LEVEL, false);
        }
        mFilterLevel.checkItem(params.dealerlevel);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "商家等级", mFilterLevel, new SlidingBoxAdapter.Listener() {

            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                back();
                SlidingItem item = items.get(0);
                params.dealerlevel = item.value;
                // Choosing "全部" puts the generic title back on the tab; any other choice shows the
                // short label looked up by its value in FILTER_LEVEL_SHORT.
                mView.setTabText("全部".equals(item.title) ? "商家等级" :
                        MyDealerConstants.FILTER_LEVEL_SHORT.get(item.value)
                );
                onRefresh();
            }
        });
    }

    @Override
    public void showDealerStatusSelector() {
        if (mFilterStatus == null) {
            mFilterStatus = SlidingModel.getSectionFromMap(MyDealerConstants.DEALER_FILTER_STATUS, false);
        }
        mFilterStatus.checkItem(params.dealerstatus);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), getString(R.string.status), mFilterStatus, new SlidingBoxAdapter.Listener() {

            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                back();
                SlidingItem item = items.get(0);
                mView.setTabText(item.title);
                params.dealerstatus = item.value;
                StatsManager.cDealerListScreening(getContext(), MyDealerFragment.class.getSimpleName(), 0, item.title);
                onRefresh();
            }
        });
    }

    @Override
    public void jump2FilterPage() {
        JumpPageController.getInstance().jump2Filter(getActivity(), params);
    }

    @Override
    public void onLoadMore() {
        // Increments before the request; the failure callback decrements again so the page index
        // does not drift.
        ++params.pageindex;
        requestDealerList(false);
    }

    @Override
    public void search() {
        JumpPageController.getInstance().jump2DealerSearchPage(getActivity(), DealerSearchActivity.SearchType.DEALER_SEARCH, params.dealerstatus);
    }

    @Override
    public void onMapClick() {
        // Serializes the current params into JSON under baseInfo inside the deep link's param
        // query, so the map page receives the same sort and filter fields.
        Uri uri = Uri.parse("carmaid://scheme.crm.melrilio.com/dealerMapLocation?param={\"type\":2,\"baseInfo\":" + GsonUtil.toJson(params.toMap()) + "}");
        JumpPageController.getInstance().jump2DealerMapLocationPage(getContext(), uri, REQUEST_MAP_CODE);
    }

    @Override
    public void back() {
        getActivity().finish();
    }

    @Override
    public String getHeaderText() {
        // Shows 0 until a network result arrives, and again after a null result.
        return getString(R.string.my_dealer_list_header, mDealerListResult == null ? 0 : mDealerListResult.rowcount);
    }

}
