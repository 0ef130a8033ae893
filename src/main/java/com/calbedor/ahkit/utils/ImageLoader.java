/*
 * Loads a URL into an ImageView through Glide. The request is skipped when the view is null or the
 * context is null or a destroyed Activity. The listener overload loads the image as a Bitmap and
 * reports success or failure through ImageLoadingListener, and the listener may be null.
 */
package com.calbedor.ahkit.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载，基于Glide
 */
public class ImageLoader {

    /**
     * 加载网络图片到ImageView
     */
    public static void display(Context context, String url, ImageView imageView) {
        if (imageView == null || !isAlive(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 以Bitmap加载网络图片到ImageView，并回调加载结果
     */
    public static void display(Context context, String url, ImageView imageView, final ImageLoadingListener<Bitmap> listener) {
        if (imageView == null || !isAlive(context)) {
            return;
        }
        // Both callbacks return false, so Glide still does its normal handling and sets the image
        // into imageView; the listener only observes.
        Glide.with(context).load(url).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadingFailed();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadingComplete(resource);
                }
                return false;
            }
        }).into(imageView);
    }

    //页面已销毁时Glide会抛异常
    private static boolean isAlive(Context context) {
        if (context == null) {
            return false;
        }
        // Activity.isDestroyed exists from API 17 on. Below that, and for any non-Activity
        // context, the context is treated as alive.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !((Activity) context).isDestroyed();
        }
        return true;
    }

    /**
     * T is the loaded resource type; display passes Bitmap.
     */
    public interface ImageLoadingListener<T> {
        void onLoadingComplete(T resource);

        void onLoadingFailed();
    }
}
