/*
 * Gives each React Native module subclass its JS-side name from its simple class name, so renaming
 * a subclass changes the name scripts use to reach it.
 */
package com.melrilio.CarMaid.react_native.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * RN Module基类
 */

public abstract class BaseReactModule extends ReactContextBaseJavaModule {

    //RN 自动获取当前类名--注意不能混淆
    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    public BaseReactModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

}
