/*
 * Pairs an int type code with an arbitrary payload object; the one-argument constructor leaves the
 * payload null.
 */
package com.melrilio.CarMaid.common.bean;

public class BaseDelegateBean
{
    public int type;

    public Object mObject;

    public BaseDelegateBean(int type) {
        super();
        this.type = type;
    }

    public BaseDelegateBean(int type, Object obj) {
        super();
        this.type = type;
        this.mObject = obj;
    }
}
