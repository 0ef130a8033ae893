/*
 * Builds a SlidingSection from a map, with one SlidingItem per entry in the map's iteration order,
 * all with the same checked state.
 */
package com.melrilio.CarMaid.utils;

import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.Map;

/**
 * 筛选项数据转换
 */
public class FilterUtil {

    /**
     * 把 值->名称 的有序Map转成侧滑单选框的一组选项
     *
     * @param map       key为选项值，value为显示名称
     * @param isChecked 各选项初始是否选中
     */
    public static SlidingSection getSectionFromMap(Map<String, String> map, boolean isChecked) {
        SlidingSection section = new SlidingSection();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The display name is passed first and the key second; a LinkedHashMap keeps the
            // options in insertion order.
            section.addSlidingItem(new SlidingItem(entry.getValue(), entry.getKey(), isChecked));
        }
        return section;
    }
}
