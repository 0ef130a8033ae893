/*
 * Posts system notifications with a title, text, icons, default sound and vibration, and a tap
 * action. showNotification posts under an ID the caller gives. showNotificationMax instead draws
 * IDs from a shared counter that wraps, so at most the given number of its notifications are on
 * screen and newer ones replace the oldest.
 */
package com.melrilio.CarMaid.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;

/**
 * 通知栏工具类
 */
public class NotificationManagerUtil {

    private static int MAX = 20; // 最多显示数量
    /**
     * Next ID handed out by showNotificationMax; shared by all callers and reset to 0 once it
     * reaches MAX.
     */
    private static int code = 0; // 通知ID

    /**
     * 展示一个通知
     */
    public static void showNotification(Context context, int pendingIntentRequestCode, PendingIntent pendingIntent, int largerIcon,
                                        int smallIcon, final String title, final String ContentText) {
        Bitmap btm = BitmapFactory.decodeResource(context.getResources(), largerIcon);
        // The notification is posted with pendingIntentRequestCode as its ID, so posting again
        // with an ID still on screen replaces that notification instead of adding one; auto-cancel
        // removes it once tapped.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 新建通知
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(title) // 设置Title
                .setContentText(ContentText) // 设置ContentText
                .setTicker(ContentText) // 收到时状态栏显示的文字
                .setSmallIcon(smallIcon) // 小图标
                .setLargeIcon(btm) // 大图标
                .setPriority(NotificationCompat.PRIORITY_DEFAULT) // 设置优先级
                .setAutoCancel(true) // 设置是否点击后消失
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE) // 设置声音和震动
                .setContentIntent(pendingIntent).build();
        // 开始发通知
        mNotificationManager.notify(pendingIntentRequestCode, notification);
    }

    /**
     * 展示通知(最多展示maxCount条)
     */
    public static void showNotificationMax(Context context, int maxCount, PendingIntent pendingIntent, int largerIcon, int smallIcon, final String title, final String ContentText) {
        // With maxCount 3 the IDs go 0, 1, 2; then code reaches 3 and resets, so the fourth call
        // reuses ID 0 and replaces the first. With maxCount 0 or less every call uses ID 0.
        MAX = maxCount;
        showNotification(context, code++, pendingIntent, largerIcon, smallIcon, title, ContentText);
        if (code >= MAX) {
            code = 0;
        }
    }
}
