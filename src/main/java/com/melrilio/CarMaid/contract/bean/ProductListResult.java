/*
 * Wraps the product groups returned for the product selection list.
 */
package com.melrilio.CarMaid.contract.bean;

import java.util.List;

public class ProductListResult {
    public List<ProductListBean> productlist;
}
