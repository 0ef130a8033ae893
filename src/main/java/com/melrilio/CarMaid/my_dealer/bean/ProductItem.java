/*
 * Leaf node of the product tree: one product with its purchase count, remaining count and end
 * date, shown as strings.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import com.melrilio.CarMaid.common.bean.TreeItemData;

public class ProductItem extends TreeItemData {

    public String productname;

    public String paytimes;

    public String remaincount;

    public String effectenddate;

    /**
     * Depth 2 places a product one level below its ProductType, which reports depth 1.
     */
    @Override
    public int getTreeDepth() {
        return 2;
    }


}
