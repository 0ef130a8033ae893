/*
 * Shows one contact's detail page in a web view, keyed by the linkid of the LinkManBean passed in
 * the jump model, and logs a page view each time it is created. Its buttons open the visit-record
 * and edit screens for that contact. When a launched screen returns RESULT_OK, the page is told to
 * reload.
 */
package com.melrilio.CarMaid.linkman;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.CommonJSEvent;
import com.melrilio.CarMaid.common.bean.JSUrl;
import com.melrilio.CarMaid.common.constants.H5Constants;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.common.jump.JumpLinkManDetailModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.linkman.bean.LinkManBean;
import com.melrilio.CarMaid.linkman.view.LinkManDetailView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;

/**
 * Description: 联系人详情
 */

public class LinkManDetailActivity extends BaseActivity implements LinkManDetailView.LinkManDetailInterface {
    private LinkManDetailView mView;
    private LinkManBean mLinkManBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new LinkManDetailView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        CommonJSEvent.apply(this, this, mView.getWebView());
        BaseJumpModel baseJumpModel = getIntentData();
        if (baseJumpModel instanceof JumpLinkManDetailModel) {
            JumpLinkManDetailModel model = (JumpLinkManDetailModel) baseJumpModel;
            mLinkManBean = model.getLinkManBean();
            // Without a bean, no URL is loaded and both buttons below do nothing.
            if (mLinkManBean != null) {
                JSUrl jsUrl = new JSUrl(H5Constants.DETAIL_LINK_MAN);
                jsUrl.addParams("linkid", String.valueOf(mLinkManBean.realmGet$linkid()));
                mView.getWebView().loadUrl(jsUrl.getUrl());
            }
        }
        StatsManager.pvAppCxmFactoryLinkmanDetails(LinkManDetailActivity.this, getClass().getSimpleName());
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void goCreateVisitRecord() {
        if(!ClickUtil.isMultiClick()){
            if (mLinkManBean != null) {
                // Passes the contact's facid and linkid, both converted to strings.
                JumpPageController.getInstance().jump2VisitCreate(this, String.valueOf(mLinkManBean.realmGet$facid()), String.valueOf(mLinkManBean.realmGet$linkid()));
            }
        }
    }

    @Override
    public void editLinkManDetail() {
        if(!ClickUtil.isMultiClick()){
            if (mLinkManBean != null) {
                JumpPageController.getInstance().jump2EditLinkMan(this, String.valueOf(mLinkManBean.realmGet$linkid()));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any request code counts here; the edit screen sets RESULT_OK after a successful
            // save, and the page reloads with the edit_linkman tag.
            CommonJSEvent.invokeCmReload(mView.getWebView(), "edit_linkman");
        }
    }
}
