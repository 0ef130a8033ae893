/*
 * Gathers device, build and app facts for the analytics logs: Build constants, manifest meta-data
 * channel ids, the app's version name, screen size in pixels, language, Wi-Fi MAC and foreground
 * state. The channel ids and the version name are read from the PackageManager on first use and
 * then kept in static fields. Later calls with any Context return the cached value. The bean
 * builders in Log call these methods to fill the common fields of each record.
 */
package com.calbedor.ahanalytics.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.calbedor.ahanalytics.UCStatsActivityLifecycleCallback;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * These cache the version name and the two channel ids. An empty string means the value is not
     * loaded yet, so each getter keeps querying the PackageManager until it gets a non-empty
     * value.
     */
    private static String sVersionName = "";
    private static String sUmengChannelId = "";
    private static String sUMSChannelId = "";

    /**
     * These getters return the android.os.Build field of the same meaning unchanged; getSDK
     * returns the API level as a string.
     */
    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getCPUABI() {
        return Build.CPU_ABI;
    }

    public static String getTAGS() {
        return Build.TAGS;
    }

    public static int getVersionCodesBase() {
        return Build.VERSION_CODES.BASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSDK() {
        return Build.VERSION.SDK;
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getFingerPrint() {
        return Build.FINGERPRINT;
    }

    public static String getID() {
        return Build.ID;
    }

    public static String getManufacture() {
        return Build.MANUFACTURER;
    }

    public static String getUser() {
        return Build.USER;
    }

    public static String getUMSChannelId(Context mContext) {
        if (!TextUtils.isEmpty(sUMSChannelId)) {
            return sUMSChannelId;
        }

        ApplicationInfo info = null;
        try {
            // Reads this app's own manifest meta-data; the "UMS_CHANNELID" value is what Log puts
            // in the channel id of every bean. If the key is missing, Bundle.getString yields
            // null. isEmpty treats null as unset, so the lookup runs again on the next call and
            // null is returned.
            info = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                sUMSChannelId = info.metaData.getString("UMS_CHANNELID");
            }
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sUMSChannelId;
    }

    /**
     * 渠道名
     *
     * @return channelName
     */
    public static String getUMengChannelId(Context mContext) {
        // Uses the same cached lookup as getUMSChannelId, but for the "UMENG_CHANNEL" meta-data
        // key. The two caches are separate, so each key is read on its own.
        if (!TextUtils.isEmpty(sUmengChannelId)) {
            return sUmengChannelId;
        }

        ApplicationInfo info = null;
        try {
            info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                sUmengChannelId = info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sUmengChannelId;
    }

    /**
     * 版本号 appVersionName
     */
    public static String getAppVersionName(Context context) {
        // A null context skips the lookup and returns whatever is cached, which is "" before the
        // first successful call.
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = null;

                // Flags of 0 are enough here because only versionName is used from the
                // PackageInfo.
                packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                sVersionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return sVersionName;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {

        // Returns the width in pixels of the default display, as DisplayMetrics reports it for the
        // current orientation.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager mWm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mWm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {

        // Works like getScreenWidth but returns heightPixels. Log joins the two as "widthxheight",
        // for example "1080x1920".
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager mWm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mWm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取手机系统语言。
     * @return 语言名称。
     */
    public static String getLanguage() {
        // Returns only the language code of the default locale, such as "zh" or "en", without the
        // country part.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return language;
    }

    /**
     * 获取系统版本
     */
    public static String getSystem() {
        // Gives the same value as getRelease; Log uses it for the system field of start beans.
        return Build.VERSION.RELEASE;
    }


    /**
     * 去除特殊字符
     *
     * @param str 需要格式化的内容
     * @return 处理之后的内容
     */
    public static String removeSpecilChar(String str) {

        String dest = "";
        if (!TextUtils.isEmpty(str)) {
            // The \s* branch matches any whitespace run, including \n, \r and \t, so replaceAll
            // strips every whitespace character: "a b\tc\n" becomes "abc". Null or empty input
            // returns "".
            Pattern pat = Pattern.compile("\\s*|\n|\r|\t");
            java.util.regex.Matcher mat = pat.matcher(str);
            dest = mat.replaceAll("");
        }
        return dest;
    }


    /**
     * app is on top?
     */
    public static boolean isAppOnTaskTop(Context context) {
        // Asks ActivityManager for the single most recent task and compares the package of its top
        // activity with this app's package. The result is true only on an exact match.
        boolean onTop = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> lt = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo rti = lt.get(0);
        ComponentName cn = rti.topActivity;
        String packageName = cn.getPackageName();
        if (null != packageName && packageName.equals(context.getPackageName())) {
            onTop = true;
        }
        return onTop;
    }

    /**
     * Reads the MAC address from the current Wi-Fi connection info. A null or empty value is
     * turned into "", so callers get a string either way.
     */
    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String mac = info.getMacAddress();
        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }
        return mac;
    }


    /**
     * app is in background?
     */
    public static boolean isAppOnBackground(Context context) {
        // Delegates to the background state kept by the lifecycle callback; the context argument
        // is not used.
        return UCStatsActivityLifecycleCallback.isBackground();
    }
}
