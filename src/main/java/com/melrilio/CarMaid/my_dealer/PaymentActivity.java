/*
 * Shows a dealer's payment status. The dealer id comes from the jump model or, failing that, from
 * the launch URI's param JSON. onCreate loads with a loading dialog, and onRefresh reloads without
 * one. transformData flattens a network result into list rows: a header carrying the whole result,
 * a section row, then the product type items. A page view is recorded on creation and on every
 * restart.
 */
package com.melrilio.CarMaid.my_dealer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.bean.TreeItemData;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.common.jump.JumpPaymentInfoModel;
import com.melrilio.CarMaid.my_dealer.bean.PaymentResult;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.view.PaymentView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe 缴费状态页
 */

public class PaymentActivity extends BaseActivity implements PaymentView.PaymentViewInterface {

    private PaymentView mView;

    private String mDealerId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDealerId();
        mView = new PaymentView(this, this);
        setContentView(mView.getRootView());
        requestPaymentStatus(true);
        collectPv();
    }

    private void initDealerId() {
        // The jump model takes precedence; the URI is read only when no model was passed.
        JumpPaymentInfoModel model = (JumpPaymentInfoModel) getIntentData();
        if (model != null) {
            mDealerId = model.getDealerId();
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                String param = data == null ? null : data.getQueryParameter("param");
                if (!EmptyUtil.isEmpty(param)) {
                    try {
                        JSONObject jsonObject = new JSONObject(param);
                        mDealerId = jsonObject.optString("dealerid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Counts a page view each time the user returns to the activity, not just at creation.
        collectPv();
    }

    private void collectPv() {
        StatsManager.pvDealerPayStatus(this, getClass().getSimpleName());
    }

    private void requestPaymentStatus(boolean showDialog) {
        if (showDialog) {
            mView.showLoading(true);
        }

        DealerModel.getPaymentInfo(this, mDealerId, new BaseModel.ACustomerCallback<PaymentResult>() {
            @Override
            public void successFromNetWork(PaymentResult result) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                mView.setDataSource(transformData(result));
            }

            // A cache result only ends the loading state; the displayed list is left unchanged.
            @Override
            public void successFromCache(PaymentResult result) {
                mView.dismissLoading();
                mView.clearLoadStatus();
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                mView.clearLoadStatus();
                ToastUtil.show("请求出错：" + errorMsg);
            }
        });
    }

    /**
     * Needs a non-null result, since it is stored as the header tag and its items are read. For
     * example, three product items give five rows: header, section (tree type 1), then the three
     * items.
     */
    public List<TreeItemData> transformData(PaymentResult result) {
        List<TreeItemData> items = new ArrayList<>();

        TreeItemData headItem = new TreeItemData();
        headItem.setTag(result);
        items.add(headItem);

        TreeItemData sectionItem = new TreeItemData();
        sectionItem.setTreeType(1);
        items.add(sectionItem);

        if (!EmptyUtil.isEmpty(result.producttypeitems)) {
            items.addAll(result.producttypeitems);
        }

        return items;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onRefresh() {
        // A pull refresh reloads without the loading dialog.
        requestPaymentStatus(false);
    }

    @Override
    public void jump2ProductByRecord() {
        JumpPageController.getInstance().jump2ProductBuyRecord(this, mDealerId);
    }

}
