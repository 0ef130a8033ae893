/*
 * Generic holder of a payload, an int item type and a free tag. The constructor sets only the
 * type.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class WorkBeachWrapItem<T> {
    public T mObject;
    public int mItemType;
    public Object mTag;

    public WorkBeachWrapItem(int type) {
        this.mItemType = type;
    }
}
