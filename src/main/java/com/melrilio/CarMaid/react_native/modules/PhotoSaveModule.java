/*
 * Copies an image given by URI into Constants.CACHE_IMAGE_DIR, keeping its file name. It then asks
 * the media scanner to index the copy and resolves the promise with the copy's absolute path.
 */
package com.melrilio.CarMaid.react_native.modules;

import android.content.Intent;
import android.net.Uri;

import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.constants.Constants;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.FileUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

/**
 * 图片保存接口
 */

public class PhotoSaveModule extends BaseReactModule {


    public PhotoSaveModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void savePhoto(String url, Promise promise) {
        if (EmptyUtil.isEmpty(url)) {
            promise.reject(new RuntimeException("url is null"));
            return;
        }
        // FileUtil.getPath maps the parsed URI to a local path, and an empty result leads to a
        // rejection.
        String srcPath = FileUtil.getPath(ContextProvider.getContext(), Uri.parse(url));
        if (EmptyUtil.isEmpty(srcPath)) {
            promise.reject(new RuntimeException("url parse exception"));
            return;
        }
        File srcFile = new File(srcPath);
        File destFile = new File(Constants.CACHE_IMAGE_DIR, srcFile.getName());
        FileUtil.copyFile(srcFile, destFile);
        Uri desUri = Uri.fromFile(destFile);
        // The scan broadcast makes the copied file visible to apps that read the media store.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, desUri);
        ContextProvider.getContext().sendBroadcast(mediaScanIntent);
        promise.resolve(destFile.getAbsolutePath());
    }
}
