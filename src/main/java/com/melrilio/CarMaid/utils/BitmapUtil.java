/*
 * Static image helpers: load a content Uri so its longer side fits a limit, write a bitmap as JPEG
 * at quality 90 into a directory, and decode a base64 string. Failures are printed, then return
 * null or skip the save.
 */
package com.melrilio.CarMaid.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.melrilio.CarMaid.common.ContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具：按最大边压缩、保存、base64解码
 */
public class BitmapUtil {

    private static final int JPEG_QUALITY = 90;

    /**
     * 读取Uri对应的图片，宽高中较大的一边不超过maxSide（等比缩放），读取失败返回null
     */
    public static Bitmap maxWHBitmap(Uri uri, int maxSide) {
        ContentResolver resolver = ContextProvider.getContext().getContentResolver();
        InputStream in = null;
        try {
            // 先只读尺寸，算出采样率
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth/outHeight without allocating pixels. The stream
            // is then closed and reopened because the first read has consumed it.
            options.inJustDecodeBounds = true;
            in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            int side = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // Doubles the sample size while the halved side still reaches maxSide, which must be
            // above zero. For side 4000 and maxSide 1000: 4000/2 and 4000/4 pass, 4000/8 = 500
            // stops, so the sample is 4.
            while (side / (sampleSize * 2) >= maxSide) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                return null;
            }

            // 采样后仍超过最大边时再等比缩放
            side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Power-of-two sampling can leave the image too large. Side 3000 with maxSide 1000
            // gives sample 2 (3000/4 = 750 stops), so the decoded side is 1500 and is then scaled
            // by 1000/1500.
            if (side > maxSide) {
                float scale = (float) maxSide / side;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
                // createScaledBitmap may return the same object when the size is unchanged, so the
                // original is recycled only when a new bitmap was made.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes whichever stream is still held, on success, early null return or IOException
            // alike.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 以jpg保存图片到 dirPath/fileName，目录不存在时创建
     */
    public static void saveBitmap(Bitmap bitmap, String dirPath, String fileName) {
        saveBitmap(bitmap, dirPath, fileName, false);
    }

    /**
     * 以jpg保存图片到 dirPath/fileName
     *
     * @param isRecycle 保存后是否回收bitmap
     */
    public static void saveBitmap(Bitmap bitmap, String dirPath, String fileName, boolean isRecycle) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // If the directory still cannot be made, opening the file throws an IOException, which
            // is printed and the save is skipped.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so with isRecycle the bitmap is recycled even when saving failed;
            // callers must not use it afterwards.
            if (isRecycle) {
                bitmap.recycle();
            }
        }
    }

    /**
     * base64字符串转图片，内容为空或无法解码时返回null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // Malformed base64 throws IllegalArgumentException and gives null. Bytes that are not
            // an image make decodeByteArray return null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
