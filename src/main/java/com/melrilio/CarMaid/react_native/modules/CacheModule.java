/*
 * Lets JS store, read and delete map values in SpUtils string storage under a key the caller
 * chooses. save turns the map into a string with RNObjectConvertUtil, and get turns the stored
 * string back into a WritableMap. When a promise is given, each method resolves it with the key or
 * the map, or rejects it with the caught exception.
 */
package com.melrilio.CarMaid.react_native.modules;

import com.melrilio.CarMaid.react_native.util.RNObjectConvertUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SpUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/**
 * 本地缓存接口暴露: 只负责提供保存、取出和删除接口，业务功能由RN 层处理
 */

public class CacheModule extends BaseReactModule {


    public CacheModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void save(String key, ReadableMap params, Promise promise) {
        // An empty key returns at once and settles the promise neither way, whereas get and remove
        // reject for an empty key.
        if (EmptyUtil.isEmpty(key)) return;
        try {
            SpUtils.saveString(key, RNObjectConvertUtil.toString(params));
            if (promise != null) promise.resolve(key);
        } catch (Exception e) {
            if (promise != null) promise.reject(e);
        }
    }

    @ReactMethod
    public void get(String key, Promise promise) {
        if (EmptyUtil.isEmpty(key)) {
            if (promise != null) promise.reject(new IllegalArgumentException("key is null"));
            return;
        }
        try {
            // Any exception from reading the stored string or converting it ends up as a rejection
            // in the catch below.
            WritableMap writableMap = RNObjectConvertUtil.toWritableMap(SpUtils.getString(key));
            if (promise != null) promise.resolve(writableMap);
        } catch (Exception e) {
            if (promise != null) promise.reject(e);
        }
    }

    @ReactMethod
    public void remove(String key, Promise promise) {
        if (EmptyUtil.isEmpty(key)) {
            if (promise != null) promise.reject(new IllegalArgumentException("key is null"));
            return;
        }
        try {
            SpUtils.delString(key);
            if (promise != null) promise.resolve(key);
        } catch (Exception e) {
            if (promise != null) promise.reject(e);
        }
    }


}
