/*
 * Static helpers reporting device build fields and this app's package details: version name and
 * code, channel ids from manifest meta-data, the current process name and a version gate. The
 * version name and both channel ids are cached in static fields after the first non-empty lookup.
 * Later calls then skip the package manager and ignore the context. An empty or missing value is
 * looked up again on each call. The version code is read fresh every time.
 */
package com.calbedor.ahkit.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class AHAppInfoUtil {

    private static String sVersionName = "";
    private static String sUmengChannelId = "";
    private static String sUMSChannelId = "";

    //获取设备信息

    public static String getProduct(){
        return Build.PRODUCT;
    }

    public static String getCPUABI() {
        return Build.CPU_ABI;
    }

    public static String getTAGS() {
        return Build.TAGS;
    }

    public static int getVersionCodesBase(){
        // BASE is the constant 1, the first API level, not the running device's level.
        return Build.VERSION_CODES.BASE;
    }

    public static String getModel(){
        return Build.MODEL;
    }

    public static String getSDK(){
        return Build.VERSION.SDK;
    }

    public static String getRelease(){
        return Build.VERSION.RELEASE;
    }

    public static String getDevice(){
        return Build.DEVICE;
    }

    public static String getDisplay(){
        return Build.DISPLAY;
    }

    public static String getBrand(){
        return Build.BRAND;
    }

    public static String getBoard(){
        return Build.BOARD;
    }

    public static String getFingerPrint(){
        return Build.FINGERPRINT;
    }

    public static String getID(){
        return Build.ID;
    }

    public static String getManufacture(){
        return Build.MANUFACTURER;
    }

    public static String getUser(){
        return Build.USER;
    }

    /**
     * True only for a non-empty channelNo and a non-null context whose value equals the cached or
     * manifest channel id; the comparison is case-sensitive.
     */
    public static boolean isChannel(Context context, String channelNo){
        return !TextUtils.isEmpty(channelNo) && context != null && channelNo.equals(getUMSChannelId(context));
    }

    /**
     * Reads a string meta-data entry from the application's manifest. If the entry is absent or
     * not a string, null is stored and returned, and the next call looks it up again.
     */
    public static String getUMSChannelId(Context context) {
        if(!TextUtils.isEmpty(sUMSChannelId)){
            return sUMSChannelId;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) sUMSChannelId = appInfo.metaData.getString("UMS_CHANNELID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sUMSChannelId;
    }

    /**
     * Same lookup as getUMSChannelId, against a separate meta-data key and its own cache.
     */
    public static String getUMengChannelId(Context context) {
        if(!TextUtils.isEmpty(sUmengChannelId)){
            return sUmengChannelId;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) sUmengChannelId = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sUmengChannelId;
    }

    /**
     * A null context skips the lookup and returns the empty default.
     */
    public static String getAppVersionName(Context context) {
        if(!TextUtils.isEmpty(sVersionName)){
            return sVersionName;
        }
        if(context != null) {
            try {
                sVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return sVersionName;
    }

    /**
     * Returns 0 when the package is not found.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Matches this process's pid against the running-process list; returns null when the list is
     * null or no entry matches.
     */
    public static String getProcessName(Context context){
        String pName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        if (l != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
            while (i.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = i.next();
                if (info.pid == android.os.Process.myPid() && info.processName != null) {
                    pName = info.processName;
                    break;
                }
            }
        }
        return pName;
    }

    public static String getAppPackageName(Context context){
        return context != null ? context.getPackageName() : "";
    }

    /**
     * Example: with installed versionCode 120, "118" or "120" gives true, while "121", null or a
     * string AHStringUtil.isNumeric rejects gives false. Any exception during lookup or parsing
     * also yields false.
     */
    public static boolean checkDebugSwitch(Context context,String verison){
        boolean result = false;
        Log.i("kestrel", "verison--" + verison);
        if(verison != null){
            try {
                String pkName = context.getPackageName();
                int versionCode = context. getPackageManager().getPackageInfo(pkName, 0).versionCode;
                if (AHStringUtil.isNumeric(verison) && Integer.valueOf(verison)<=versionCode){
                    result = true;
                }
            }catch (Exception ex){

            }
        }
        return result;
    }

}
