/*
 * Contact list entry that allows one checked item at a time across every instance.
 */
package com.melrilio.CarMaid.my_dealer.bean;

public class LinkmanItem extends CallItem {
    /**
     * Static, so checking any instance replaces the previous one, and the check outlives the list
     * that holds the items.
     */
    private static LinkmanItem sCheckedItem;

    public void check() {
        sCheckedItem = this;
    }

    public void setChecked(boolean isChecked) {
        if (isChecked) {
            check();
        } else {
            // Clears the checked item even when a different instance is the one checked.
            sCheckedItem = null;
        }
    }

    public boolean isChecked() {
        return this == sCheckedItem;
    }
}
