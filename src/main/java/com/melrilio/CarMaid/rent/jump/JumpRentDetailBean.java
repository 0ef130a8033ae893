/*
 * Jump data for the rental order detail screen: the constructor fixes the target activity, and the
 * order id travels with it.
 */
package com.melrilio.CarMaid.rent.jump;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.rent.RentDetailActivity;

/**
 * 租车订单详情页跳转类
 */
public class JumpRentDetailBean extends BaseJumpModel {

    private String mOrderId;

    public JumpRentDetailBean() {
        super.setWhichActivity(RentDetailActivity.class);
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }
}
