package com.facebook.react.bridge;

import java.util.List;

/**
 * Stand-in for React Native's ReadableArray (the RN JavaScript runtime is native and can't run on a desktop JVM):
 * a plain Java list of values (String, Number, Boolean, null, ReadableMap, ReadableArray).
 */
public interface ReadableArray extends List<Object> {

    String getString(int index);
}
