/*
 * A key/value option pair; the no-argument constructor leaves both fields null so they can be
 * filled one by one.
 */
package com.melrilio.CarMaid.common.bean;

public class JsOptionItemBean {
    public String key;
    public String value;

    public JsOptionItemBean() {

    }

    public JsOptionItemBean(String k, String v) {
        key = k;
        value = v;
    }
}
