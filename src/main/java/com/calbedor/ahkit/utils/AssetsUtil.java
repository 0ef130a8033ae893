/*
 * Reads a whole asset file into a String, logging and returning null on any IOException.
 */
package com.calbedor.ahkit.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {

    private static final String TAG = "AssetsUtil";

    /**
     * 以UTF-8读取assets下的文件内容，读取失败返回null
     */
    public static String getString(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // Copies in 4 KB chunks until read returns -1, so a file of any size is read whole;
            // memory use grows with the file.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decodes only after all bytes are in, so a multi-byte UTF-8 character split across
            // two chunks stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "read assets file failed: " + fileName, e);
            return null;
        } finally {
            // Closed in finally on both success and failure; a close error is dropped so it cannot
            // replace the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
