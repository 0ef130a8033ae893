/*
 * Jump model that targets DealerCarListActivity and carries a string dealerId, which stays null
 * until set.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.my_dealer.DealerCarListActivity;

/**
 *
 * Package: com.melrilio.CarMaid.common.jump
 * Description: 经销商车源页面跳转
 *
 */
public class JumpDealerCarModel extends BaseJumpModel {
    private String dealerId;

    public JumpDealerCarModel() {
        this.setWhichActivity(DealerCarListActivity.class);
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }
}
