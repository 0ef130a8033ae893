/*
 * Exposes the shared photo picker to JavaScript and resolves the caller's promise with the chosen
 * file's path. showPictureSelected passes its options and a callback to the SelectPhotoUtil
 * singleton. The activity listener forwards every activity result to that same singleton, so the
 * util can see results from the camera or album screens it opens.
 */
package com.melrilio.CarMaid.react_native.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melrilio.CarMaid.CarMaidApplication;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.FileUtil;
import com.melrilio.CarMaid.utils.SelectPhotoUtil;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

public class SelectPhotoModule extends BaseReactModule {

    public SelectPhotoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (!EmptyUtil.isEmpty(reactContext)) {
            reactContext.addActivityEventListener(mOnActivityResultListener);
        }
    }

    @ReactMethod
    public void showPictureSelected(String filePath, boolean showCamera, boolean showAlbum, boolean isShowDel, final Promise promise) {
        SelectPhotoUtil.getInstance()
                .showRN(CarMaidApplication.sInstance.mActivity, filePath, isShowDel, showCamera,
                        showAlbum, new SelectPhotoUtil.APhotoSelected() {
            @Override
            public void onPhotoSelected(Uri fileUri) {
                try {
                    if (null != promise) {
                        // A null Uri resolves to an empty string; otherwise the Uri is turned into
                        // a filesystem path through FileUtil.getPath.
                        promise.resolve(null == fileUri ? "" : FileUtil.getPath(getReactApplicationContext(), fileUri));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject(e.getMessage());
                }
            }
        });
    }
    ActivityEventListener mOnActivityResultListener = new ActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Results are forwarded without checking the request code, so the util must ignore
            // results that are not its own.
            SelectPhotoUtil.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onNewIntent(Intent intent) {

        }
    };
}
