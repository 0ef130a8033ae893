/*
 * Generic serializable response carrying a result beside a return code and a message.
 */
package com.calbedor.ahkit.bean;

import java.io.Serializable;

public class ResponseBean<T> implements Serializable {

    /**0：成功；其他失败*/
    public int returncode = -1;
    /**返回消息*/
    public String message;

    public T result;

    public boolean isSuccess(){
        return returncode == 0;
    }

    public static boolean notEmptyResult(ResponseBean response) {
        if (response != null && response.returncode == 0) {
            return response.result != null;
        }
        return false;
    }

}
