/*
 * Reports whether the app still lacks any of the given runtime permissions. Before Android 6.0
 * (API 23), permissions are granted at install, so it reports false there.
 */
package com.melrilio.CarMaid.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionsCheckerUtil {

    /**
     * Stops at the first missing permission; an empty list returns false.
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean lacksPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) ==
                        PackageManager.PERMISSION_DENIED;
    }
}
