/*
 * Converts between JSON and objects with a new Gson each call. Both fromJson overloads return null
 * when Gson throws. The Type overload serves generic targets such as lists.
 */
package com.melrilio.CarMaid.common.city_selected.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonParser {
    /**
     * 把JSON 转成Bean对象
     */
    public static <T> T fromJson(String jsonString, Class<T> cls) {
        T t = null;
        try {
            t = new Gson().fromJson(jsonString, cls);
        } catch (Exception e) {

        }
        return t;
    }


    public static <T> T fromJson(String jsonString, Type type) {
        T t = null;
        try {
            t = new Gson().fromJson(jsonString, type);
        } catch (Exception e) {
        }
        return t;
    }

    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }
}
