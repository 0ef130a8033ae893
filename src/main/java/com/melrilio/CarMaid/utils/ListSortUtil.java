/*
 * Sorts a list in place with Collections.sort. At each comparison it calls the named public
 * no-argument method reflectively on both elements and orders the results null first, then numbers
 * by value, then other values by string text. A failing method lookup or call becomes an
 * IllegalArgumentException that escapes the sort.
 */
package com.melrilio.CarMaid.utils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按元素某个无参方法的返回值给列表排序，数字按大小比，其余按字符串比
 */
public class ListSortUtil<T> {

    /**
     * @param list     要排序的列表
     * @param method   元素的取值方法名，如 getSortNumAmountOne
     * @param sortType true 降序，false 升序
     */
    public void sortByMethod(List<T> list, final String method, final boolean sortType) {
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                int result = compareValue(invoke(o1, method), invoke(o2, method));
                // Negating reverses the whole order, so in descending mode nulls come last.
                return sortType ? -result : result;
            }
        });
    }

    private Object invoke(T t, String method) {
        try {
            Method m = t.getClass().getMethod(method);
            return m.invoke(t);
        } catch (Exception e) {
            throw new IllegalArgumentException("can not invoke " + method, e);
        }
    }

    // 顺序：null < 数字(按大小) < 其他字符串
    private int compareValue(Object v1, Object v2) {
        int rank1 = rank(v1);
        int rank2 = rank(v2);
        if (rank1 != rank2) {
            return rank1 < rank2 ? -1 : 1;
        }
        if (rank1 == 0) {
            return 0;
        }
        if (rank1 == 1) {
            // Numeric text compares by value, so "9" sorts before "10" ascending, whereas string
            // comparison would put "10" first.
            return Double.compare(Double.parseDouble(v1.toString()), Double.parseDouble(v2.toString()));
        }
        return v1.toString().compareTo(v2.toString());
    }

    private int rank(Object value) {
        if (value == null) {
            return 0;
        }
        try {
            Double.parseDouble(value.toString());
            return 1;
        } catch (NumberFormatException e) {
            return 2;
        }
    }
}
