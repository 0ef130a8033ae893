/*
 * Builds the dealer profile edit screen: it fills fields from its layout, sends taps on the title
 * bar and several fields to a `DealerEditViewInterface` controller, and lets the caller fill or
 * read the form through plain setters and getters. `initView` wires the title bar first and then
 * the right-hand drawer, so `getDrawerLayoutManager` only returns a manager after `initView` has
 * run. Setters turn a null or empty value into either an empty string or a prompt text. Most
 * getters trim the text they return.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.BusinessDirection.BusinessItem;
import com.melrilio.CarMaid.widget.BusinessDirection.CMBusinessDirectionView;
import com.melrilio.CarMaid.widget.ServiceDirection.CMServiceDirectionView;
import com.melrilio.CarMaid.widget.ServiceDirection.ServiceItem;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

import java.util.List;

/**
 * Passive view: it holds no form data of its own, and every value is read from or written straight
 * to the widgets.
 */
public class DealerEditView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.tv_dealer_name)
    private TextView mTvDealerName;
    @FindView(R.id.tv_company_area)
    private TextView mTvCompanyArea;
    @FindView(R.id.tv_market_area)
    private TextView mTvMarketArea;
    @FindView(R.id.tv_market_name)
    private TextView mTvMarketName;
    @FindView(R.id.tv_apply)
    private TextView mTvApply;
    @FindView(R.id.service_select)
    private CMServiceDirectionView mServiceSelect;
    @FindView(R.id.business_select)
    private CMBusinessDirectionView mBusinessSelect;
    @FindView(R.id.iv_location)
    private TextView mIvLocation;
    @FindView(R.id.et_address_details)
    private EditText mEtAddressDetails;
    @FindView(R.id.et_area_code)
    private TextView mEtAreaCode;
    @FindView(R.id.et_tel)
    private EditText mEtTel;
    @FindView(R.id.et_extension_code)
    private EditText mEtExtensionCode;
    @FindView(R.id.et_phone)
    private EditText mEtPhone;

    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mRightLayout;
    /**
     * Stays null until `initDrawerLayout` runs inside `initView`.
     */
    private DrawerLayoutManager mDrawerManager;

    private final Context mContext;
    /**
     * May be null; each click handler below checks for that before calling it.
     */
    private final DealerEditViewInterface mController;

    /**
     * Callbacks for the user actions this view detects; the controller decides what each one does.
     */
    public interface DealerEditViewInterface {

        void back();

        /**
         * 选择城市
         */
        void onCitySelect();

        /**
         * 选择市场
         */
        void onMarketSelect();

        /**
         * 定位
         */
        void onLocationClick();

        /**
         * 提交按钮点击事件
         */
        void onSubmit();

        /**
         * 申请加入经济公司
         */
        void onApplyClick();

    }

    public DealerEditView(Context context, DealerEditViewInterface
            controller) {
        // Inflates `activity_dealer_edit`, whose ids must match every `@FindView` field above.
        super(context, R.layout.activity_dealer_edit);
        mController = controller;
        mContext = context;
    }

    @Override
    public void initView() {
        initTitle();

        initDrawerLayout();

        mServiceSelect.setOnItemCheckListener(new CMServiceDirectionView
                .OnItemCheckListener() {
            @Override
            public void onItemCheck() {

            }
        });

        mBusinessSelect.setOnItemCheckListener(new CMBusinessDirectionView
                .OnItemCheckListener() {
            @Override
            public void onItemCheck() {

            }
        });


        // The four field listeners are only attached when `EmptyUtil` does not report the
        // controller as empty; otherwise those views ignore taps.
        if (!EmptyUtil.isEmpty(mController)) {
            mTvCompanyArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onCitySelect();
                }
            });

            mIvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onLocationClick();
                }
            });

            mTvMarketName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onMarketSelect();
                }
            });
            mTvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onApplyClick();
                }
            });

        }

    }

    private void initDrawerLayout() {
        // Locks only the right-hand drawer closed, so the user cannot swipe it open from that
        // edge.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                Gravity.RIGHT);
        // The manager shares the drawer and its right-side container with this view.
        mDrawerManager = new DrawerLayoutManager(mContext, mDrawerLayout,
                mRightLayout);
        // `setDrawerListener` keeps a single listener, so this replaces any listener set earlier
        // on the drawer.
        mDrawerLayout.setDrawerListener(mDrawerManager.mDrawerListener);
    }

    private void initTitle() {
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the field listeners, the title-bar listeners are always attached, so the
                // null check is made on each tap.
                if (mController != null) {
                    mController.back();
                }
            }
        });
        // Adds a right-side title-bar action labelled "保存" (Save) that sends `onSubmit` to the
        // controller.
        topBar.addRightFunction("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onSubmit();
                }
            }
        });
    }

    public void setDealerName(String val) {
        // `TextUtils.isEmpty` is true for both null and "", so null is never passed to `setText`.
        mTvDealerName.setText(TextUtils.isEmpty(val) ? "" : val);
    }

    public void setCompanyArea(String val) {
        // An empty value shows the prompt "请选择区域" in place of a region, so that prompt is not a
        // real value.
        mTvCompanyArea.setText(TextUtils.isEmpty(val) ? "请选择区域" : val);
    }

    public void setMarketArea(String val) {
        mTvMarketArea.setText(TextUtils.isEmpty(val) ? "" : val);
    }

    public void setMarketName(String val) {
        // As with the company area, an empty market name shows the prompt "请选择市场" in its place.
        mTvMarketName.setText(TextUtils.isEmpty(val) ? "请选择市场" : val);
    }

    public void setAddressDetails(String val) {
        mEtAddressDetails.setText(TextUtils.isEmpty(val) ? "" : val);
    }

    public String getAddressDetails() {
        // Trims surrounding whitespace, e.g. "  12 Road " comes back as "12 Road".
        return mEtAddressDetails.getText().toString().trim();
    }

    public void setAreaCode(String val) {
        // `mEtAreaCode` is a `TextView`, not an `EditText`, so its value comes from this setter
        // and not from typing.
        mEtAreaCode.setText(TextUtils.isEmpty(val) ? "" : val);
    }

    public String getAreaCode() {
        return mEtAreaCode.getText().toString().trim();
    }

    public void setDealerTel(String val) {
        mEtTel.setText(TextUtils.isEmpty(val) ? "" : val);
    }

    public String getDealerTel() {
        return mEtTel.getText().toString().trim();
    }

    public void setExtensionCode(String val) {
        mEtExtensionCode.setText(TextUtils.isEmpty(val) ? "" : val);
    }

    public String getExtensionCode() {
        return mEtExtensionCode.getText().toString().trim();
    }


    public void setDealerMobile(String val) {
        mEtPhone.setText(TextUtils.isEmpty(val) ? "" : val);
    }

    public String getDealerMobile() {
        // This getter does not trim, so leading or trailing spaces in the mobile field are
        // returned unchanged.
        return mEtPhone.getText().toString();
    }


    public void setBusinessData(List<BusinessItem> businessItems){
        // Passes the list straight to the widget, which holds the items and their checked state.
        mBusinessSelect.setData(businessItems);
    }

    public void setServiceData(List<ServiceItem> serviceItems){
        mServiceSelect.setData(serviceItems);
    }


    /**
     * Returns null if called before `initView`.
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerManager;
    }
}
