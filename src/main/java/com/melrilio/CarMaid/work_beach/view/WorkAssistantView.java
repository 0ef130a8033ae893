/*
 * Shows the work-assistant list under a top bar, as a single page with pull-to-refresh and no
 * load-more. initView wires the back button and the refresh gesture to the controller and attaches
 * the adapter. The controller then pushes items through setDataSource and stops the spinners with
 * clearStatus. The controller is also given to the adapter, which is presumably how itemClick and
 * goFeedBack are reached from rows.
 */
package com.melrilio.CarMaid.work_beach.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.bean.BaseDelegateBean;
import com.melrilio.CarMaid.my_dealer.bean.WorkAssistantBean;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;
import com.melrilio.CarMaid.work_beach.WorkAssistantAdapter;

import java.util.List;

public class WorkAssistantView extends BaseView {
    private final WorkAssistantInterface mController;
    private final Context mContext;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mRefreshLayoutNew;
    private WorkAssistantAdapter mAdapter;

    public WorkAssistantView(Context context, WorkAssistantInterface controller) {
        super(context, R.layout.activity_work_assistant);
        this.mController = controller;
        this.mContext = context;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        // This adds the refresh layout's default divider between rows, using the context.
        mRefreshLayoutNew.addItemDecoration(mContext);
        mAdapter = new WorkAssistantAdapter(mContext, mController);
        mRefreshLayoutNew.setAdapter(mAdapter);
        // The whole list arrives at once, so load-more is turned off from the start.
        mRefreshLayoutNew.setHasMore(false);
        mRefreshLayoutNew.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.refresh();
                }
            }
        });
    }

    /**
     * This replaces all rows and then shows the empty state when the list is empty, or the normal
     * list otherwise.
     */
    public void setDataSource(List<BaseDelegateBean> list) {
        mRefreshLayoutNew.setAdapter(mAdapter);
        mAdapter.setItems(list);
        mRefreshLayoutNew.setStatus(EmptyUtil.isEmpty(list) ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
    }

    /**
     * 公共方法 清除刷新动画 CMRefresh状态
     */
    public void clearStatus() {
        // This stops both spinners and the loading dialog after a refresh, whether it succeeded or
        // failed.
        mRefreshLayoutNew.setRefreshing(false);
        mRefreshLayoutNew.setLoadingMore(false);
        dismissLoading();
    }

    public interface WorkAssistantInterface {
        void refresh();

        void back();

        void itemClick(WorkAssistantBean item);

        void goFeedBack();
    }
}
