/*
 * Counts activities that are between onStart and onStop in one static field, so isBackground can
 * be called from anywhere without an instance. The count only changes once this callback has been
 * registered.
 */
package com.calbedor.ahanalytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 统计前台Activity个数，判断应用是否在后台；需在Application中注册
 */
public class UCStatsActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private static int sStartedCount;

    public static boolean isBackground() {
        return sStartedCount <= 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When activity A opens B, B starts before A stops, so the count goes 1, 2, 1 and never
        // reaches zero during the switch.
        sStartedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        sStartedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
