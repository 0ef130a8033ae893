/*
 * Shows a paged list of visit records that can be filtered by time range and by customer, and lets
 * the user add comments to a record. VisitView draws the screen and calls back into this fragment
 * through VisitListInterface, while this fragment keeps the shared query in params and sends
 * requests through VisitModel and CustomerModel. Every refresh resets to page 1 and replaces the
 * list, and each load-more asks for the next page and appends it. A local broadcast triggers a
 * refresh at once if the fragment is resumed, or else the next time it resumes. The time and
 * customer pickers open in the host activity's right-hand drawer.
 */
package com.melrilio.CarMaid.visit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.activity.FragmentRootActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.common.jump.JumpVisitListModel;
import com.melrilio.CarMaid.customer.api.param.CustomerListParams;
import com.melrilio.CarMaid.customer.bean.CustomerBean;
import com.melrilio.CarMaid.customer.bean.CustomerListResult;
import com.melrilio.CarMaid.customer.model.CustomerModel;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.linkman.bean.LinkManBean;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateFragment;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.KeyBoardUtil;
import com.melrilio.CarMaid.utils.KeyboardChangeListener;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.visit.api.param.VisitRecordListParams;
import com.melrilio.CarMaid.visit.bean.VisitCommentBean;
import com.melrilio.CarMaid.visit.bean.VisitListResult;
import com.melrilio.CarMaid.visit.bean.VisitRecordBean;
import com.melrilio.CarMaid.visit.model.VisitModel;
import com.melrilio.CarMaid.visit.view.VisitView;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.List;

/**
 * 沟通纪录Fragment
 */

public class VisitFragment extends BaseFragment implements VisitView.VisitListInterface {

    /**
     * Show types come from the fragment arguments: TYPE_CUSTOMER_FILTER restricts the list to the
     * customer passed to newInstance.
     */
    private static final String TAG            = "VisitFragment";
    private static final String SHOW_TYPE      = "show_type";
    public static final  int    TYPE_NORMAL          = 0;
    public static final  int    TYPE_CUSTOMER_FILTER = 1;
    private              int    mShowType            = TYPE_NORMAL;

    /**
     * Shared query state: the paging, filter and picker callbacks all change this one object
     * before each request.
     */
    private VisitRecordListParams       params                = new VisitRecordListParams();
    private VisitView                   mView;
    /**
     * Cached customer list for the picker, filled by the first successful customer request and
     * reused after that.
     */
    private SlidingSection              mCustomers;
    private PublishDateModel.SelectItemType mCurCreateDateType;
    private CustomerBean                mFilterCustomerBean;
    /**
     * The record being commented on, with its adapter position in mCurrentPosition; it is cleared
     * when the keyboard closes.
     */
    private VisitRecordBean             mCurrentVisitRecordBean;
    private int                         mCurrentPosition;
    /**
     * Counts network successes so that the page-view stat is logged on reloads but not on the
     * first load, because onResume already logs that one.
     */
    private int                         mRefreshNum           = 1;
    private boolean                     needRefresh;
    private boolean                     mIsHidden             = false;
    private KeyboardChangeListener      mKeyboardListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowType = bundle.getInt(SHOW_TYPE, TYPE_NORMAL);
            // mFilterCustomerBean is already set at this point, because newInstance calls
            // setFilterCustomer before the fragment is attached, so the first request is already
            // narrowed to that customer's facid.
            if (mFilterCustomerBean != null && mShowType == TYPE_CUSTOMER_FILTER) {
                params.facId = String.valueOf(mFilterCustomerBean.facid);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new VisitView(inflater, container, this);
        mView.initView();
        // Resize mode keeps the comment input above the soft keyboard instead of letting the
        // keyboard cover it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The first page is requested with the loading dialog shown.
        requestDataSource(true);
        ((BaseActivity) getActivity()).setAutoHideKeyKeyboardEnable(false);
        mKeyboardListener = new KeyboardChangeListener(getActivity());
        mKeyboardListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // When the keyboard closes while the fragment is visible, the comment target is
                // dropped, so a later sendComment does nothing until showCommentEdit is called
                // again.
                if (isVisible() && !isShow) {
                    mCurrentVisitRecordBean = null;
                    mView.hideCommentEdit();
                }
            }
        });

        IntentFilter intentFilter = new IntentFilter("refresh_visit_list_action");
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mKeyboardListener is created in onViewCreated, so this relies on that call having run
        // for the same view.
        mKeyboardListener.destroy();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    /**
     * 收到广播后刷新沟通纪录列表
     */
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refresh_visit_list_action")) {
                // Refreshing is deferred while the fragment is not resumed: the needRefresh flag
                // is picked up and cleared in onResume.
                if (isResumed()) {// 在页面fragment带到最前面的时候去刷新
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so a broadcast received while paused produces a
        // single reload.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
        if (!mIsHidden) {
            StatsManager.pvAppCxmFactoryCommunicationList(getContext(), getContext().getClass().getSimpleName());
        }
    }

    /**
     * 带参数创建实例
     */
    public static VisitFragment newInstance(@NonNull JumpVisitListModel visitListModel) {
        VisitFragment visitFragment = new VisitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SHOW_TYPE, visitListModel.getShowType());
        visitFragment.setArguments(bundle);
        // The customer is kept in a field and not in the Bundle, so it is not restored if the
        // system recreates the fragment from its arguments.
        visitFragment.setFilterCustomer(visitListModel.getCustomerBean());
        return visitFragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While shown, the host's automatic keyboard hiding is turned off, and it is turned back
        // on when the fragment is hidden.
        mIsHidden = hidden;
        if (hidden) {
            ((BaseActivity) getActivity()).setAutoHideKeyKeyboardEnable(true);
        } else {
            ((BaseActivity) getActivity()).setAutoHideKeyKeyboardEnable(false);
            StatsManager.pvAppCxmFactoryCommunicationList(getContext(), getContext().getClass().getSimpleName());
        }
    }

    @Override
    public void onLoadMore() {
        // The page index is raised before the request; if the request fails it is lowered again,
        // so from page 2 a failure returns to page 1.
        params.pageindex++;
        requestDataSource(false);
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the success callback replace the adapter data instead of appending to it.
        params.pageindex = 1;
        requestDataSource(true);
    }

    @Override
    public void itemClick(VisitRecordBean visitRecordBean) {
    }

    @Override
    public void showTimeSelector() {
        // The current type and range are passed in so the picker opens with the active selection
        // shown.
        SlidingUtil.showDateSelect(getString(R.string.select_time),
                PublishDateModel.ShowType.CONTRACT_CREATE_DATE,
                getDrawerLayoutManager(),
                mCurCreateDateType,
                params.visitTimeBegin,
                params.visitTimeEnd,
                new PublishDateFragment.PublishDateListener() {
                    @Override
                    public void back() {
                        onBackPressed();
                    }

                    @Override
                    public void selectDate(String beginDate, String endDate, PublishDateModel.SelectItemType item) {
                        // The drawer is closed first, then the new range is stored and the list
                        // reloads from page 1 with it.
                        onBackPressed();
                        mCurCreateDateType = item;
                        mView.setTabText(mCurCreateDateType.getName());
                        params.visitTimeBegin = beginDate;
                        params.visitTimeEnd = endDate;
                        onRefresh();
                    }
                });
    }

    @Override
    public void showCustomerSelector() {
        // The first tap loads the customers and then opens the picker; later taps reuse the cache.
        // A failed load leaves the cache null, so the next tap tries again.
        if (mCustomers == null) {
            requestCustomerDataSource(true);
        } else {
            showCustomersBox();
        }
    }

    @Override
    public void showCommentEdit(VisitRecordBean visitRecordBean, int position) {
        mCurrentVisitRecordBean = visitRecordBean;
        mCurrentPosition = position;
        // The row is scrolled into place before the editor opens, so the record being answered
        // stays visible above the input.
        mView.smoothMoveToPosition(position); // 先定位到当前点击的position
        mView.showCommentEdit();// 再显示输入评论的界面
    }

    @Override
    public void sendComment(final String comment) {
        // The comment is only sent while a target record exists, meaning it was set by
        // showCommentEdit and not yet cleared by the keyboard closing.
        if (mCurrentVisitRecordBean != null) {
            mView.showLoading();
            VisitModel.addVisitComment(this,
                    String.valueOf(mCurrentVisitRecordBean.visitid),
                    comment,
                    new BaseModel.ACustomerCallback<Object>() {
                        @Override
                        public void successFromNetWork(Object object) {
                            mView.dismissLoading();
                            KeyBoardUtil.closeKeyBord(getActivity());
                            // On success the comment is added to the local record from the stored
                            // login and that one row is redrawn, so the list is not reloaded. If
                            // no login is stored, nothing is added.
                            VisitCommentBean commentBean = new VisitCommentBean();
                            LoginResult loginInfo = SpDataProvider.getLoginResult();
                            if (loginInfo != null) {
                                commentBean.createadminid = Long.valueOf(loginInfo.crmuserid);
                                commentBean.createadminname = loginInfo.LoginName;
                                commentBean.commentstxt = comment;
                                mCurrentVisitRecordBean.visitcommentslist.add(commentBean);
                                mView.notifyItemChanged(mCurrentPosition);
                            }
                        }

                        @Override
                        public void failed(String msg) {
                            mView.dismissLoading();
                            KeyBoardUtil.closeKeyBord(getActivity());
                            ToastUtil.show(msg);
                        }
                    });
        }
    }

    @Override
    public void jump2CreateVisitPage() {
        // ClickUtil.isMultiClick drops repeated taps, so one tap opens only one page.
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2VisitCreate(getActivity());
        }
    }

    @Override
    public int getCurrentShowType() {
        return mShowType;
    }

    @Override
    public CustomerBean getFilterCustomer() {
        return mFilterCustomerBean;
    }

    /**
     * This must be called before onCreate to affect the first query, as newInstance does.
     */
    public void setFilterCustomer(CustomerBean customerBean) {
        this.mFilterCustomerBean = customerBean;
    }

    @Override
    public void onBack() {
        getActivity().finish();
    }

    @Override
    public void goCustomerDetail(VisitRecordBean visitRecordBean) {
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2CustomerDetail(getActivity(), visitRecordBean.facid);
        }
    }

    @Override
    public void goLinkManDetail(VisitRecordBean visitRecordBean) {
        if (!ClickUtil.isMultiClick()) {
            LinkManBean bean = new LinkManBean();
            // Only linkid and facid are set, each cast to int. If setting them throws, the trace
            // is printed and the detail page still opens with whatever was set.
            try {
                bean.realmSet$linkid((int) visitRecordBean.linkid);
                bean.realmSet$facid((int) visitRecordBean.facid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JumpPageController.getInstance().jump2LinkManDetail(getActivity(), bean);
        }
    }

    /**
     * 请求沟通纪录列表
     */
    private void requestDataSource(final boolean showDialog) {
        // Load-more passes false, so appending a page does not cover the list with the loading
        // dialog.
        if (showDialog) {
            mView.showLoading(true);
        }
        VisitModel.getVisitRecordList(this, params, new BaseModel.ACustomerCallback<VisitListResult>() {
            @Override
            public void successFromNetWork(VisitListResult object) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                if (object == null) {
                    // A null result turns off load-more and leaves the list unchanged.
                    mView.setHashMore(false);
                } else {
                    // More pages exist while the current index is below pagecount: page 2 of 3
                    // allows load-more, while page 3 of 3 does not.
                    mView.setHashMore(params.pageindex < object.pagecount);
                    if (params.pageindex == 1) {
                        mView.setDataSource(object);
                    } else {
                        mView.addDataSource(object);
                    }
                    // On the first success mRefreshNum goes from 1 to 2 with no log, and each
                    // later success logs a page view.
                    if (mRefreshNum > 1) {
                        StatsManager.pvAppCxmFactoryCommunicationList(getContext(), getContext().getClass().getSimpleName());
                    }
                    mRefreshNum++;
                }
            }

            @Override
            public void successFromCache(VisitListResult object) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // Cached data is only shown for page 1 and only when it has records, so an empty
                // cache does not blank the list before the network answer arrives.
                if (object != null && !EmptyUtil.isEmpty(object.visitlist) && params.pageindex == 1) {
                    mView.setDataSource(object);
                }
            }

            @Override
            public void failed(String msg) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                // Page 1 is never lowered, so the index cannot drop below 1.
                if (params.pageindex > 1) {
                    params.pageindex--;
                }
                ToastUtil.show("请求出错：" + msg);
            }
        });

    }

    /**
     * 请求客户列表
     */
    private void requestCustomerDataSource(final boolean showSlidingBox) {
        mView.showLoading();
        // This local params shadows the visit query field, which is why showCustomersBox uses
        // this.params. A pagesize of 0 is sent to the customer list API.
        CustomerListParams params = new CustomerListParams();
        params.pagesize = 0;
        CustomerModel.getCustomerList(this, params, new BaseModel.ACustomerCallback<CustomerListResult>() {

            @Override
            public void successFromNetWork(CustomerListResult object) {
                mView.dismissLoading();
                if (object != null) {
                    mCustomers = new SlidingSection();
                    // The list is built with the SlidingSection items that the customer picker
                    // uses.
                    mCustomers.items = CustomerModel.getCustomersForSlidingBox(object, true);
                    // When showSlidingBox is false, the cache is filled without opening the
                    // picker.
                    if (showSlidingBox) {
                        showCustomersBox();
                    }
                }
            }

            @Override
            public void failed(String msg) {
                mView.dismissLoading();
            }
        });
    }

    //显示客户选择
    private void showCustomersBox() {
        // The customer that matches the current facId filter is marked as selected before the
        // picker opens.
        mCustomers.checkItem(this.params.facId);
        SlidingUtil.showCustomerChoice(getDrawerLayoutManager(), "选择客户", mCustomers, true,
                new SlidingBoxAdapter.Listener() {
                    @Override
                    public void back() {
                        onBackPressed();
                    }

                    @Override
                    public void onCheckFinished(List<SlidingItem> list) {
                        // back() closes the drawer first. A new filter is applied only when
                        // exactly one item is checked; any other count just closes the picker.
                        back();
                        if (list.size() == 1) {
                            SlidingItem selectItem = list.get(0);
                            mView.setTabText(selectItem.title);
                            // The SlidingItem value becomes the facId filter, and the list reloads
                            // from page 1.
                            params.facId = selectItem.value;
                            onRefresh();
                        }
                    }
                });
    }

    private void onBackPressed() {
        // The drawer's back stack is popped first; only when it has nothing to pop does the back
        // press go to the activity.
        if (!getDrawerLayoutManager().popBackStack()) {
            getActivity().onBackPressed();
        }
    }

    /**
     * The drawer comes from HomeActivity or FragmentRootActivity, whichever hosts the fragment.
     * For any other host this returns null.
     */
    private DrawerLayoutManager getDrawerLayoutManager() {
        if (getActivity() instanceof HomeActivity) {
            HomeActivity homeActivity = ((HomeActivity) getActivity());
            return homeActivity.getRightDrawerLayoutManager();
        } else if (getActivity() instanceof FragmentRootActivity) {
            FragmentRootActivity fragmentRootActivity = ((FragmentRootActivity) getActivity());
            return fragmentRootActivity.getDrawerLayoutManager();
        }
        return null;
    }
}
