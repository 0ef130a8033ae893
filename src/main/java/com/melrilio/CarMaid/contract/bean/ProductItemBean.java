/*
 * Holds one purchasable product item with its id, name and price.
 */
package com.melrilio.CarMaid.contract.bean;

public class ProductItemBean {
    /**
     * pitemid : 3
     * pitemname : 车猫v6
     * pitemprice : 1900
     */

    public long pitemid;
    public String pitemname;
    public double pitemprice;
}
