/*
 * Shows a short toast from either a string or a string resource id, using the Context from
 * ContextProvider rather than one passed in.
 */
package com.melrilio.CarMaid.utils;

import android.widget.Toast;

import com.melrilio.CarMaid.common.ContextProvider;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(ContextProvider.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(ContextProvider.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
