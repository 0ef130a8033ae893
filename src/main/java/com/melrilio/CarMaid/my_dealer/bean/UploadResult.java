package com.melrilio.CarMaid.my_dealer.bean;

/**
 * Check success before reading img; msg carries the failure text.
 */
public class UploadResult {

    public int success;         // success	01none	成功(0:失败;1:成功) 	Int32
    public String img;          // img	02none	成功(图片服务器相对路径) 	String
    public String msg;          // msg	03none	失败(失败信息) 	String
}
