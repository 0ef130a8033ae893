/*
 * Shows and hides a cancellable ProgressDialog for JS on the activity held in
 * CarMaidApplication.mActivity. The module keeps a single reference, so each show replaces it and
 * dismiss closes only the latest dialog.
 */
package com.melrilio.CarMaid.react_native.modules;

import android.app.ProgressDialog;

import com.melrilio.CarMaid.CarMaidApplication;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

/**
 * 加载框
 */

public class ProgressModule extends BaseReactModule {

    private ProgressDialog mLoadingDialog;

    public ProgressModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void show(String msg) {
        // With no current activity nothing is shown, because a ProgressDialog needs an activity
        // context.
        if (EmptyUtil.isEmpty(CarMaidApplication.getInstance().mActivity)) return;
        mLoadingDialog = new ProgressDialog(CarMaidApplication.getInstance().mActivity);
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    @ReactMethod
    public void showWithMaskType(String msg, String type) {
        if (EmptyUtil.isEmpty(CarMaidApplication.getInstance().mActivity)) return;
        mLoadingDialog = new ProgressDialog(CarMaidApplication.getInstance().mActivity);
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    @ReactMethod
    public void dismiss() {
        // Returns when show has never created a dialog.
        if (EmptyUtil.isEmpty(mLoadingDialog)) return;
        mLoadingDialog.dismiss();
    }

}
