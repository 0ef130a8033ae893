package com.calbedor.ahkit.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 转换
 */
public class AHJsonParse {

	/**
	 * Json解码，用于将json字符串转化为Object.class类型
	 * 
	 * @param jsonString
	 *            需要转换的Json字符串
	 * @param type
	 *            转换后的类型
	 * @param <T>
	 *            需要转换成的类型
	 * @return 转换后的类型
	 */
	public static <T> T fromJson(String jsonString, Type type) {
		// Returns null when Gson throws. Callers must handle null rather than an exception.
		T t = null;
		try {
			Gson gson = new Gson();
			t = (T) gson.fromJson(jsonString, type);
		} catch (Exception e) {
			Log.e("baseModel-formJson", "json can not convert to " + type.getClass().getName(), e);
		}
		return t;
	}

	/**
	 * Json解码，用于将json字符串转化为Object.class类型
	 * 
	 * @param jsonString
	 *            需要转换的Json字符串
	 * @param className
	 *            转换后的类型
	 * @param <T>
	 *            需要转换成的类型
	 * @return 转换后的类型
	 */
	public static <T> T fromJson(String jsonString, Class<T> className) {
		// Returns null when parsing fails. A new Gson instance is created on every call.
		T t = null;
		try {
			Gson gson = new Gson();
			t = gson.fromJson(jsonString, className);
		} catch (Exception e) {
			Log.e("baseModel-formJson", "json can not convert to " + className.getName(), e);
		}
		return t;
	}

	/**
	 * 将对象转换成json字符串
	 */
	public static String toJson(Object jsonObject) {
		Gson gson = new Gson();
		String jsonString = gson.toJson(jsonObject);
		return jsonString;
	}

}
