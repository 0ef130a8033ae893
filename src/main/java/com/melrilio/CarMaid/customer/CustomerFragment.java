/*
 * Lists factory customers. Once the view exists it requests the list through CustomerModel and
 * hands the result to CustomerView. That view calls back here for pull-to-refresh, row taps and
 * the create-visit button. Page views are recorded when the fragment becomes visible, on resume
 * unless hidden, and on each successful load after the first, with mIsHidden and mRefreshNum
 * deciding. Taps are filtered by ClickUtil before navigating through JumpPageController.
 */
package com.melrilio.CarMaid.customer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.customer.api.param.CustomerListParams;
import com.melrilio.CarMaid.customer.bean.CustomerBean;
import com.melrilio.CarMaid.customer.bean.CustomerListResult;
import com.melrilio.CarMaid.customer.model.CustomerModel;
import com.melrilio.CarMaid.customer.view.CustomerView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

/**
 * 客户（厂商）列表
 */

public class CustomerFragment extends BaseFragment implements CustomerView.CustomerViewInterface {

    private CustomerListParams params = new CustomerListParams();

    //刷新次数（目前用于统计）
    private int mRefreshNum = 1;
    /**
     * Updated in onHiddenChanged so that onResume does not record a page view while the fragment
     * is hidden.
     */
    private boolean mIsHidden = false;

    private CustomerView mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        params.pagesize = 0;
        mView = new CustomerView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestCustomerDataSource();
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        if (!hidden) {
            //厂商内页访问
            StatsManager.pvAppCxmFactoryDealerList(getContext(), getContext().getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only onHiddenChanged sets the flag, so it starts false and a first resume always records
        // a page view.
        if (!mIsHidden) {
            StatsManager.pvAppCxmFactoryDealerList(getContext(), getContext().getClass().getSimpleName());
        }
    }

    @Override
    public void onRefresh() {
        requestCustomerDataSource();
    }

    @Override
    public void jump2CreateVisitPage(CustomerBean customerBean) {
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2VisitCreate(getActivity(), String.valueOf(customerBean.facid));
        }
    }

    @Override
    public void itemClick(CustomerBean customerBean) {
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2CustomerDetail(getActivity(), customerBean.facid);
        }
    }

    private void requestCustomerDataSource() {
        mView.showLoading();
        // Each request builds a fresh params object with pagesize 0.
        CustomerListParams params = new CustomerListParams();
        params.pagesize = 0;
        CustomerModel.getCustomerList(CustomerFragment.this, params, new BaseModel.ACustomerCallback<CustomerListResult>() {
            @Override
            public void successFromNetWork(CustomerListResult result) {
                // The loading state is cleared on both success and failure before anything else.
                mView.clearStatus();
                if (result != null) {
                    mView.setDataSource(result);
                    // The first successful load (mRefreshNum 1) is not recorded here, which leaves
                    // the initial visit to onResume and onHiddenChanged; from the second load on,
                    // for example after a pull-to-refresh, each success records a page view.
                    if (mRefreshNum > 1) {
                        StatsManager.pvAppCxmFactoryDealerList(getContext(), getContext().getClass().getSimpleName());
                    }
                    // The counter grows only on non-null results, so failures and null results do
                    // not shift which load counts as the first.
                    mRefreshNum++;
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.clearStatus();
                ToastUtil.show("请求出错：" + errorMsg);
            }
        });
    }
}
