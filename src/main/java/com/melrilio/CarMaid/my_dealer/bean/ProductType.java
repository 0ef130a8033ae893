/*
 * Product category node at tree depth 1 whose children are its ProductItem entries, handed to the
 * generic tree code as TreeItemData.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import com.melrilio.CarMaid.common.bean.TreeItemData;

import java.util.ArrayList;
import java.util.List;

public class ProductType extends TreeItemData {

    public String producttypename;
    public List<ProductItem> products;

    @Override
    public int getTreeDepth() {
        return 1;
    }

    @Override
    public List<TreeItemData> getChildren() {
        // A new list is built on every call, so a null products field gives an empty child list
        // rather than null.
        List<TreeItemData> itemData = new ArrayList<>();
        if (products != null) {
            itemData.addAll(products);
        }
        return itemData;
    }
}
