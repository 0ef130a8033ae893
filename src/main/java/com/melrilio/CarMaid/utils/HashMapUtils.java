/*
 * Returns the key or value at a position by counting through the map's iteration order.
 */
package com.melrilio.CarMaid.utils;

import java.util.Map;

/**
 * 按位置取有序Map(LinkedHashMap)的键和值
 */
public class HashMapUtils {

    /**
     * @return 第index个键，越界时返回null
     */
    public static String getMapString(Map<String, ?> map, int index) {
        int i = 0;
        for (String key : map.keySet()) {
            // i++ compares before incrementing, so index 0 returns the first entry; a negative or
            // too-large index walks the whole map and returns null.
            if (i++ == index) {
                return key;
            }
        }
        return null;
    }

    /**
     * @return 第index个值，越界时返回null
     */
    public static Object getMapObject(Map<String, ?> map, int index) {
        int i = 0;
        for (Object value : map.values()) {
            if (i++ == index) {
                return value;
            }
        }
        return null;
    }
}
