/*
 * Copies text to the system clipboard and opens the system share chooser for plain text.
 */
package com.melrilio.CarMaid.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

/**
 * 系统功能：剪贴板、分享
 */
public class SystemUtils {

    /**
     * 复制文本到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and replaces the current primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * 用系统分享面板分享文本
     */
    public static void shareContent(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        Intent chooser = Intent.createChooser(intent, "分享");
        // The flag goes on the chooser, since that is the intent actually started, so a
        // non-activity context can launch it.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
