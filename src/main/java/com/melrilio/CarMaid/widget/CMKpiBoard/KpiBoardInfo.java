/*
 * Icon resource id and label for one item in CMKpiBoardView.
 */
package com.melrilio.CarMaid.widget.CMKpiBoard;

public class KpiBoardInfo {
    public int resId;
    public String name;
}
