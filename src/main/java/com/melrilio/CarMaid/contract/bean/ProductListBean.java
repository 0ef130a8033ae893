/*
 * Groups product items under one product name.
 */
package com.melrilio.CarMaid.contract.bean;

import java.util.List;

public class ProductListBean {


    public String productname;
    public List<ProductItemBean> productitemlist;
}
