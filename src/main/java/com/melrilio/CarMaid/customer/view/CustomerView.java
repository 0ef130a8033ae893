/*
 * Customer list screen with a top bar whose left icon toggles the home tabs, and a pull-to-refresh
 * list backed by CustomerListAdapter. initView() must run before the other methods, because it
 * creates the adapter and the listeners. The controller receives refresh requests and is also
 * handed to the adapter. Callers feed results through setDataSource and end any spinners with
 * clearStatus.
 */
package com.melrilio.CarMaid.customer.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.customer.adapter.CustomerListAdapter;
import com.melrilio.CarMaid.customer.bean.CustomerBean;
import com.melrilio.CarMaid.customer.bean.CustomerListResult;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;

/**
 * 客户
 */
public class CustomerView extends BaseView {

    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew refreshView;
    @FindView(R.id.topBar)
    private TopBar mTopBar;

    private CustomerListAdapter mAdapter;

    private Context mContext;

    private final CustomerViewInterface mController;

    public CustomerView(LayoutInflater inflater, ViewGroup container, CustomerViewInterface controller) {
        super(inflater, container, R.layout.fragment_customer);
        mContext = inflater.getContext();
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initRefreshView();
    }

    private void initTopBar() {
        // Casts the context to HomeActivity, so this view only works when inflated from that
        // activity.
        mTopBar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) mContext).toggleTab();
            }
        });
    }

    private void initRefreshView() {
        //列表
        refreshView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CustomerListAdapter(mContext, mController);
        mAdapter.setShowBottom(false);
        refreshView.setAdapter(mAdapter);
        
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				 if (mController != null) {
                     mController.onRefresh();
                 }
			}
		});
        
        //分割线
        refreshView.addItemDecoration(mContext, true, false);
    }

    /**
     * Stops the loading indicator, the pull-refresh spinner and the load-more state together, so
     * it fits after a request ends, whether it succeeded or failed.
     */
    public void clearStatus() {
        dissmissLoading();
        refreshView.setRefreshing(false);
        refreshView.setLoadingMore(false);
    }

    /**
     * 设置列表数据
     *
     * @param result
     */
    public void setDataSource(CustomerListResult result) {
        // Reattaches the adapter before updating it. A null result leaves the previous items in
        // place but still switches the layout to EMPTY. A result with items gives NORMAL, and one
        // with an empty list gives EMPTY.
        refreshView.setAdapter(mAdapter);
        if (result != null) {
            mAdapter.setItems(result.factoryitems);
        }
        refreshView.setStatus((result != null && !EmptyUtil.isEmpty(result.factoryitems)) ? StatusLayout.Status.NORMAL : StatusLayout.Status.EMPTY);
    }

    /**
     * Implemented by the owner. Besides receiving refresh requests, this object is passed into
     * CustomerListAdapter.
     */
    public interface CustomerViewInterface {

        void onRefresh();

		void itemClick(CustomerBean customerBean);

        void jump2CreateVisitPage(CustomerBean customerBean);

    }

}
