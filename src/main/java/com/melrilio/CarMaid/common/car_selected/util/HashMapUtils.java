/*
 * Static helpers that treat a map's key iteration order as a numbered sequence: they fetch the key
 * or value at an index, find a key's index, count rows taken by grouped lists, and prune
 * placeholder values. Every result depends on the map's iteration order, so indexes are stable
 * only for ordered maps such as LinkedHashMap.
 */
package com.melrilio.CarMaid.common.car_selected.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HashMapUtils {
    /**
     * 统计集合中的有效项
     */
    public static int getRmsCount(HashMap<String, String> rms) {
        // Works on the caller's map in place. Entries whose value is "0" or the empty string are
        // removed through the iterator, and the remaining size is returned. A null or empty map
        // gives 0.
        boolean check = rms != null && rms.size() > 0;
        int count = 0;

        if (check) {

            for (Iterator<Map.Entry<String, String>> it = rms.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();

                if (entry.getValue().equals("0") || entry.getValue().equals("")) {
                    it.remove();
                }
            }
            count = rms.size();
        }

        return count;
    }

    /**
     * 根据 key的索引位置找出 Object
     */
    public static Object getMapObject(Map<String, ?> objects, int keyPath) {
        // The key is found by position first and then looked up, so a null map or an out-of-range
        // index returns null.
        String key = getMapString(objects, keyPath);
        if (key == null) {
            return null;
        }
        return objects.get(key);
    }

    /**
     * 根据 index 位置, 读取Map的keys, 接着取出第i个keys
     *
     * @param objects 目标Map
     * @param keyPath 目标下标
     */
    public static String getMapString(Map<String, ?> objects, int keyPath) {
        // Walks the keys counting from 0 and returns the key at keyPath. A null map, a negative
        // index, or an index at or past the size returns null.
        if (objects != null) {
            int i = 0;
            Iterator<String> iterable = objects.keySet().iterator();
            while (iterable.hasNext()) {
                if (i == keyPath) {
                    return iterable.next();
                }
                iterable.next();
                i++;
            }
        }
        return null;
    }

    /**
     * 根据key找出 map keys 中的下标
     */
    public static int getMapIndex(Map<String, ?> objects, String key) {
        // Returns the key's position in iteration order. If the key is absent, the result equals
        // the number of keys; for a null map it is 0, not -1.
        int i = 0;
        if (objects != null) {
            Iterator<String> iterable = objects.keySet().iterator();
            while (iterable.hasNext()) {
                String obj = iterable.next();
                if (obj.equals(key)) {
                    return i;
                }
                i++;
            }
        }
        return i;
    }

    /**
     * 计算一个Map.keys在ListView的 Item 所占用的位置
     * 假设: ListView是二维的
     *
     * @param position 二维ListView的下标
     */
    public static int getMapKeyPosition(Map<String, ?> objects, int position) {
        // Returns the row of group position's header in a flat list where each group takes one
        // header row plus one row per element, and an empty group still takes one row. Example: A
        // has 3 items and B is empty; position 0 gives 0, and position 1 gives -1+3+1, then +1,
        // which is 4. Values that are neither a List nor an array add no rows.
        int count = -1; // 计算每组Item所占位置
        if (objects != null) {
            int i = 0; // 数据Map 计数器
            Iterator<String> iterable = objects.keySet().iterator();
            while (iterable.hasNext()) {

                if (i == position) {
                    count++;
                    break;
                }

                i++;
                String key = iterable.next();
                if (objects.get(key) instanceof List) {
                    List<?> temp = (List<?>) objects.get(key);
                    int temp_i = temp.size() == 0 ? 1 : temp.size();
                    count = count + temp_i + 1;
                } else if (objects.get(key) instanceof Object[]) {
                    Object[] temp = (Object[]) objects.get(key);
                    int temp_i = temp.length == 0 ? 1 : temp.length;
                    count = count + temp_i + 1;
                }
            }
        }
        return count;
    }
}
