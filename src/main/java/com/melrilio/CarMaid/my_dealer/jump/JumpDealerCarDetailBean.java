/*
 * Jump model whose constructor sets the base target to DealerCarDetailActivity. It carries a car
 * id and a dealer id, both of which stay 0 until their setters are called.
 */
package com.melrilio.CarMaid.my_dealer.jump;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.my_dealer.DealerCarDetailActivity;

public class JumpDealerCarDetailBean extends BaseJumpModel{

    private long carId;

    private long dealerId;

    public JumpDealerCarDetailBean(){
        super.setWhichActivity(DealerCarDetailActivity.class);
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }
}
