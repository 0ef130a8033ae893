/*
 * Supplies an isCurChecked flag, starting as true, to every bean that extends it.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class CheckedBean {
    public boolean isCurChecked = true;
}
