package com.facebook.react.modules.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for React Native's DeviceEventManagerModule (the RN JavaScript runtime is native and can't run on a
 * desktop JVM): its RCTDeviceEventEmitter keeps the events emitted to JS, in order, for whoever plays the JS side.
 */
public class DeviceEventManagerModule {

    public static class RCTDeviceEventEmitter {

        private final List<Map.Entry<String, Object>> mEmitted = new ArrayList<>();

        public void emit(String eventName, Object data) {
            mEmitted.add(new AbstractMap.SimpleImmutableEntry<>(eventName, data));
        }

        /**
         * 已发出的事件：key为事件名，value为数据
         */
        public List<Map.Entry<String, Object>> getEmitted() {
            return mEmitted;
        }
    }
}
