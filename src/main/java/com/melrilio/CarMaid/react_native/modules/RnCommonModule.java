/*
 * Gives JS a few app-level actions under the name RnCommonModule: closing the current activity,
 * showing a toast, sending a local broadcast and writing to the Android log. getConstants maps
 * SHORT, LONG and NORMAL to Toast durations for show. Java code calls nativeCallRn to emit an
 * event to JS.
 */
package com.melrilio.CarMaid.react_native.modules;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.melrilio.CarMaid.CarMaidApplication;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * RN通用组件：返回上一页、弹出浮层、发送通知
 */

public class RnCommonModule extends ReactContextBaseJavaModule {


    private static final String DURATION_SHORT_KEY = "SHORT";

    private static final String DURATION_LONG_KEY = "LONG";

    private static final String DURATION_NORMAL_KEY = "NORMAL";

    private Promise mPromise;

    public RnCommonModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    /**
     * The name is fixed here because this class extends ReactContextBaseJavaModule directly
     * instead of BaseReactModule.
     */
    @Override
    public String getName() {
        return "RnCommonModule";
    }


    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT);
        constants.put(DURATION_LONG_KEY, Toast.LENGTH_LONG);
        // NORMAL uses the same duration as SHORT.
        constants.put(DURATION_NORMAL_KEY, Toast.LENGTH_SHORT);
        return constants;
    }

    @ReactMethod
    public void back() {
        // Finishes only the activity held in CarMaidApplication.sInstance.mActivity, and does
        // nothing when none is held.
        if (!EmptyUtil.isEmpty(CarMaidApplication.sInstance.mActivity)) {
            CarMaidApplication.sInstance.mActivity.finish();
        }
    }


    @ReactMethod
    public void show(String message, int duration) {
        Toast.makeText(getReactApplicationContext(), message, duration).show();
    }

    @ReactMethod
    public void postNotification(String name, ReadableMap params) {
        //广播通知出去
        Intent intent = new Intent(name);
        // Delivered in-process through LocalBroadcastManager to receivers registered for the
        // action given as name.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
    }

    @ReactMethod
    public void outLog(String tags, String msg) {
        Log.i(tags, msg);
    }


    public void nativeCallRn() {
        // Emits the nativeCallRn event with the string "test" through RCTDeviceEventEmitter, and
        // JS must subscribe to that event name to receive it.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("nativeCallRn", "test");
    }

}
