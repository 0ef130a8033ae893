/*
 * Holds one bar's name and value together with the positions BarChar computes for its name, its
 * bar rectangle and its value text.
 */
package com.melrilio.CarMaid.widget.BarChart;

import android.graphics.RectF;

/**
 * 扩展的条形统计图数据类
 */
public class BarChartData {

    public String mName;            // 内容
    public float mNameX;            // 标题X坐标
    public float mNameY;            // 标题Y坐标

    public int dataLength;            // 数据值
    public float mDataX;
    public float mDataY;
    public RectF dataRectF = new RectF();    // 数据坐标范围
}
