/*
 * One image entry: a path or URL, or the add-image tile.
 */
package com.melrilio.CarMaid.widget.selectImage;

public class IImageBean {
    public String url;
    public boolean isAddBtn = false;
}
