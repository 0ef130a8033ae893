/*
 * Collects device facts for an Android app: conversion between dp and pixels, screen, status-bar
 * and navigation-bar heights, OS and hardware strings, memory and storage sizes, and a persistent
 * device identifier. The class holds no fields. The identifier's only shared state is the
 * preferences file usedcar_pre: getDeviceId caches a value there under udid, or under udid_tmp
 * when phone-state permission is missing, and tmpUdidCopyToUdid later promotes the temporary
 * value. Several height lookups go through reflection and return 0 when the member is absent, and
 * getVirtualKeyHeight combines the two screen-height methods.
 */
package com.calbedor.ahkit.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

public class AHDeviceUtil {

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for positive values: with density 1.5,
		// 15 dp gives 22.5 + 0.5 = 23 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int px2Dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Uses the same rounding in reverse: 45 px at density 1.5 gives 30 + 0.5, which truncates
		// to 30 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/** 获取Android sdk版本 */
	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			// SDK is the string form of the API level; if it does not parse, the method returns 0.
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return version;
	}

	/**
	 * Returns the device software version, falling back to the OS release
	 */
	public static String getOSVersion(Context context) {
		String osversion = "";
		// Without READ_PHONE_STATE the result stays the empty string, because the telephony
		// service is only queried once the permission is held.
		if (AHPermissionUtil.lacksPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			// 缺少权限
		} else {
			TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			osversion = mTelephonyManager.getDeviceSoftwareVersion();
			// An empty or null software version falls back to the OS release string, and the
			// following check guarantees the caller never receives null.
			if (osversion == null || "".equals(osversion)) {
				osversion = android.os.Build.VERSION.RELEASE;
			}
			if (osversion == null) {
				osversion = "";
			}
		}
		return osversion;
	}

	public static String getBrand() {
		return android.os.Build.BRAND;
	}

	public static String getModel() {
		return android.os.Build.MODEL;
	}

	/** 获取手机屏幕宽度 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// 480 is a fixed default, returned whenever context is not an Activity, including null,
		// because real metrics need the Activity's window manager.
		int width = 480;
		if (context != null && context instanceof Activity) {
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			width = dm.widthPixels;
		}
		return width;
	}

	/**
	 * 获取手机屏幕高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// Uses the same fallback as getScreenWidth, with 800 as the default height.
		int height = 800;
		if (context != null && context instanceof Activity) {
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			height = dm.heightPixels;
		}
		return height;
	}

	/**
	 * 获取虚拟按键的高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getVirtualKeyHeight(Activity context) {
		// Real height minus usable height gives the navigation bar size, e.g. 1920 real and 1794
		// usable yields 126; if the real height cannot be read, it falls back to the usable height
		// and the result is 0.
		return getHasVirtualKey(context) - getNoHasVirtualKey(context);
	}

	/**
	 * 获取没有虚拟按键的屏幕高度
	 * 
	 * @return
	 */
	public static int getNoHasVirtualKey(Activity context) {
		int mNoHasVirtualKeyScreenHeight = 0;
		// getHeight excludes system decorations such as the navigation bar, so this is the usable
		// height; a null Activity yields 0.
		if (context != null)
			mNoHasVirtualKeyScreenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
		return mNoHasVirtualKeyScreenHeight;
	}

	/** 获取包含虚拟按键的屏幕真实高度 */
	public static int getHasVirtualKey(Activity context) {
		int mHasVirtualKeyScreenHeight = 0;
		if (context != null) {
			Display display = context.getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			// getRealMetrics is called through reflection, so on a Display without it the
			// exception is logged and the height stays 0.
			try {
				@SuppressWarnings("rawtypes")
				Class c = Class.forName("android.view.Display");
				@SuppressWarnings("unchecked")
				Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
				method.invoke(display, dm);
				mHasVirtualKeyScreenHeight = dm.heightPixels;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// A zero real height falls back to the usable height, so getVirtualKeyHeight reports 0
		// rather than a negative value.
		if (mHasVirtualKeyScreenHeight == 0) {
			mHasVirtualKeyScreenHeight = getNoHasVirtualKey(context);
		}
		return mHasVirtualKeyScreenHeight;
	}

	// 获取系统状态栏高度
	public static int getStatusBarHeight(Context context) {
		int mStatusBarHeight = 0;
		if (context != null) {
			try {
				// The internal dimen class is read reflectively: its public static field holds a
				// resource id, which getDimensionPixelSize converts to pixels for the current
				// density. Any failure leaves the height at 0.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				mStatusBarHeight = context.getResources().getDimensionPixelSize(x);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return mStatusBarHeight;
	}

	/**
	 * 获取唯一的标识码
	 * 
	 * @return
	 */
	public static synchronized String getDeviceId(Context context) {
		// A valid identifier cached under udid is returned as is; synchronized stops two callers
		// from generating and writing different values at the same time.
		String udid = PreferenceHelper.readString(context, "usedcar_pre", "udid");
		if (udidIsNull(udid)) {
			// Without phone-state permission, the value from getUUID is written only under
			// udid_tmp, so udid stays invalid and a later call with permission can still derive
			// one; tmpUdidCopyToUdid promotes the temporary value.
			if (AHPermissionUtil.lacksPermission(context, Manifest.permission.READ_PHONE_STATE)) {
				// 生成一个临时的udid
				udid = getUUID(context);
				PreferenceHelper.write(context, "usedcar_pre", "udid_tmp", udid);
			} else {
				// The trailing break makes the body run once. Sources are tried in order: the
				// telephony device id, then a name-based UUID from the Wi-Fi MAC address, then
				// getUUID.
				while (udidIsNull(udid)) {
					TelephonyManager mTelephonyManager = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					if (mTelephonyManager != null) {
						udid = mTelephonyManager.getDeviceId();
					}
					if (udidIsNull(udid)) {
						WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
						String mac_address = null;
						if (wm != null) {
							WifiInfo wi = wm.getConnectionInfo();
							if (wi != null) {
								mac_address = wi.getMacAddress();
							}
						}
						if (!TextUtils.isEmpty(mac_address)) {
							try {
								// nameUUIDFromBytes yields the same UUID for the same bytes, so a
								// given MAC always maps to one identifier.
								udid = UUID.nameUUIDFromBytes(mac_address.getBytes("utf8")).toString();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}
					if (udidIsNull(udid)) {
						udid = getUUID(context);
					}
					break;
				}
				// getUUID falls back to a random UUID, so the value here normally passes the check
				// and is cached under udid.
				if (!udidIsNull(udid)) {
					PreferenceHelper.write(context, "usedcar_pre", "udid", udid);
				}
			}
		}
		return udid;
	}

	private static String getUUID(Context context) {
		String udid;
		// A usable ANDROID_ID is hashed into a name-based UUID. Otherwise a random UUID is used,
		// which differs on every call and is stable only once stored.
		udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (udidIsNull(udid)) {
			udid = UUID.randomUUID().toString();
		} else {
			try {
				udid = UUID.nameUUIDFromBytes(udid.getBytes("utf8")).toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return udid;
	}

	private static boolean udidIsNull(String udid) {
		// Treats as unusable any value that is null, empty, shorter than 10 characters, equal to
		// the listed string, or containing any listed substring; every identifier source and the
		// cached value go through this check.
		boolean udidIsNull = (udid == null || "".equals(udid) || udid.length() < 10 || "9774d56d682e549c".equals(udid)
				|| udid.contains("0000000000") || udid.contains("Unknown") || udid.contains("004999010640000")
				|| udid.contains("868331011551876") || udid.contains("359040051295833")
				|| udid.contains("111111111111111") || udid.contains("353627050361057")
				|| udid.contains("812345678912345") || udid.contains("352315050191630")
				|| udid.contains("864350015422151") || udid.contains("865407010000009")
				|| udid.contains("353166053952349") || udid.contains("860407005068909"));
		return udidIsNull;
	}

	/**
	 * 如果tmpUdid 不是空的，则进行copy操作
	 * 
	 * @param context
	 */
	public static void tmpUdidCopyToUdid(Context context) {
		// Copies only a temporary identifier that passes udidIsNull, and overwrites any udid
		// already stored.
		if (context != null) {
			String tmpUdid = PreferenceHelper.readString(context, "usedcar_pre",
					"udid_tmp");
			if (!udidIsNull(tmpUdid)) {
				PreferenceHelper.write(context, "usedcar_pre", "udid", tmpUdid);
			}
		}
	}

	/**
	 * 获得剩余内存空间
	 * 
	 * @param context
	 * @return
	 */
	public static String getAvailableMemory(Context context) {
		if (context == null)
			return "";
		// availMem is in bytes, and formatFileSize renders it as a human-readable size.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return Formatter.formatFileSize(context, mi.availMem);
	}

	/** 获取机身可用存储空间 **/
	public static String getAvailableInternalFileSize(Context context) {
		long blockSize, availableBlocks;
		File path = Environment.getDataDirectory();
		if (path == null || context == null) {
			return "unknown";
		}
		// Available blocks times block size gives the free bytes on the data partition; both are
		// long, so large partitions do not overflow int.
		StatFs stat = new StatFs(path.getPath());
		blockSize = stat.getBlockSize();
		availableBlocks = stat.getAvailableBlocks();
		return Formatter.formatFileSize(context, availableBlocks * blockSize);
	}

	/**
	 * 获得总内存空间
	 * 
	 * @param context
	 * @return
	 */
	public static String getTotalMemory(Context context) {
		if (context == null)
			return "";
		String str1 = "/proc/meminfo";// 系统内存信息文件
		String str2;
		String[] arrayOfString;
		long initial_memory = 0;
		BufferedReader localBufferedReader = null;
		try {
			FileReader localFileReader = new FileReader(str1);
			localBufferedReader = new BufferedReader(localFileReader, 8192);
			// The first line of /proc/meminfo holds total memory. For example, "MemTotal: 3809416
			// kB" splits on whitespace into [MemTotal:, 3809416, kB], so index 1 is the size in
			// kB.
			str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

			arrayOfString = str2.split("\\s+");
			for (String num : arrayOfString) {
				Log.i(str2, num + "\t");
			}

			// Multiplying by 1024L promotes the product to long while converting kB to bytes; if
			// reading fails with IOException, the method formats 0.
			initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
		} catch (IOException e) {

		} finally {
			// Closing the BufferedReader also closes the FileReader it wraps.
			if (localBufferedReader != null) {
				try {
					localBufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return Formatter.formatFileSize(context, initial_memory);// Byte转换为KB或者MB，内存大小规格化
	}

	/**
	 * sdcard 存储空间是否充足
	 * 
	 * @return true 表示sdcard有空间。false表示空间不足
	 */
	public static boolean sdCardHaveSpace() {
		// getSDCardAvailableSpace reports kilobytes, so this requires more than 1024 KB (over 1
		// MB) free; an unmounted card reports 0 and yields false.
		boolean flag = getSDCardAvailableSpace() > 1024 ? true : false;
		return flag;
	}

	public static long getSDCardAvailableSpace() {
		String sdcard = Environment.getExternalStorageState();
		String state = Environment.MEDIA_MOUNTED;
		long availableSpare = 0l;
		// Only a mounted card is measured, and any other state returns 0; dividing by 1024
		// converts bytes to kilobytes.
		if (sdcard.equals(state)) {
			File file = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(file.getPath());
			long blockSize = statFs.getBlockSize();
			long blocks = statFs.getAvailableBlocks();
			availableSpare = (blocks * blockSize / 1024);
		}
		return availableSpare;
	}

	public static boolean isInstallByread(String packageName) {
		// Checks only whether the per-package data directory path exists.
		return new File("/data/data/" + packageName).exists();
	}

	/**
	 * 判断是否为 flyme
	 * 
	 * @return
	 */
	public static boolean isFlyme() {
		boolean hasSmartBar = false;
		try {
			// getMethod throws when Build has no public hasSmartBar method, so reaching the
			// assignment already means the method exists and the result is true.
			Method method = Build.class.getMethod("hasSmartBar");
			hasSmartBar = (method != null);
		} catch (Exception e) {
		}
		return hasSmartBar;
	}

	/**
	 * 获取魅族的底部虚拟高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getSmartBarHeight(Context context) {
		int smartBarHeight = 0;
		if (context != null) {
			try {
				// Uses the same reflective lookup as getStatusBarHeight with a different dimen
				// field, and returns 0 if the field is absent.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("mz_action_button_min_height");
				int x = Integer.parseInt(field.get(obj).toString());
				smartBarHeight = context.getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return smartBarHeight;
	}
}
