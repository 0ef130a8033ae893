package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for React Native's Arguments (the RN JavaScript runtime is native and can't run on a desktop JVM):
 * makes the arrays and turns Java maps into the maps handed to JS; nested maps and lists become WritableNativeMap / WritableNativeArray.
 */
public class Arguments {

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    public static WritableNativeMap makeNativeMap(Map<String, Object> objects) {
        WritableNativeMap map = new WritableNativeMap();
        if (objects != null) {
            for (Map.Entry<String, Object> entry : objects.entrySet()) {
                map.put(entry.getKey(), toNative(entry.getValue()));
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Object toNative(Object value) {
        if (value instanceof Map) {
            return makeNativeMap((Map<String, Object>) value);
        }
        if (value instanceof List) {
            WritableNativeArray array = new WritableNativeArray();
            for (Object item : (List<?>) value) {
                array.add(toNative(item));
            }
            return array;
        }
        return value;
    }
}
