/*
 * Lets JavaScript report statistics events through StatsManager. getConstants publishes two
 * event-type codes, page view as 0 and click as 1, which JavaScript passes back as eventType.
 * statisticEvent forwards the event, type and page name together with the current activity.
 */
package com.melrilio.CarMaid.react_native.modules;

import com.melrilio.CarMaid.statistics.StatsManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class StatisticsModule extends ReactContextBaseJavaModule {

    private static final String EVENT_PV_TYPE = "EventPVType";
    private static final String EVENT_C_TYPE = "EventCType";

    public StatisticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks up the module by this name, so changing it breaks every caller.
        return "StatisticsModule";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put(EVENT_PV_TYPE, 0);
        constants.put(EVENT_C_TYPE, 1);
        return constants;
    }

    @ReactMethod
    public void statisticEvent(String event, int eventType, String pageName, ReadableMap readableMap) {
        StatsManager.commonStatsEvent(getCurrentActivity(), event, eventType, pageName);
    }
}
