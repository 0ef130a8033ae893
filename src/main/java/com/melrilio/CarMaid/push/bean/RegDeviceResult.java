/*
 * Holds the device id parsed from the registration response, which PushModel saves.
 */
package com.melrilio.CarMaid.push.bean;

/**
 * 获取DeviceId结果封装
 */
public class RegDeviceResult{

    public String deviceid;
}
