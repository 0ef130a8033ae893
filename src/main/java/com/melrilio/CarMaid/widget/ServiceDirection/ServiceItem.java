/*
 * Mutable record for one selectable service: name, id and checked state.
 */
package com.melrilio.CarMaid.widget.ServiceDirection;

public class ServiceItem {
    public boolean isSelected = false;
    public String name;
    public String id;
}
