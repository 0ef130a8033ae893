/*
 * Tests values for emptiness across strings, collections, maps and arrays, and notEmpty simply
 * negates isEmpty. Java overload resolution picks the array overload only when the argument's
 * static type is an object array.
 */
package com.calbedor.ahkit.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 对数据进行非空判断判断。支持String，具体地size的数组，以及继承自Collection和Map的子类
 */
public class EmptyUtil {

	/** 数组不为null且长度不为0 */
	public static <T> boolean notEmpty(T[] t) {
		return !isEmpty(t);
	}

	/**
	 * String类型不为null，并且不是空字符串 或者 array size !=0 或者 collection size !=0 或者
	 * Map size != 0
	 */
	public static <T> boolean notEmpty(T t) {
		return !isEmpty(t);
	}

	/** 判断是否为空 */
	public static <T> boolean isEmpty(T t) {
		// Null is empty. A non-null value of any unlisted type counts as non-empty, including an
		// object array whose static type is not an array.
		if (t == null) {
			return true;
		}
		if (t instanceof String) {
			String str = (String) t;
			// A string is empty only when it has no characters, so a whitespace-only string counts
			// as non-empty.
			return "".equals(str);
		} else if (t instanceof Collection) {
			Collection<?> collection = (Collection<?>) t;
			return collection.isEmpty();
		} else if (t instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) t;
			return map.isEmpty();
		} else if (t instanceof int[]) {
			return ((int[]) t).length == 0;
		} else if (t instanceof short[]) {
			return ((short[]) t).length == 0;
		} else if (t instanceof long[]) {
			return ((long[]) t).length == 0;
		} else if (t instanceof byte[]) {
			return ((byte[]) t).length == 0;
		} else if (t instanceof float[]) {
			return ((float[]) t).length == 0;
		} else if (t instanceof double[]) {
			return ((double[]) t).length == 0;
		} else if (t instanceof char[]) {
			return ((char[]) t).length == 0;
		} else if (t instanceof boolean[]) {
			return ((boolean[]) t).length == 0;
		}
		return false;
	}

	/** 判断数组是否为空 */
	public static <T> boolean isEmpty(T[] array) {
		return array == null || array.length == 0;
	}

}
