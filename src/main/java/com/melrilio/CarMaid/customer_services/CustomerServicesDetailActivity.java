/*
 * Shows one customer service detail record: it takes an id from typed intent extras, or else from
 * the "caiid" query parameter of the intent's data URI, and requests that record from the model,
 * passing it to the view or toasting the error. onCreate and onNewIntent share initActivity, so a
 * new intent reloads data into the existing view.
 */
package com.melrilio.CarMaid.customer_services;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesItemBean;
import com.melrilio.CarMaid.customer_services.jump.JumpCustomerServicesDetailBean;
import com.melrilio.CarMaid.customer_services.model.CustomerServicesModel;
import com.melrilio.CarMaid.customer_services.view.CustomerServicesDetailView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

public class CustomerServicesDetailActivity extends BaseActivity implements CustomerServicesDetailView.CustomerServicesDetailInterface {

    private CustomerServicesDetailView mView;
    /**
     * Record id; if a new intent carries neither extras nor a URI, the previous id is kept and
     * reloaded.
     */
    private String mCaiId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before initActivity so getIntent there reads the new intent, not the launching
        // one.
        setIntent(intent);
        initActivity(false);
    }

    private void initActivity(boolean isCreate) {
        StatsManager.pvAppCxmCCTasksDetails(this, getClass().getSimpleName());
        //启动
        JumpCustomerServicesDetailBean jumpBean = (JumpCustomerServicesDetailBean) getIntentData();
        if (jumpBean != null) {
            mCaiId = jumpBean.getCaiId();
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    try {
                        mCaiId = data.getQueryParameter("caiid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The view is built once, so a later intent reuses mView and only reloads data.
        if (isCreate) {
            mView = new CustomerServicesDetailView(this, this);
            mView.initView();
            setContentView(mView.getRootView());
        }
        // With an empty id no request is sent and the view stays unfilled.
        if (!EmptyUtil.isEmpty(mCaiId)) {
            requestCustomerServiceDetail();
        }
    }

    @Override
    public void back() {
        finish();
    }

    private void requestCustomerServiceDetail() {
        CustomerServicesModel.getCustomerServicesDetail(this, mCaiId, new BaseModel.ACustomerCallback<CustomerServicesItemBean>() {

            @Override
            public void successFromNetWork(CustomerServicesItemBean bean) {
                // A null body leaves whatever the view already shows.
                if (bean != null) {
                    mView.setViewData(bean);
                }
            }

            @Override
            public void failed(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

}
