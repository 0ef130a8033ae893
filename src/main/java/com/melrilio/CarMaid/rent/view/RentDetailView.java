/*
 * Shows one direct-rent order's details and sends user taps to a RentDetailViewInterface. The
 * constructor inflates the layout and calls initView itself. initView wires the back, state, map
 * and three phone taps and locks the right drawer closed to swiping. initData then fills the text
 * fields from a RentDetailBean and decides whether the next-state button shows. The controller
 * gets only the button's text or a CallPhoneState, never the bean.
 */
package com.melrilio.CarMaid.rent.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.rent.bean.RentDetailBean;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

/**
 * 爬墙经纪人-->直租订单详情
 */

public class RentDetailView extends BaseView {
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.activity_rent_detail_stateBt)
    private TextView mStateBt;
    @FindView(R.id.activity_rent_detail_stateTv)
    private TextView mStateTv;
    @FindView(R.id.activity_rent_detail_applicantPhoneTv)
    private TextView mApplicantPhoneTv;
    @FindView(R.id.activity_rent_detail_orderNumberTv)
    private TextView mOrderNumberTv;
    @FindView(R.id.activity_rent_detail_brandTv)
    private TextView mBrandTv;
    @FindView(R.id.activity_rent_detail_seriesTv)
    private TextView mSeriesTv;
    @FindView(R.id.activity_rent_detail_specTv)
    private TextView mSpecTv;
    @FindView(R.id.activity_rent_detail_dealerTv)
    private TextView mDealerTv;
    @FindView(R.id.activity_rent_detail_dealerPhoneTv)
    private TextView mDealerPhoneTv;
    @FindView(R.id.activity_rent_detail_dealerAddressTv)
    private TextView mDealerAddressTv;
    @FindView(R.id.activity_rent_detail_consultantTv)
    private TextView mConsultantTv;
    @FindView(R.id.activity_rent_detail_consultantPhoneTv)
    private TextView mConsultantPhoneTv;
    @FindView(R.id.activity_rent_detail_createDateTv)
    private TextView mCreateDateTv;
    @FindView(R.id.activity_rent_detail_updateDateTv)
    private TextView mUpdateDateTv;
    @FindView(R.id.activity_rent_detail_orderLeaderTv)
    private TextView mOrderLeaderTv;
    @FindView(R.id.activity_rent_detail_DrawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mRightLayout;
    /**
     * Created in initView from the drawer and right panel; getDrawerLayoutManager hands it out,
     * and it stays null until initView runs.
     */
    private DrawerLayoutManager mDrawerLayoutManager;
    @FindView(R.id.activity_rent_detail_lookMapTv)
    private TextView mLookMapTv;
    /**
     * May be null; every listener checks it first, so taps then do nothing.
     */
    private RentDetailViewInterface mRentDetailViewInterface;

    public RentDetailView(Context context,RentDetailViewInterface rentDetailViewInterface){
        super(context,R.layout.activity_rent_detail);
        mRentDetailViewInterface=rentDetailViewInterface;
        // Runs setup at once, so all listeners and the drawer manager exist when the constructor
        // returns.
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setTitle("直租订单详情");
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRentDetailViewInterface!=null){
                    mRentDetailViewInterface.onBackClick();
                }
            }
        });
        mStateBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRentDetailViewInterface!=null){
                    // Sends the button's current label, which initData set from nextText, so the
                    // controller learns which action was shown.
                    mRentDetailViewInterface.onStateClick(mStateBt.getText().toString());
                }
            }
        });
        mLookMapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRentDetailViewInterface!=null){
                    mRentDetailViewInterface.onLookMapClick();
                }
            }
        });
        mApplicantPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRentDetailViewInterface!=null){
                    // Phone taps report a role and not a number; the controller picks the number
                    // for APPLICANT, DEALER or CONSULTANT.
                    mRentDetailViewInterface.onCallPhoneClick(RentDetailViewInterface.CallPhoneState.APPLICANT);
                }
            }
        });
        mDealerPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRentDetailViewInterface!=null){
                    mRentDetailViewInterface.onCallPhoneClick(RentDetailViewInterface.CallPhoneState.DEALER);
                }
            }
        });
        mConsultantPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRentDetailViewInterface!=null){
                    mRentDetailViewInterface.onCallPhoneClick(RentDetailViewInterface.CallPhoneState.CONSULTANT);
                }
            }
        });
        //设置右侧DrawerLayout禁止侧滑拉出
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,Gravity.RIGHT);
        // The manager's drawer listener is installed so drawer events reach it; with swiping
        // locked, the right panel can only open from code.
        mDrawerLayoutManager =new DrawerLayoutManager(mContext,mDrawerLayout,mRightLayout);
        mDrawerLayout.setDrawerListener(mDrawerLayoutManager.mDrawerListener);
    }

    public void initData(RentDetailBean bean,boolean showNextBt,String nextText){
        // A null bean leaves every field and the button as they were.
        if (bean==null){
            return;
        }else {
            mStateTv.setText(bean.getOrderflowstatusname());
            mApplicantPhoneTv.setText(bean.getUsermobile());
            // Only the order number gets a label prefix; the other fields show the raw bean
            // values.
            mOrderNumberTv.setText("订单号："+bean.getOrdercode());
            mBrandTv.setText(bean.getBrandname());
            mSeriesTv.setText(bean.getSeriesname());
            mSpecTv.setText(bean.getSpecname());
            mDealerTv.setText(bean.getDealercompany());
            mDealerPhoneTv.setText(bean.getRentaldealermobile());
            mDealerAddressTv.setText(bean.getDealeraddress());
            mConsultantTv.setText(bean.getDealerrpname());
            mConsultantPhoneTv.setText(bean.getDealerrpmobile());
            mCreateDateTv.setText(bean.getCreatetime());
            mUpdateDateTv.setText(bean.getLastupdatetime());
            mOrderLeaderTv.setText(bean.getCarmanagerusername());
            // The button shows only when showNextBt is true and nextText is not empty. With
            // showNextBt true and nextText "" it is hidden. INVISIBLE keeps its space, so the
            // layout around it does not shift.
            if (showNextBt&&!TextUtils.isEmpty(nextText)){
                mStateBt.setVisibility(View.VISIBLE);
                mStateBt.setText(nextText);
            }else {
                mStateBt.setVisibility(View.INVISIBLE);
            }
        }

    }

    public interface RentDetailViewInterface{
        public void onBackClick();
        public void onStateClick(String text);
        public void onLookMapClick();
        public void onCallPhoneClick(CallPhoneState state);
        /**
         * One value per tappable phone field; the three click listeners map to these one to one.
         */
        public enum CallPhoneState{
            APPLICANT,DEALER,CONSULTANT
        }
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }
}
