/*
 * Bridges a JavaScript call to a native dealer-selection screen and returns the user's choice to
 * JavaScript as a JSON string through a promise. showDealerSelect stores the promise and a
 * reusable selection object, then opens the selection page with request code 1. The activity
 * listener registered in the constructor receives that page's result, replaces the stored
 * selection with the returned "bizInfos" extra, and resolves or rejects the stored promise. Only
 * one promise is held at a time, so a second call before a result arrives replaces the first.
 */
package com.melrilio.CarMaid.react_native.modules;

import android.app.Activity;
import android.content.Intent;

import com.melrilio.CarMaid.CarMaidApplication;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.bean.BizSelectedResult;
import com.melrilio.CarMaid.my_dealer.data.DealerType;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

public class SelectDealerModule extends BaseReactModule {

    /**
     * The listener is registered on the shared React context and sees every activity result, so
     * this code is how it picks out results from the page this module opened.
     */
    private static final int REQUEST_CODE_SELECT_BIZ = 1;
    private boolean mIsMulti;
    private Promise mPromise;
    /**
     * Kept across calls and handed to the selection page each time, so the last returned selection
     * goes back in on the next call.
     */
    private BizSelectedResult mBizSelectedResult;

    public SelectDealerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (!EmptyUtil.isEmpty(reactContext)) {
            // This registration is what routes the selection page's result back to the stored
            // promise; without it the promise would never settle.
            reactContext.addActivityEventListener(mOnActivityResultListener);
        }
    }

    @ReactMethod
    public void showDealerSelect(boolean isMulti, Promise promise) {
        Activity activity = CarMaidApplication.sInstance.mActivity;
        if (EmptyUtil.isEmpty(activity)) {
            return;
        }
        mIsMulti = isMulti;
        mPromise = promise;
        // The first call creates an empty selection; later calls reuse the object returned by the
        // previous result.
        if (mBizSelectedResult == null) {
            mBizSelectedResult = new BizSelectedResult();
        }

        LoginResult loginResult = SpDataProvider.getLoginResult();
        if (loginResult == null) {
            return;
        }

        JumpPageController.getInstance().jump2WorkVisitBizSelectPage(CarMaidApplication.sInstance.mActivity, mBizSelectedResult,
                loginResult.crmuserid, isMulti, DealerType.Sign, REQUEST_CODE_SELECT_BIZ);
    }

    ActivityEventListener mOnActivityResultListener = new ActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // A result with no intent counts as a cancel, but it rejects only when it belongs to
            // this module's request and a promise is waiting.
            if (data == null) {
                if (requestCode == REQUEST_CODE_SELECT_BIZ && mPromise != null) {
                    mPromise.reject("cancelled");
                }
                return;
            }
            if (requestCode == REQUEST_CODE_SELECT_BIZ) {
                mBizSelectedResult = (BizSelectedResult) data.getSerializableExtra("bizInfos");
                try {
                    // With no ids selected, the name is blanked so JavaScript receives an empty
                    // name rather than one left over from an earlier selection.
                    if (EmptyUtil.isEmpty(mBizSelectedResult.bizIds)) {
                        mBizSelectedResult.bizName = "";
                    }
                    mPromise.resolve(GsonUtil.toJson(mBizSelectedResult));
                } catch (Exception e) {
                    mPromise.reject(e.toString());
                }
            }
        }

        @Override
        public void onNewIntent(Intent intent) {

        }
    };
}
