/*
 * Argument guards that throw IllegalArgumentException, naming the argument's runtime class, when
 * EmptyUtil reports the value empty.
 */
package com.melrilio.CarMaid.utils;

import java.util.Collection;

/**
 * 断言
 */
public class AssertUtils {
    public static void notNull(Object o) {
        if (EmptyUtil.isEmpty(o)) {
            throw new IllegalArgumentException(o.getClass().getName() + "must not null");
        }
    }

    public static void listSizeNotEmpty(Collection<?> list) {
        if (EmptyUtil.isEmpty(list)) {
            throw new IllegalArgumentException(list.getClass().getName() + "must not empty");
        }
    }
}
