/*
 * Hosts the web page used to create or edit a contact. onCreate reads the mode and contact id from
 * the jump model, hooks up the JS events and loads the matching H5 page, adding a linkid parameter
 * for the edit page. On submit, the page is asked for its form values, which are sent through
 * LinkManModel.optLinkMan. On success the returned contact is written to the local cache,
 * RESULT_OK is set and the screen closes. A failure only shows the error message and keeps the
 * page open.
 */
package com.melrilio.CarMaid.linkman;

import android.os.Bundle;

import com.calbedor.ahview.utils.JavascriptBridge;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.CommonJSEvent;
import com.melrilio.CarMaid.common.bean.JSUrl;
import com.melrilio.CarMaid.common.constants.H5Constants;
import com.melrilio.CarMaid.common.http.cache.CMCacheManager;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.common.jump.JumpLinkManModel;
import com.melrilio.CarMaid.linkman.bean.LinkManBean;
import com.melrilio.CarMaid.linkman.js.LinkManJSEvent;
import com.melrilio.CarMaid.linkman.model.LinkManModel;
import com.melrilio.CarMaid.linkman.view.CreateLinkManView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Description: 新建联系人
 */

public class CreateLinkManActivity extends BaseActivity implements CreateLinkManView.CreateLinkManInterface {
    public enum Type {
        CREATE,
        EDIT
    }

    private CreateLinkManView mView;
    /**
     * Stays CREATE when the intent carries no JumpLinkManModel.
     */
    private Type mType = Type.CREATE;
    /**
     * Only used in EDIT mode; otherwise it stays null.
     */
    private String mLinkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CreateLinkManView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // Registers the contact JS events on the web view before any URL is loaded.
        LinkManJSEvent.apply(this, this, mView.getDrawerLayoutManager(), mView.getWebView());
        BaseJumpModel baseJumpModel = getIntentData();
        if (baseJumpModel instanceof JumpLinkManModel) {
            JumpLinkManModel model = (JumpLinkManModel) baseJumpModel;
            mType = model.getType();
            mLinkId = model.getLinkId();
        }
        JSUrl jsUrl = null;
        switch (mType) {
            case CREATE:
                jsUrl = new JSUrl(H5Constants.CREATE_LINK_MAN);
                break;
            case EDIT:
                jsUrl = new JSUrl(H5Constants.EDIT_LINK_MAN);
                // Example: EDIT mode with contact id 42 loads the edit page with a linkid
                // parameter of 42.
                jsUrl.addParams("linkid", mLinkId);
                break;
        }
        mView.getWebView().loadUrl(jsUrl.getUrl());
        mView.updateType(mType);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void commit() {
        // Ignores repeated taps inside the ClickUtil window so the form is not submitted twice.
        if (!ClickUtil.isMultiClick()) {
            if (mType == Type.CREATE) {
                StatsManager.cAppCxmFactoryLinkmanCreateSubmit(CreateLinkManActivity.this, getClass().getSimpleName());
            } else {
                StatsManager.cAppCxmFactoryLinkmanUpdateSubmit(CreateLinkManActivity.this, getClass().getSimpleName());
            }
            CommonJSEvent.invokeCommonSubmit(mView.getWebView(), new JavascriptBridge.Callback() {
                @Override
                public void execute(Object returnValue) {
                    // Any return that is not a JSONObject, including null, ends the submit
                    // silently, with no request and no loading indicator.
                    if (returnValue != null && returnValue instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) returnValue;
                        // Converts the page's JSON object into a key-sorted string-to-string map
                        // that becomes the request parameters.
                        TreeMap<String, String> params = (TreeMap<String, String>) GsonUtil.fromJson(jsonObject.toString(), new TypeToken<TreeMap<String, String>>() {
                        }.getType());
                        mView.showLoading();
                        LinkManModel.optLinkMan(CreateLinkManActivity.this, params, new BaseModel.ACustomerCallback<LinkManBean>() {
                            @Override
                            public void successFromNetWork(LinkManBean result) {
                                mView.dismissLoading();
                                ToastUtil.show(mType == Type.CREATE ? getString(R.string.create_link_man_success) : getString(R.string.edit_link_man_success));
                                // Writes the returned contact into the local cache before the
                                // screen closes.
                                CMCacheManager.getInstance().insertOrUpdate(result);
                                // A caller that started this screen for a result gets RESULT_OK;
                                // the detail screen reacts to that by reloading its page.
                                setResult(RESULT_OK);
                                CreateLinkManActivity.this.finish();
                            }

                            @Override
                            public void failed(String errMsg) {
                                mView.dismissLoading();
                                // Loading is dismissed first, so the page stays usable and the
                                // form can be submitted again.
                                ToastUtil.show(errMsg);
                            }
                        });
                    }
                }
            });
        }
    }
}
