/*
 * Exposes image uploading to React Native JavaScript code through promise-based methods. Each
 * method passes file paths to UploadUtils and returns at once; the upload result arrives later
 * through a callback. On success, each UploadResult is converted into a bridge map and the promise
 * is resolved; on failure, the promise is rejected.
 */
package com.melrilio.CarMaid.react_native.modules;

import com.melrilio.CarMaid.my_dealer.bean.UploadResult;
import com.melrilio.CarMaid.react_native.util.RNObjectConvertUtil;
import com.melrilio.CarMaid.utils.UploadUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;

import java.util.List;

/**
 * RN 使用图片上传接口
 */

public class ImageUploadModule extends BaseReactModule {


    public ImageUploadModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Resolves with a single map built from the upload result.
     */
    @ReactMethod
    public void uploadImage(String filePath, final Promise promise) {
        UploadUtils.uploadImg(filePath, new UploadUtils.IUploadCallback() {
            @Override
            public void success(UploadResult result) {
                if (promise != null)
                    promise.resolve(RNObjectConvertUtil.toWritableMap(result));
            }

            @Override
            public void failed() {
                if (promise != null)
                    promise.reject("upload failed");
            }
        });
    }


    @ReactMethod
    public void uploadImages(ReadableArray filePathL, final Promise promise) {
        // The JavaScript array is turned into a Java list of paths before being handed to the
        // batch upload.
        List<String> paths = RNObjectConvertUtil.toStringList(filePathL);
        UploadUtils.uploadImgs(paths, new UploadUtils.IUploadImagesCallback() {
            @Override
            public void success(List<UploadResult> list) {
                if (promise != null) {
                    // One map is pushed per result, in the order the callback's list supplies
                    // them.
                    WritableArray results = Arguments.createArray();
                    for (UploadResult result : list) {
                        results.pushMap(RNObjectConvertUtil.toWritableMap(result));
                    }
                    promise.resolve(results);
                }
            }

            @Override
            public void failed() {
                // Both methods reject with the same fixed text, so JavaScript gets no detail about
                // the failure.
                if (promise != null)
                    promise.reject("upload failed");
            }
        });
    }
}
