/*
 * Pairs an edit item with a row type, 1 for a header and 2 for a child item.
 */
package com.melrilio.CarMaid.my_dealer.bean;

public class EditDealerItemWrap {
    /**
     * 类型:1-header；2-子item
     */
    public int type;
    public EditDealerItem value;
}
