/*
 * Reports whether runtime permissions are missing. Below Android M nothing is ever reported
 * missing, because the SDK check short-circuits before checkSelfPermission is called.
 */
package com.calbedor.ahkit.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 获取权限工具类
 */
public class AHPermissionUtil {
	
	/**
	 * 判断是否缺少权限
	 * 
	 * @param context
	 * 
	 * @param permissions
	 *            权限名称集合 形如 Manifest.permission.READ_PHONE_STATE
	 * @return
	 */
	public static boolean lacksPermissions(Context context, final String... permissions) {
		// Returns true at the first missing permission; an empty permission list yields false.
		boolean lackPermission = false;
		for (String permission : permissions) {
			if (lacksPermission(context, permission)) {
				lackPermission = true;
				break;
			}
		}
		return lackPermission;
	}

	/**
	 * 判断是否缺少权限
	 * 
	 * @param context
	 * @param permission
	 * @return true表示缺少权限
	 */
	public static boolean lacksPermission(Context context, String permission) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) ==
				PackageManager.PERMISSION_DENIED;
	}

}
