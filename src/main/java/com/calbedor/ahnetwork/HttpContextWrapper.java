/*
 * Keeps the Context passed to the constructor and returns it unchanged.
 */
package com.calbedor.ahnetwork;

import android.content.Context;

/**
 * 对Context封装便于传递外部环境
 */
public class HttpContextWrapper {

    private Context mContext;

    public HttpContextWrapper(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
