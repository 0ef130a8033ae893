package com.facebook.react.bridge;

/**
 * Stand-in for React Native's WritableMap (the RN JavaScript runtime is native and can't run on a desktop JVM):
 * a ReadableMap that Java fills in (with the Map methods) and hands to JS.
 */
public interface WritableMap extends ReadableMap {
}
