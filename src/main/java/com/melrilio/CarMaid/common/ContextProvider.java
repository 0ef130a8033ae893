/*
 * Holds one static Context, set by init from the Application's onCreate; getContext returns null
 * before that.
 */
package com.melrilio.CarMaid.common;

import android.content.Context;

/**
 * @desc: 全局Context提供者，在Application创建时初始化
 */
public class ContextProvider {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
