/*
 * Stores and reads the signed-in user's id, key and device id in the usedcar_pre preferences file
 * through PreferenceHelper, the same file AHDeviceUtil uses for its identifier. Each getter must
 * use exactly the same key string as its setter, including case, for values to round-trip.
 */
package com.calbedor.ahkit.utils;

import android.content.Context;

public class UserInfoUtil {

	/**
	 * 保存用户ID
	 */
	public static void saveUserId(Context context, long userId) {
		PreferenceHelper.write(context, "usedcar_pre", "userId", userId);
	}

	/**
	 * 获取用户ID
	 */
	public static long getUserId(Context context) {
		return PreferenceHelper.readLong(context, "usedcar_pre", "userId");
	}

	/**
	 * 保存用户key
	 */
	public static void saveUserKey(Context context, String userKey) {
		PreferenceHelper.write(context, "usedcar_pre", "userkey", userKey);
	}

	/**
	 * 获取用户key
	 */
	public static String getUserKey(Context context) {
		return PreferenceHelper.readString(context, "usedcar_pre", "userkey");
	}

	/**
	 * 保存设备用户ID
	 */
	public static void saveUserDeviceId(Context context, int deviceId) {
		PreferenceHelper.write(context, "usedcar_pre", "DEVICEID", deviceId);
	}

	/**
	 * 获取设备用户ID
	 */
	public static int getUserDeviceId(Context context) {
		return PreferenceHelper.readInt(context, "usedcar_pre", "DEVICEID");
	}
}
