/*
 * Jump model whose constructor sets the base target to DealerEditActivity. It carries the
 * DealerDetailInfo to edit, which stays null until setDealerDetailInfo is called.
 */
package com.melrilio.CarMaid.my_dealer.jump;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.my_dealer.DealerEditActivity;
import com.melrilio.CarMaid.my_dealer.bean.DealerDetailInfo;

public class JumpDealerEditBean extends BaseJumpModel {

    private DealerDetailInfo dealerDetailInfo;

    public JumpDealerEditBean(){
        super.setWhichActivity(DealerEditActivity.class);
    }

    public DealerDetailInfo getDealerDetailInfo() {
        return dealerDetailInfo;
    }

    public void setDealerDetailInfo(DealerDetailInfo dealerDetailInfo) {
        this.dealerDetailInfo = dealerDetailInfo;
    }
}
