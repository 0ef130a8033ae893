/*
 * Holds the max, min and format settings for a date picker, all as unparsed strings.
 */
package com.melrilio.CarMaid.common.bean;

public class JsDatePickerBean {
    public String max;
    public String min;
    public String format;
}
