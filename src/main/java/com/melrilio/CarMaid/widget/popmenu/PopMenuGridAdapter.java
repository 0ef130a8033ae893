/*
 * Base adapter for laying menu items out in a grid. Subclasses supply the column width and outer
 * padding, and row and column spacing default to 10 dp each.
 */
package com.melrilio.CarMaid.widget.popmenu;

import com.melrilio.CarMaid.utils.UIUtil;

/**
 * 表格布局的适配器
 *
 * ------------ ------------
 * | PopItem1 | | PopItem2 |
 * ------------ ------------
 */
public abstract class PopMenuGridAdapter<T> extends PopMenuAdapter<T> {

    /**
     * 每列的宽度
     */
    public abstract int getColumnWidth();

    public int getHorizontalSpacing() {
        //列间距
        return UIUtil.dip2px(10.0f);
    }


    public int getVerticalSpacing() {
        //行间距
        return UIUtil.dip2px(10.0f);
    }

    /**
     * 边距左右/上下
     */
    public abstract int getGlobalPadding();
}
