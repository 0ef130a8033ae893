/*
 * Application entry point that sets up process-wide state when the app starts. onCreate publishes
 * the instance and initialises each shared manager with the application context. It registers an
 * analytics lifecycle callback and a second callback that tracks the foreground activity in
 * mActivity. It also supplies the React Native package listing the native modules exposed to
 * scripts.
 */
package com.melrilio.CarMaid;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calbedor.ahanalytics.CollectAgent;
import com.calbedor.ahanalytics.UCStatsActivityLifecycleCallback;
import com.calbedor.ahnetwork.AHNetWork;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.melrilio.CarMaid.common.ConfigManager;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.FormProvider;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.my_dealer.data.DealerEditInfoManager;
import com.melrilio.CarMaid.react_native.modules.CacheModule;
import com.melrilio.CarMaid.react_native.modules.ImageUploadModule;
import com.melrilio.CarMaid.react_native.modules.PhotoSaveModule;
import com.melrilio.CarMaid.react_native.modules.ProgressModule;
import com.melrilio.CarMaid.react_native.modules.RequestModule;
import com.melrilio.CarMaid.react_native.modules.RnCommonModule;
import com.melrilio.CarMaid.react_native.modules.SelectDealerModule;
import com.melrilio.CarMaid.react_native.modules.SelectPhotoModule;
import com.melrilio.CarMaid.react_native.modules.StatisticsModule;
import com.melrilio.CarMaid.widget.TypefaceManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CarMaidApplication extends Application implements Available {

    /**
     * Set in onCreate, so it is null before the application is created.
     */
    public static CarMaidApplication sInstance;

    /**
     * 当前在前台的页面
     */
    public Activity mActivity;

    public static CarMaidApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls so anything they trigger can already reach getInstance.
        sInstance = this;
        ContextProvider.init(this);
        ConfigManager.init(this);
        FormProvider.init(this);
        DealerEditInfoManager.init(this);
        AHNetWork.init(this);
        TypefaceManager.init(this);
        CollectAgent.setDebugMode(this, true);
        registerActivityLifecycleCallbacks(new UCStatsActivityLifecycleCallback());
        // Keeps the most recently resumed activity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                mActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the tracked one, so destroying an
                // older activity leaves a newer resumed one in place.
                if (mActivity == activity) {
                    mActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 应用级的请求在应用存活期间一直可用
     */
    @Override
    public boolean isAvailable() {
        // Requests tied to the application are never treated as stale.
        return true;
    }

    /**
     * 供RN调用的原生模块
     */
    public ReactPackage getReactNativePackage() {
        // Each call builds a new package, and each createNativeModules call builds fresh module
        // instances bound to the given React context.
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                return Arrays.<NativeModule>asList(new CacheModule(reactContext), new ImageUploadModule(reactContext),
                        new PhotoSaveModule(reactContext), new ProgressModule(reactContext), new RequestModule(reactContext),
                        new RnCommonModule(reactContext), new SelectDealerModule(reactContext),
                        new SelectPhotoModule(reactContext), new StatisticsModule(reactContext));
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                // No custom native views are exposed.
                return Collections.emptyList();
            }
        };
    }
}
