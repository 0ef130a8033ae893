/*
 * Jump model that targets CustomerDetailActivity and carries a long facId, which reads 0 until
 * set.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.customer.CustomerDetailActivity;

/**
 * Package: com.melrilio.CarMaid.common.jump
 * Description: 客户详情页 跳转 model
 */

public class JumpCustomerDetailModel extends BaseJumpModel {
    private long facId;

    public JumpCustomerDetailModel() {
        super.setWhichActivity(CustomerDetailActivity.class);
    }

    public long getFacId() {
        return facId;
    }

    public void setFacId(long facId) {
        this.facId = facId;
    }
}
