/*
 * Stores one mark color per instance, defaulting to defaultColor, plus shared oval drawables for
 * the checked day and for today.
 */
package com.melrilio.CarMaid.widget.calender;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 日期标记样式：标记点的颜色，以及选中日期、今天的背景
 */
public class MarkStyle {
    /**
     * The field is mutable and read at construction, so changing it affects only MarkStyle objects
     * created afterwards with the no-argument constructor.
     */
    public static int defaultColor = Color.parseColor("#FF4C4C");
    // 选中日期的背景
    public static Drawable checkBackground = circle(Color.parseColor("#3D7BEB"));
    // 今天的背景
    public static Drawable todayBackground = circle(Color.parseColor("#FF7A2E"));

    private int color;

    public MarkStyle() {
        this(defaultColor);
    }

    public MarkStyle(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * Each call builds a new filled oval. Each static background is therefore a single Drawable
     * instance.
     */
    private static Drawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
