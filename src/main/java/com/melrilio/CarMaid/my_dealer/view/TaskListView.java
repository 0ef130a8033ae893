/*
 * Sets up the task list screen: a top bar whose back press goes to the controller, and a
 * CMRefreshLayout whose pull gesture calls the controller's refresh. The controller supplies the
 * list by passing a ready TaskListAdapter to updateData and stops the spinner through
 * setRefreshing.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.my_dealer.adapter.TaskListAdapter;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayout;

public class TaskListView extends BaseView {
    private final Context mContext;
    private final TaskListInterface mController;
    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayout cmRefreshLayout;

    public TaskListView(Context context, TaskListInterface controller) {
        super(context, R.layout.activity_task_list);

        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        initListView();
    }

    private void initListView() {
        cmRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.refresh();
                }
            }
        });
    }

    /**
     * The controller calls this with false once its refresh finishes, or with true to show the
     * spinner on its own.
     */
    public void setRefreshing(boolean status) {
        cmRefreshLayout.setRefreshing(status);
    }

    /**
     * Attaches the given adapter as it is, replacing the previous one rather than updating its
     * items.
     */
    public void updateData(TaskListAdapter taskListAdapter) {
        cmRefreshLayout.setAdapter(taskListAdapter);
    }

    /**
     * taskDeal is not called from this screen; it is left for other code holding the controller.
     */
    public interface TaskListInterface {
        void back();

        void taskDeal();

        void refresh();
    }
}
