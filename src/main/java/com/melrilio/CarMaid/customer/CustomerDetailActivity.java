/*
 * Shows one factory customer's detail screen. onCreate takes the factory id from the in-app jump
 * model, or else from a URI query parameter, then builds CustomerDetailView, fetches the detail
 * through CustomerModel and renders it. The fetched CustomerBean is kept in mCustomer, which the
 * visit-record navigation needs, while the linkman navigation uses only mFacId. The view reaches
 * back into this activity through the CustomerDetailInterface callbacks.
 */
package com.melrilio.CarMaid.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.common.jump.JumpCustomerDetailModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.customer.bean.CustomerBean;
import com.melrilio.CarMaid.customer.model.CustomerModel;
import com.melrilio.CarMaid.customer.view.CustomerDetailView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 客户（厂商）详情
 */

public class CustomerDetailActivity extends BaseActivity implements CustomerDetailView.CustomerDetailInterface {

    /**
     * Factory id used for the request and for navigation; it stays 0 if neither the jump model nor
     * the URI supplies one.
     */
    private long mFacId;
    /**
     * Null until a detail request succeeds with a non-null result; jump2VisitRecordList does
     * nothing while it is null.
     */
    private CustomerBean mCustomer;

    private CustomerDetailView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseJumpModel model = getIntentData();
        if (model != null) {
            // The cast assumes any jump model delivered here is a JumpCustomerDetailModel; another
            // subtype would throw ClassCastException.
            JumpCustomerDetailModel detailModel = (JumpCustomerDetailModel) model;
            mFacId = detailModel.getFacId();
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        // Expects a JSON object in the param query value, so ?param={"facid":"12"}
                        // gives mFacId 12; a missing, malformed or non-numeric value is caught and
                        // leaves mFacId unchanged.
                        String params = uri.getQueryParameter("param");
                        JSONObject object = new JSONObject(params);
                        mFacId = Integer.parseInt(object.getString("facid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        // The view must be created and initialised before requestData, which calls showLoading on
        // it.
        mView = new CustomerDetailView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        requestData();
        StatsManager.pvAppCxmFactoryDealerDetails(this, getClass().getSimpleName());
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void jump2VisitRecordList() {
        if (mCustomer != null) {
            JumpPageController.getInstance().jump2VisitListPage(this, 1, mCustomer);
        }
    }

    @Override
    public void jump2LinkmanList() {
        if (!ClickUtil.isMultiClick()) {
            // Narrows the long id to int for the linkman page; an id above Integer.MAX_VALUE would
            // wrap.
            JumpPageController.getInstance().jump2LinkManList(this, new Long(mFacId).intValue());
        }
    }

    public void requestData() {
        mView.showLoading(true);
        CustomerModel.getCustomerDetail(this, mFacId, new BaseModel.ACustomerCallback<CustomerBean>() {
            @Override
            public void successFromNetWork(CustomerBean result) {
                mView.dismissLoading();
                if (result != null) {
                    mView.initView(result);
                    mCustomer = result;
                    // Overwrites the bean's facid with the id this screen requested, so later
                    // navigation passes that id.
                    mCustomer.facid = mFacId;
                }
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }
}
