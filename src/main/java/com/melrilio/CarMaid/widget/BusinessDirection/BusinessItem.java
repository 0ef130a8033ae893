/*
 * Selectable option with an id, a display name and its checked state.
 */
package com.melrilio.CarMaid.widget.BusinessDirection;

public class BusinessItem {

    public String id;

    public String name;

    public boolean isSelected = false;
}
