/*
 * Shows a visit's details in a pull-to-refresh list. initView creates the adapter and gives it the
 * controller twice, once in the constructor and once as header controller, then hooks
 * pull-to-refresh and the back button to the controller. The controller pushes data through
 * setVisitDetailsDataSource and setVisitDetailsHerderInfo, and it calls clearLoadStatus to stop
 * the spinner. Each data update rebuilds the TopBar's right side, adding a visit button only for
 * consultant users whose visit status is 0. Those setters use the adapter, so initView must run
 * first.
 */
package com.melrilio.CarMaid.work_visit.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.work_visit.adapter.WorkTaskVisitDetailsAdapter;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitDetailsResult;

/**
 * 拜访详情页View
 */

public class WorkVisitDetailsView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mContentRl;

    private final Context mContext;
    private WorkTaskVisitDetailsAdapter mVisitDetailsAdapter;
    /**
     * May be null. back and refresh check for that, but the visit button's click handler does not.
     */
    private final WorkVisitDetailsInterface mController;

    public WorkVisitDetailsView(Context context, WorkVisitDetailsInterface controller) {
        super(context, R.layout.activity_work_visit_details);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public void initView() {
        initRefreshView();
        //topBar
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initRefreshView() {
        // A vertical LinearLayoutManager lays out the header and task rows.
        mContentRl.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the controller so its rows and header can trigger the page jumps
        // declared in WorkVisitDetailsInterface.
        mVisitDetailsAdapter = new WorkTaskVisitDetailsAdapter(mContext,mController);
        mVisitDetailsAdapter.setHeaderController(mController);
        mContentRl.setAdapter(mVisitDetailsAdapter);
        mContentRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (mController != null) {
                    // true is passed for a user-started pull.
                    mController.refresh(true);
                }
            }
        });
    }

    /**
     * 获取详情页面的adapter
     *
     * @return
     */
    public WorkTaskVisitDetailsAdapter getWorkTaskVisitDetailsAdapter() {
        // Null until initView has run.
        return mVisitDetailsAdapter;
    }

    /**
     * 设置详情页数据源的内容
     *
     * @param data 详情页数据源
     */
    public void setVisitDetailsDataSource(WorkVisitDetailsResult data) {
        // data must not be null: the adapter gets it, and data.status is read below.
        mVisitDetailsAdapter.setItems(data);
        //拜访按钮
        topBar.clearRightContent();
        // The button appears only for consultants and only at status 0, listed in
        // WorkVisitDetailsResult as waiting for check-in. For example, status 10 shows no button.
        if (UserModel.isConsultant() && data.status == 0) {
            topBar.addRightFunction("拜访", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //调拜访流程
                    mController.toBizTalkRecordPage();
                }
            });
        }

    }

    /**
     * 设置头布局信息
     *
     * @param headerInfo 详情页数据源
     */
    public void setVisitDetailsHerderInfo(WorkVisitDetailsResult headerInfo) {
        // The header reads the same result type as the items, but it is set through a separate
        // call.
        mVisitDetailsAdapter.setHeaderInfo(headerInfo);
    }

    public void clearLoadStatus() {
        // Turns the refreshing indicator off once the controller has finished loading.
        mContentRl.setRefreshing(false);
    }

    public interface WorkVisitDetailsInterface {
        /**
         * 点击返回按钮
         */
        void back();

        /**
         * 下拉刷新
         */
        void refresh(boolean isHint);

        /**
         * 跳转任务详情页面
         */
        void toTaskDetailsPage(int taskId);

        /**
         * 跳转客户详情页面
         */
        void toBizDetailsPage();

        /**
         * 跳转地图页面
         */
        void toBizMapPage();

        /**
         * 跳转到洽谈记录页
         */
        void toBizTalkRecordPage();
    }
}
