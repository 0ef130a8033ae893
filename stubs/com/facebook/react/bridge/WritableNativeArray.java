package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * Stand-in for React Native's WritableNativeArray (the RN JavaScript runtime is native and can't run on a desktop JVM):
 * an ArrayList.
 */
public class WritableNativeArray extends ArrayList<Object> implements WritableArray {

    @Override
    public String getString(int index) {
        return (String) get(index);
    }

    @Override
    public void pushMap(WritableMap map) {
        add(map);
    }
}
