/*
 * Opens an H5 page for creating a visit record, passing a merchant id and a contact id as URL
 * parameters. onCreate builds and initializes the view before calling readIntentParams, because
 * that method ends by loading the URL into the view. The ids first come from a JSON "param" query
 * parameter on the intent's data URI. They may then be replaced by the model from getIntentData.
 * Back presses go to the drawer's back stack before the activity is left.
 */
package com.melrilio.CarMaid.visit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.bean.JSUrl;
import com.melrilio.CarMaid.common.constants.H5Constants;
import com.melrilio.CarMaid.common.jump.JumpVisitRecordCreateModel;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.visit.view.VisitCreateView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拜访H5
 * <p>
 */
public class VisitCreateActivity extends BaseActivity implements VisitCreateView.VisitCreateInterface {

    private VisitCreateView mView;

    private String mFacId;//商家id
    private String mLinkManId;//联系人id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new VisitCreateView(this, this);
        mView.initView();
        readIntentParams();
        setContentView(mView.getRootView());
    }

    private void readIntentParams() {

        Intent intent = getIntent();
        if (null != intent) {
            Uri data = intent.getData();
            if (null != data) {
                String param = data.getQueryParameter("param");
                if (!EmptyUtil.isEmpty(param)) {
                    try {
                        JSONObject json = new JSONObject(param);
                        mFacId = json.optString("facid");
                        mLinkManId = json.optString("linkid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A model with a non-empty facId replaces both ids, so its linkman id wins even when it is
        // empty or null.
        JumpVisitRecordCreateModel model = (JumpVisitRecordCreateModel) getIntentData();
        if (null != model) {
            if (!EmptyUtil.isEmpty(model.getFacId())) {
                mFacId = model.getFacId();
                mLinkManId = model.getLinkmanId();
            }
        }

        JSUrl jsUrl = new JSUrl(H5Constants.CREATE_VISIT_RECORD_URL);
        // Each id is added only when it is non-empty; for example, facid 12 with no linkid yields
        // just the facid parameter.
        if (!EmptyUtil.isEmpty(mFacId)) {
            jsUrl.addParams("facid", mFacId);
        }
        if (!EmptyUtil.isEmpty(mLinkManId)) {
            jsUrl.addParams("linkid", mLinkManId);
        }
        mView.loadUrl(jsUrl.getUrl());
    }

    @Override
    public void onBackPressed() {
        if (!mView.getDrawerLayoutManager().popBackStack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void back() {
        finish();
    }
}
