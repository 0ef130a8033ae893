/*
 * Base for the page-jump models, holding the target Activity class and a request code. Each
 * subclass normally sets its target in its constructor and adds its own data fields.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.home.HomeActivity;

/**
 * Package: com.melrilio.CarMaid.common.jump
 * Description: 基类页面跳转model
 */

public class BaseJumpModel {
    public static final String INTENT_DATA_KEY="INTENT_DATA_KEY";

    /**
     * Defaults to HomeActivity when a subclass sets no other target.
     */
    private Class<?> mWhichActivity= HomeActivity.class;

    /**
     * Stays -1 until setmRequestCode is called.
     */
    private int mRequestCode=-1;

    public Class<?> getWhichActivity() {
        return mWhichActivity;
    }

    public void setWhichActivity(Class<?> mClazz) {
        this.mWhichActivity = mClazz;
    }

    public int getmRequestCode() {
        return mRequestCode;
    }

    public void setmRequestCode(int mRequestCode) {
        this.mRequestCode = mRequestCode;
    }
}
