package com.facebook.react.bridge;

/**
 * Stand-in for React Native's WritableArray (the RN JavaScript runtime is native and can't run on a desktop JVM):
 * a ReadableArray that Java fills in (with the List methods) and hands to JS.
 */
public interface WritableArray extends ReadableArray {

    void pushMap(WritableMap map);
}
