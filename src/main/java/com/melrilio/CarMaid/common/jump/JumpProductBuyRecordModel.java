/*
 * Carries a dealer id to ProductBuyRecordActivity; the constructor sets that target, so a new
 * instance is ready for jumpPageRealizeMethod without further setup.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.my_dealer.ProductBuyRecordActivity;

/**
 * 经销商详情-进销存-购买记录
 */
public class JumpProductBuyRecordModel extends BaseJumpModel {
    /**
     * 经销商ID
     */
    private String dealerId;

    public JumpProductBuyRecordModel(String dealerId) {
        setWhichActivity(ProductBuyRecordActivity.class);
        this.dealerId = dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerId() {
        return dealerId;
    }
}
