/*
 * Hosts a WorkTaskListFragment inside a drawer layout and hands it the filter from the jump bean
 * when one was passed.
 */
package com.melrilio.CarMaid.work_task;

import android.os.Bundle;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.work_task.View.WorkTaskListActivityView;
import com.melrilio.CarMaid.work_task.jump.JumpWorkTaskListBean;

public class WorkTaskListActivity extends BaseActivity implements WorkTaskListActivityView.WorkTaskListActivityViewInterface {
    private WorkTaskListActivityView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new WorkTaskListActivityView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            initData();
        }
    }

    private void initData() {
        WorkTaskListFragment fragment = new WorkTaskListFragment();
        // The cast requires any non-empty jump data here to be a JumpWorkTaskListBean.
        if (!EmptyUtil.isEmpty(getIntentData())) {
            JumpWorkTaskListBean listBean = (JumpWorkTaskListBean) getIntentData();
            fragment.setFilter(listBean.getParams());
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
    }


    @Override
    public DrawerLayoutManager getRightDrawerLayoutManager() {
        // Returns null if asked before onCreate has built the view.
        return mView == null ? null : mView.getDrawerLayoutManager();
    }

    @Override
    public void onBack() {
        finish();
    }
}
