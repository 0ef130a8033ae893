/*
 * Thin Gson wrappers. Each call creates a new Gson, and the parse methods log a failure and return
 * null instead of throwing.
 */
package com.calbedor.ahanalytics.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonParser {

    public static <T> T fromJson(String jsonString, Class<T> classOfT) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(jsonString, classOfT);
        } catch (Exception e) {
            android.util.Log.e(JsonParser.class.getSimpleName(), "json can not convert to " + classOfT.getName(), e);
        }
        return t;
    }


    /**
     * This overload is for targets whose generic type a Class cannot carry, such as a typed List.
     */
    public static <T> T fromJson(String jsonString, Type typeOfT) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(jsonString, typeOfT);
        } catch (Exception e) {
            android.util.Log.e("baseModel-formJson", "json can not convert to " + typeOfT.getClass().getName(), e);
        }
        return t;
    }


    public static String toJson(Object json) {
        Gson gson = new Gson();
        return gson.toJson(json);
    }
}
