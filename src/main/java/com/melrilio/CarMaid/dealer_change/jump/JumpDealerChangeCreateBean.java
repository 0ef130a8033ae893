/*
 * Carries dealer details into the dealer change creation screen: the constructor names
 * DealerChangeCreateActivity as the target through BaseJumpModel, and the public field or its
 * accessors hold the dealer passed along.
 */
package com.melrilio.CarMaid.dealer_change.jump;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.dealer_change.DealerChangeCreateActivity;
import com.melrilio.CarMaid.my_dealer.bean.DealerDetailInfo;

public class JumpDealerChangeCreateBean extends BaseJumpModel {

    /**
     * 经销商详情
     */
    public DealerDetailInfo dealerDetailInfo;

    public JumpDealerChangeCreateBean() {
        super.setWhichActivity(DealerChangeCreateActivity.class);
    }

    public DealerDetailInfo getDealerDetailInfo() {
        return dealerDetailInfo;
    }

    public void setDealerDetailInfo(DealerDetailInfo dealerDetailInfo) {
        this.dealerDetailInfo = dealerDetailInfo;
    }
}
