/*
 * Hosts a visit list fragment for the date carried in the intent payload and hands its view's
 * right drawer manager to the base activity.
 */
package com.melrilio.CarMaid.work_visit;

import android.os.Bundle;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.work_beach.jump.JumpWorkVisitListBean;
import com.melrilio.CarMaid.work_visit.view.WorkVisitListActivityView;

/**
 * 拜访列表
 */
public class WorkVisitListActivity extends BaseActivity implements WorkVisitListActivityView.WorkVisitListActivityViewInterface {

    private WorkVisitListActivityView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new WorkVisitListActivityView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // Skipped after recreation because the fragment manager restores the fragment already
        // added, and adding again would stack a second copy.
        if (savedInstanceState == null) initData();

    }

    private void initData() {
        JumpWorkVisitListBean jumpWorkVisitListBean = (JumpWorkVisitListBean) getIntentData();
        String date = jumpWorkVisitListBean.getDate();
        WorkVisitListFragment workVisitListFragment = WorkVisitListFragment.newInstance(date);
        // Allowing state loss lets the add go through even after state was saved, at the cost of
        // the transaction possibly being dropped.
        getSupportFragmentManager().beginTransaction().add(R.id.container, workVisitListFragment).commitAllowingStateLoss();
    }

    @Override
    public DrawerLayoutManager getRightDrawerLayoutManager() {
        // Null until onCreate has built the view.
        return mView == null ? null : mView.getDrawerLayoutManager();
    }


    @Override
    public void onBack() {
        finish();
    }
}
