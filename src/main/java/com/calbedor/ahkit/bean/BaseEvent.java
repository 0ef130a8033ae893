/*
 * Base class for bus events, with one flag that stays false until setSuccess(true) is called.
 */
package com.calbedor.ahkit.bean;

/**
 * EventBus事件基类
 */
public class BaseEvent {

    //事件是否成功
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
