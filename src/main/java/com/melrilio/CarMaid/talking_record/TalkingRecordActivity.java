/*
 * Hosts the conversation record list screen. It builds its view wrapper and places a single list
 * fragment into the container, passing along any filter carried in the launch data. It also hands
 * the view's right-hand drawer manager to whoever asks for it, and closes on the view's back
 * request.
 */
package com.melrilio.CarMaid.talking_record;

import android.os.Bundle;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.talking_record.jump.JumpTalkingRecordBean;
import com.melrilio.CarMaid.talking_record.view.TalkingRecordActivityView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

public class TalkingRecordActivity extends BaseActivity implements TalkingRecordActivityView.TalkingRecordActivityViewInterface {

    private TalkingRecordActivityView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new TalkingRecordActivityView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        TalkingRecordFragment myDealerFragment = new TalkingRecordFragment();
        // The filter is set before the fragment is added because the fragment sends its first
        // request as soon as its view is created.
        if (!EmptyUtil.isEmpty(getIntentData())) {
            myDealerFragment.setFilter(((JumpTalkingRecordBean) getIntentData()).getFilterJsonArray());
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, myDealerFragment).commitAllowingStateLoss();
    }

    @Override
    public DrawerLayoutManager getRightDrawerLayoutManager() {
        return mView == null ? null : mView.getDrawerLayoutManager();
    }

    @Override
    public void onBack() {
        finish();
    }
}
