/*
 * Static holder for the app's Application, set once through init and then shared.
 * getApplicationContext returns null until init has run. After that it lazily wraps the
 * application context in a weak reference and reuses it. It also stores an optional image-request
 * listener.
 */
package com.calbedor.ahnetwork;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 网络组件初始化引导类，需要在Application中注册
 */
public class AHNetWork {
    private static Application mApplication = null;
    private static WeakReference<Context> mReference;
    private static ImageLoaderRequestListener mImageLoaderRequestListener; // 图片请求时额外参数
    /**
     * 接口使用时，首先调用init
     * @param application application
     */
    public static void init(Application application){
        mApplication = application;
        mApplication.getApplicationContext();
    }

    public static Application getApplication() {
        return mApplication;
    }

    public static Context getApplicationContext() {
        // Before init nothing is cached, so a later call after init still builds the reference.
        if (mReference == null) {
            if (mApplication == null) {
                return null;
            }
            mReference = new WeakReference<Context>(mApplication.getApplicationContext());
        }
        return mReference.get();
    }

    public static ImageLoaderRequestListener getImageLoaderRequestListener() {
        return mImageLoaderRequestListener;
    }

    public static void setImageLoaderRequestListener(ImageLoaderRequestListener imageLoaderRequestListener) {
        mImageLoaderRequestListener = imageLoaderRequestListener;
    }

    public interface ImageLoaderRequestListener{
        String https2HttpUrl(String url); // 根据情况把https的url变成http的
        void errorAnalytics(String errorInfo); // 错误分析
    }
}
