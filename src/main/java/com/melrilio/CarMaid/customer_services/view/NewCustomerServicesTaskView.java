/*
 * Form screen for creating a customer-service task. It has a top bar with back and "提交", tappable
 * merchant and task-type rows, and a description box capped at maxCount characters with a live
 * counter. Taps are forwarded to the interface callbacks. The chosen values come back through
 * setMerchantValus and setTaskTypeValus, and getRemark reads the description at submit time. The
 * layout also holds a right-hand drawer, locked closed, whose DrawerLayoutManager is exposed
 * through getDrawerLayoutManager. initView is called from the constructor.
 */
package com.melrilio.CarMaid.customer_services.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.utils.StringFormat;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.SettingItem;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

public class NewCustomerServicesTaskView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar                                  mTopBar;
    @FindView(R.id.activity_new_customer_service_task_merchant)
    private SettingItem                             mMerchantSI;
    @FindView(R.id.activity_new_customer_service_task_type)
    private SettingItem                             mTypeSI;
    @FindView(R.id.activity_new_customer_service_taskDescriptionTv)
    private TextView                                mTaskDescriptionTv;
    @FindView(R.id.activity_new_customer_service_task_countTV)
    private TextView                                mCountTV;
    @FindView(R.id.activity_new_customer_service_task_messageET)
    private EditText                                mMessageET;
    @FindView(R.id.drawerLayout)
    private DrawerLayout                            mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout                             mLayoutRight;

    private DrawerLayoutManager                     mDrawerLayoutManager;
    /**
     * The LengthFilter takes this value once in initView, while the counter reads it on every text
     * change, so changing it later would update only the counter.
     */
    private int                                     maxCount = 500;
    private NewCustomerServicesTaskViewInterface    mNewCustomerServicesTaskViewInterface;

    /**
     * 初始化
     * @param context
     * @param newCustomerServicesTaskViewInterface
     */
    public NewCustomerServicesTaskView(Context context, NewCustomerServicesTaskViewInterface newCustomerServicesTaskViewInterface) {
        super(context, R.layout.activity_new_customer_service_task);

        mNewCustomerServicesTaskViewInterface = newCustomerServicesTaskViewInterface;

        // initView uses the @FindView fields at once, so they must already be bound when the super
        // constructor returns.
        initView();
    }

    @Override
    public void initView() {
        //初始化滑动管理器
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mLayoutRight);
        mDrawerLayoutManager.setLeftLayout(mLayoutRight);
        mDrawerLayout.setDrawerListener(mDrawerLayoutManager.mDrawerListener);


        mTopBar.addBackBtn();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mNewCustomerServicesTaskViewInterface != null){
                    mNewCustomerServicesTaskViewInterface.onBack();
                }
            }
        });

        mTopBar.addRightFunction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mNewCustomerServicesTaskViewInterface != null){
                    mNewCustomerServicesTaskViewInterface.onCommit();
                }
            }
        });

        mMerchantSI.setKey(StringFormat.toNecessary("商家"));
        mMerchantSI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mNewCustomerServicesTaskViewInterface != null){
                    mNewCustomerServicesTaskViewInterface.onMerchant();
                }
            }
        });

        mTypeSI.setKey(StringFormat.toNecessary("任务类型"));
        mTypeSI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mNewCustomerServicesTaskViewInterface != null){
                    mNewCustomerServicesTaskViewInterface.onTaskType();
                }
            }
        });

        mTaskDescriptionTv.setText(StringFormat.toNecessary("任务描述"));
        // The counter starts at "0/500" before anything is typed.
        mCountTV.setText("0/" + maxCount);
        // The LengthFilter also truncates pasted text, so the counter never goes beyond "500/500".
        mMessageET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxCount)});

        mMessageET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, so its length is the total count, not just the
                // changed part. Typing three characters shows "3/500".
                if(s != null){
                    mCountTV.setText(s.length() + "/" + maxCount);
                } else {
                    mCountTV.setText("0/" + maxCount);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    /**
     * 设置任务类型的值
     * @param valus
     */
    public void setTaskTypeValus(String valus) {
        // A null value leaves the row's current value as it is; an empty string still overwrites
        // it.
        if(valus != null){
            mTypeSI.setValue(valus);
        }
    }

    /**
     * 设置商家的值
     * @param valus
     */
    public void setMerchantValus(String valus) {
        if(valus != null){
            mMerchantSI.setValue(valus);
        }
    }

    /**
     * 设置新建商家是否可点击
     * @param b
     */
    public void setDealerItemEnable(boolean b) {
        // The flag is passed to the merchant row's setEnabled.
        mMerchantSI.setEnabled(b);
    }

    /**
     * 获取任务描述
     */
    public String getRemark() {
        // Returns the text exactly as typed, with no trimming. It is empty when nothing was
        // entered.
        return mMessageET.getText().toString();
    }

    public interface NewCustomerServicesTaskViewInterface{
        void onBack();      //返回
        void onCommit();    //提交任务
        void onMerchant();  //选择商家
        void onTaskType();  //选择任务类型
    }
}
