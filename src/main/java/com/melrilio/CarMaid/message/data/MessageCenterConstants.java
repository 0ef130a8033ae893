/*
 * Maps path strings to the filter keys they stand for, in insertion order, filled once when the
 * class loads.
 */
package com.melrilio.CarMaid.message.data;

import java.util.LinkedHashMap;

public class MessageCenterConstants {

    public static LinkedHashMap<String, String> FILTER_SCHEME = new LinkedHashMap<>();

    static {
        FILTER_SCHEME.put("/workreport", "workreport");
        FILTER_SCHEME.put("/task", "task");
        FILTER_SCHEME.put("/visitplan", "visitplan");
    }
}
