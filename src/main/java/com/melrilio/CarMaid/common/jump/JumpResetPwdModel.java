/*
 * Carries the dealer's id, name and status as strings for ResetPwdActivity, which the constructor
 * sets as the target. Fields left unset stay null.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.my_dealer.ResetPwdActivity;

/**
 * 我的经销商-重置密码 跳转 model
 */
public class JumpResetPwdModel extends BaseJumpModel {

    private String dealerId;
    private String dealerName;
    private String dealerStatus;

    public JumpResetPwdModel() {
        setWhichActivity(ResetPwdActivity.class);
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getDealerStatus() {
        return dealerStatus;
    }

    public void setDealerStatus(String dealerStatus) {
        this.dealerStatus = dealerStatus;
    }
}
