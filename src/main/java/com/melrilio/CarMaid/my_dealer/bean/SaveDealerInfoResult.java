/*
 * Result of saving dealer info: the dealer's status code and ID.
 */
package com.melrilio.CarMaid.my_dealer.bean;

public class SaveDealerInfoResult {

    /**
     * 经销商状态
     * 类型：Int32
     */
    public int DealerStatus;
    public int DealerID;
}
