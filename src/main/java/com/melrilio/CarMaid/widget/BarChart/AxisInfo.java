package com.melrilio.CarMaid.widget.BarChart;

/**
 * 坐标轴信息
 */

public class AxisInfo {

    /**
     * Position passed to drawText, so mY is the text baseline.
     */
    public String mText;   // 显示文本
    public float mX;   // 坐标信息X坐标
    public float mY;   // Y坐标
}
