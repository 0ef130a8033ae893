/*
 * Global mutable cell width and height, both defaulting to 90.
 */
package com.melrilio.CarMaid.widget.calender;

public class CellConfig {
    public static float cellWidth = 90;
    public static float cellHeight = 90;
}
