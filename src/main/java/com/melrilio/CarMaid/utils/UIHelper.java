/*
 * Adds Context-free overloads of dip2px and getScreenWidth that pass the Context from
 * ContextProvider to the inherited CommonUtil versions.
 */
package com.melrilio.CarMaid.utils;

import com.melrilio.CarMaid.common.ContextProvider;

/**
 * 不需传Context的尺寸换算，基于全局Context
 */
public class UIHelper extends CommonUtil {

    public static int dip2px(float dpValue) {
        return dip2px(ContextProvider.getContext(), dpValue);
    }

    public static int getScreenWidth() {
        return getScreenWidth(ContextProvider.getContext());
    }
}
