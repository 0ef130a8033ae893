/*
 * Hosts a MyDealerFragment in R.id.container inside the layout built by MyDealerActivityView,
 * which also supplies the right drawer. The fragment is added only on a fresh start, so after the
 * activity is recreated the fragment manager restores the existing fragment and no second copy is
 * added.
 */
package com.melrilio.CarMaid.my_dealer;

import android.os.Bundle;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.my_dealer.jump.JumpMyDealerBean;
import com.melrilio.CarMaid.my_dealer.view.MyDealerActivityView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

public class MyDealerActivity extends BaseActivity implements MyDealerActivityView.MyDealerActivityViewInterface{

    private MyDealerActivityView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MyDealerActivityView(this,this);
        mView.initView();
        setContentView(mView.getRootView());
        if (savedInstanceState == null) {
            initData();
        }
    }

    private void initData() {
        MyDealerFragment myDealerFragment = new MyDealerFragment();
        if (!EmptyUtil.isEmpty(getIntentData())){
            // The filter array from the launching JumpMyDealerBean is handed to the fragment
            // before it is added.
            myDealerFragment.onRefresh(((JumpMyDealerBean)getIntentData()).getFilterJsonArray());
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, myDealerFragment).commitAllowingStateLoss();
    }

    @Override
    public DrawerLayoutManager getRightDrawerLayoutManager() {
        // Returns null until the view exists.
        return mView == null ? null : mView.getDrawerLayoutManager();
    }

    @Override
    public void onBack() {
        finish();
    }
}
