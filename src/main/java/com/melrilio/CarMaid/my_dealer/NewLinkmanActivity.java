/*
 * Form that adds a contact to a dealer. Dealer id and name may come preset from the launch URI's
 * param JSON; in that case the dealer row is fixed. Otherwise tapping the row opens a business
 * selector, and onActivityResult fills mDealerId and mDealerName from its result. createNew
 * validates the input, saves through DealerModel, and on success broadcasts the dealer-detail
 * action with type addlink and then closes.
 */
package com.melrilio.CarMaid.my_dealer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.bean.BizSelectedResult;
import com.melrilio.CarMaid.my_dealer.bean.CallItem;
import com.melrilio.CarMaid.my_dealer.data.DealerType;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.view.NewLinkmanView;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe 新增联系人页面
 */

public class NewLinkmanActivity extends BaseActivity implements NewLinkmanView.NewLinkmanInterface {

    private NewLinkmanView mView;
    private String mDealerId;
    private String mDealerName;

    public static final String TYPE_NEW_LINK = "addlink";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the view setup, because the branch below reads mDealerId.
        readIntentParams();
        mView = new NewLinkmanView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // A preset dealer gets no arrow and no click listener, so it cannot be changed on this
        // page.
        if (!EmptyUtil.isEmpty(mDealerId)) {
            mView.setDealerName(mDealerName);
            mView.getDealerNameItem().showArrow(false);
        } else {
            mView.getDealerNameItem().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDealerSelector();
                }
            });
        }

    }

    private void readIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // Expects a JSON object in the param query; optString yields an empty string for
                // missing keys, so a missing dealerid leaves the picker enabled. Malformed JSON is
                // only logged, and both fields stay null.
                String param = data.getQueryParameter("param");

                if (!EmptyUtil.isEmpty(param)) {
                    try {
                        JSONObject jsonObject = new JSONObject(param);
                        mDealerId = jsonObject.optString("dealerid");
                        mDealerName = jsonObject.optString("dealername");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Stops at the first missing field and shows one toast, checking in this order: dealer, name,
     * job, phone.
     */
    private boolean checkInput(CallItem item) {
        boolean valid = false;
        if (EmptyUtil.isEmpty(mDealerId)) {
            ToastUtil.show(getString(R.string.please_select_dealer));
        } else if (EmptyUtil.isEmpty(item.name)) {
            ToastUtil.show(getString(R.string.please_name));
        } else if (EmptyUtil.isEmpty(item.jobType)) {
            ToastUtil.show(getString(R.string.please_job));
        } else if (EmptyUtil.isEmpty(item.phone)) {
            ToastUtil.show(getString(R.string.please_phone));
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void createNew(final View v, CallItem item) {
        if (!checkInput(item)) {
            return;
        }
        // Disabling the button blocks duplicate submissions during the save; both outcomes enable
        // it again.
        v.setEnabled(false);
        DealerModel.saveLinkman(this, mDealerId, item, new BaseModel.ACustomerCallback<Object>() {
            @Override
            public void successFromNetWork(Object result) {
                v.setEnabled(true);
                ToastUtil.show(R.string.save_success);
                // Receivers of this action can tell from type addlink that a contact was added.
                Intent intent = new Intent("com.melrilio.action.dealerDetail");
                intent.putExtra("type", TYPE_NEW_LINK);
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
                finish();
            }

            @Override
            public void failed(String errorMsg) {
                v.setEnabled(true);
                ToastUtil.show(errorMsg);
            }
        });
    }

    public static final int REQUEST_CODE_SELECT_BIZ = 1;

    private void showDealerSelector() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // When a dealer is already chosen, the selection is prefilled with it so the picker opens
        // with it marked; the id must be integer text because Integer.valueOf parses it as the map
        // key.
        BizSelectedResult selectDealer = new BizSelectedResult();
        {
            String bizValue = mDealerId;
            String bizName = mDealerName;
            if (!EmptyUtil.isEmpty(bizValue)) {
                selectDealer.bizIds = bizValue;
                selectDealer.bizName = bizName;
                selectDealer.bizMap = new HashMap<>();
                selectDealer.bizNum = 1;
                selectDealer.bizMap.put(Integer.valueOf(selectDealer.bizIds), selectDealer.bizName);
            }
        }

        // With no stored login result, no picker opens.
        LoginResult loginResult = SpDataProvider.getLoginResult();
        if (loginResult != null) {
            JumpPageController.getInstance().jump2WorkVisitBizSelectPage(this, selectDealer,
                    loginResult.crmuserid, false, DealerType.ALL, REQUEST_CODE_SELECT_BIZ);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, such as a cancelled picker, are ignored.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_SELECT_BIZ:
                BizSelectedResult selectDealer = (BizSelectedResult) data.getSerializableExtra("bizInfos");
                // A result with zero selections keeps the previous dealer.
                if (selectDealer.bizNum > 0) {
                    mDealerName = selectDealer.bizName;
                    mDealerId = selectDealer.bizIds;
                    mView.setDealerName(mDealerName);
                }
                break;
        }
    }

}
