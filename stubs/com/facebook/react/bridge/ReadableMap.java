package com.facebook.react.bridge;

import java.util.Map;

/**
 * Stand-in for React Native's ReadableMap (the RN JavaScript runtime is native and can't run on a desktop JVM):
 * a plain Java map from key to value (String, Number, Boolean, null, ReadableMap, ReadableArray).
 */
public interface ReadableMap extends Map<String, Object> {
}
