package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Stand-in for React Native's WritableNativeMap (the RN JavaScript runtime is native and can't run on a desktop JVM):
 * a HashMap. As in RN, toString() gives the map as JSON under the key "NativeMap".
 */
public class WritableNativeMap extends HashMap<String, Object> implements WritableMap {

    @Override
    public String toString() {
        return "{\"NativeMap\":" + new JSONObject(this) + "}";
    }
}
