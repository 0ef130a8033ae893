/*
 * Converts between React Native bridge types and JSON or plain Java collections. toWritableMap
 * treats a String argument as JSON text and serializes anything else with Gson before parsing it
 * into a map. toString and toTreeMap rely on the text form of a ReadableMap being a JSON object
 * that wraps its entries under a "NativeMap" key.
 */
package com.melrilio.CarMaid.react_native.util;

import com.melrilio.CarMaid.utils.GsonUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RNObjectConvertUtil {

    public static WritableMap toWritableMap(Object object) {
        String json;
        if (object instanceof String) {
            // A String is assumed to already be JSON text and is not serialized again.
            json = object + "";
        } else {
            json = GsonUtil.toJson(object);
        }
        Map<String, Object> map = new HashMap<>();
        try {
            map = GsonUtil.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Arguments.makeNativeMap(map);
    }

    public static String toString(ReadableMap readableMap) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (readableMap != null) {
            jsonObject = new JSONObject(readableMap.toString());
        }
        // A null map leaves the object empty, so getString throws JSONException because the
        // "NativeMap" key is missing.
        return jsonObject.getString("NativeMap");
    }

    public static TreeMap<String, String> toTreeMap(ReadableMap readableMap) {
        // TreeMap keeps keys sorted, and every value is converted to a string by optString, so
        // {"b":1,"a":"x"} becomes a=x then b=1.
        TreeMap<String, String> parameters = new TreeMap<>();
        if (readableMap != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = new JSONObject(readableMap.toString()).getJSONObject("NativeMap");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                parameters.put(key, value);
            }
        }
        return parameters;
    }


    public static List<String> toStringList(ReadableArray filePaths) {
        List<String> paths = new ArrayList<>();
        // Entries that throw when read as strings are skipped, so the list can be shorter than the
        // array.
        for (int i = 0; i < filePaths.size(); i++) {
            try {
                paths.add(filePaths.getString(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paths;
    }
}
