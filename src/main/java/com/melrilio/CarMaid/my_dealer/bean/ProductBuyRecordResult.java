/*
 * Adds a list of product purchase records to the fields inherited from BaseWrapList; the list
 * starts out empty.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import com.melrilio.CarMaid.common.bean.BaseWrapList;

import java.util.ArrayList;
import java.util.List;

public class ProductBuyRecordResult extends BaseWrapList{

    public List<ProductBuyRecordBean> productitems = new ArrayList<>();

}
