/*
 * Holds one shared ReactInstanceManager for the app. It loads the bundled index.bundle asset,
 * turns developer support off, registers three packages and starts in the RESUMED state. init
 * builds the manager eagerly, and getReactInstanceManager builds it on first use and returns that
 * same instance afterwards.
 */
package com.melrilio.CarMaid.react_native;

import android.content.Context;

import com.melrilio.CarMaid.CarMaidApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

/**
 * 创建RNViewManage
 */

public class RNCacheViewManager {

    private static ReactInstanceManager mManager = null;

    /**
     * 初始化 mManager
     */
    public static void init(Context context) {
        // Replaces any manager that already exists, so calling this after getReactInstanceManager
        // swaps in a new instance.
        mManager = createReactInstanceManager();
    }


    public static ReactInstanceManager getReactInstanceManager() {
        // Builds the manager on first request when init was never called.
        if (mManager == null) {
            mManager = createReactInstanceManager();
        }
        return mManager;
    }


    private static ReactInstanceManager createReactInstanceManager() {

        return ReactInstanceManager.builder()
                .setApplication(CarMaidApplication.getInstance())
                .setBundleAssetName("index.bundle")
                .setJSMainModulePath("index")
                .addPackage(new MainReactPackage())
                .addPackage(CarMaidApplication.getInstance().getReactNativePackage())
                .addPackage(new RNViewShotPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

    }
}
