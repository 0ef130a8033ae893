/*
 * Holds a string key and a string value, both set through the constructor.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class AreaItem {
    public String key;
    public String value;

    public AreaItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
