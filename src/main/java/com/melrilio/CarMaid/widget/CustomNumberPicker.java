/*
 * NumberPicker that can recolor the selection divider of any picker passed to it by replacing the
 * private mSelectionDivider field through reflection. The target is the argument rather than
 * necessarily this instance; only the color comes from this view's resources.
 */
package com.melrilio.CarMaid.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.melrilio.CarMaid.R;

import java.lang.reflect.Field;

/**
 * 可修改分割线颜色的NumberPicker
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 系统没有公开分割线，通过反射替换成主题蓝色
     */
    public void setNumberPickerDividerColor(NumberPicker numberPicker) {
        try {
            // If the platform has no field by this name, the lookup throws; the exception is only
            // printed and the divider stays as it was.
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(numberPicker, new ColorDrawable(getResources().getColor(R.color.aColorBlue)));
            // Invalidates the picker so the new drawable shows without waiting for another redraw.
            numberPicker.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
