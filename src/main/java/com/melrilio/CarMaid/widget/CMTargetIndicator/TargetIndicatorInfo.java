/*
 * Public-field record for one indicator cell; num of -1 hides its number.
 */
package com.melrilio.CarMaid.widget.CMTargetIndicator;

/**
 * Des:单个指标信息
 */

public class TargetIndicatorInfo {

    public String name;//名字
    public String secondName;//名字2
    public int num = -1;//数据
    public int id;
}
