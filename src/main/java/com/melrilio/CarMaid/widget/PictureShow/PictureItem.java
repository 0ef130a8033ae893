/*
 * Data for one picture cell: caption, picture URLs, and flags choosing which texts PictureAdapter
 * shows.
 */
package com.melrilio.CarMaid.widget.PictureShow;

public class PictureItem {
    //标题描述
    public String titleDescribe;
    public int type;
    public String picUploadUrl, picUrl;
    public boolean isShowTitleDescribe = false;
    public boolean isShowAddDescribe = false;
    //填写时*符号
    public boolean isShowMark = false;
}
