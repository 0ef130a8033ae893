/*
 * Serializable brand id and name pair, nested inside OldDealerDetailInfo.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import java.io.Serializable;

public class Brand implements Serializable {
    public String BrandID;
    public String BrandName;
}
