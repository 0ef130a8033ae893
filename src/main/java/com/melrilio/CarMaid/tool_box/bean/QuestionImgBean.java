/*
 * One image attached to a feedback entry: an imgid plus the image address.
 */
package com.melrilio.CarMaid.tool_box.bean;

public class QuestionImgBean {
    public int imgid;
    public String questionimg;//图片地址
}
