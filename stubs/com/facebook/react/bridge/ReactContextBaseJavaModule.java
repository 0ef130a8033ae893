package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for React Native's ReactContextBaseJavaModule (the RN JavaScript runtime is native and can't run on a desktop JVM):
 * a native module that knows its ReactApplicationContext.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    /**
     * 暴露给JS的常量，默认没有
     */
    public Map<String, Object> getConstants() {
        return null;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }
}
