/*
 * Carries a dealer id to PaymentActivity; the constructor fixes that target, so the controller
 * only needs to pass the id.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.my_dealer.PaymentActivity;

/**
 * 经销中心-套餐-去支付
 */
public class JumpPaymentInfoModel extends BaseJumpModel {
    private String dealerId;

    public JumpPaymentInfoModel(String dealerId) {
        setWhichActivity(PaymentActivity.class);
        this.dealerId = dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerId() {
        return dealerId;
    }
}
