/*
 * Serializable holder of a return code, zero meaning success, and a message.
 */
package com.calbedor.ahkit.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    /**返回码：0：成功；非0：失败*/
    public int returncode;
    /**返回消息*/
    public String message;

}
