/*
 * Shows the dealer qualification supplement page in a web view and submits it from the top bar.
 * onPreInit copies the dealer id, name, type and company flag from the jump model, and initWebView
 * appends them as query parameters to the page URL, so those fields must be set before the page
 * loads. The right-hand button fires a common submit event into the page, and activity results are
 * passed on to SelectPhotoUtil.
 */
package com.melrilio.CarMaid.my_dealer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseWebViewActivity;
import com.melrilio.CarMaid.common.CommonJSEvent;
import com.melrilio.CarMaid.common.bean.JSUrl;
import com.melrilio.CarMaid.common.constants.H5Constants;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.common.jump.JumpSupplementQualifyModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.SelectPhotoUtil;
import com.melrilio.CarMaid.widget.TopBar;

public class SupplementQualifyActivity extends BaseWebViewActivity {

    private long mDealerId;//商家ID
    private String mDealerName;//商家名称
    private int mDealerType;//商家类型
    private boolean mIsCompany;//是否公司：>* 0:个人 1:公司

    @Override
    protected void onPreInit(Bundle savedInstanceState) {
        BaseJumpModel jumpModel = getIntentData();
        // When the intent data is not this model, the fields keep their defaults (id 0, name null,
        // type 0, not a company), and those values go into the URL.
        if (jumpModel instanceof JumpSupplementQualifyModel) {
            JumpSupplementQualifyModel mJumpModel = (JumpSupplementQualifyModel) jumpModel;
            mDealerId = mJumpModel.getDealerId();
            mDealerName = mJumpModel.getDealerName();
            mDealerType = mJumpModel.getDealerType();
            mIsCompany = mJumpModel.isCompany();
        }
    }

    @Override
    protected void initWebView(AHWebView mWebView) {
        JSUrl jsUrl = new JSUrl(H5Constants.SUPPLEMENT_QUALIFY);
        jsUrl.addParams("dealerid", mDealerId);
        jsUrl.addParams("dealerkind", mDealerType);
        // The flag is sent as a number: 1 for a company and 0 otherwise.
        jsUrl.addParams("iscompany", mIsCompany ? 1 : 0);
        jsUrl.addParams("dealername", mDealerName);
        mWebView.loadUrl(jsUrl.getUrl());
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        topBar.setTitle(getString(R.string.supplement_qualify));
        topBar.addRightFunction(getString(R.string.commit_assistant), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped, so the page does not get several submit events
                // and several stats records.
                if (!ClickUtil.isMultiClick()) {
                    CommonJSEvent.invokeCommonSubmit(mWebView);
                    StatsManager.cAppCxmDealerZizhiInfoSubmit(SupplementQualifyActivity.this, getClass().getSimpleName());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here lets a photo selection started from the page deliver its result back to
        // SelectPhotoUtil.
        SelectPhotoUtil.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
