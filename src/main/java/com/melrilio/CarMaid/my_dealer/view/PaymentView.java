/*
 * Sets up the payment-state screen: a top bar whose back press goes to the controller and a
 * pull-to-refresh list backed by PaymentAdapter. Unlike a plain BaseView subclass, the constructor
 * itself calls initView, so the back listener and the list are wired as soon as construction
 * returns. Refresh gestures are forwarded to the controller, which later supplies TreeItemData
 * through setDataSource and ends the spinners with clearLoadStatus.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.bean.TreeItemData;
import com.melrilio.CarMaid.my_dealer.adapter.PaymentAdapter;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;

import java.util.List;

public class PaymentView extends BaseView {
    @FindView(R.id.topBar)
    private TopBar mTopbar;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mRefreshView;

    private PaymentViewInterface mController;
    private Context mContext;
    private PaymentAdapter mAdapter;

    public PaymentView(Context context, PaymentViewInterface controller) {
        super(context, R.layout.activity_pay_state);

        this.mController = controller;
        this.mContext = context;
        initView();
    }

    @Override
    public void initView() {
        initTopBar();
    }

    private void initTopBar() {
        mTopbar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });

        // List setup runs from inside top-bar setup, so initView needs only this one call.
        initRefreshView();
    }

    private void initRefreshView() {
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        // Passing the controller gives the adapter the same callbacks this screen uses.
        mAdapter = new PaymentAdapter(mContext, mController);
        mRefreshView.addItemDecoration(mContext);
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.onRefresh();
                }
            }
        });
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever one is running.
     */
    public void clearLoadStatus() {
        mRefreshView.setRefreshing(false);
        mRefreshView.setLoadingMore(false);
    }

    /**
     * Re-attaches the adapter before replacing its items, so this adapter is the one shown after
     * every data update.
     */
    public void setDataSource(List<TreeItemData> data) {
        mRefreshView.setAdapter(mAdapter);
        mAdapter.setItems(data);
    }

    public interface PaymentViewInterface {
        /**
         * 返回上一页
         */
        void back();

        void onRefresh();

        /**
         * 从支付详情跳到商品购买记录
         */
        void jump2ProductByRecord();
    }
}
