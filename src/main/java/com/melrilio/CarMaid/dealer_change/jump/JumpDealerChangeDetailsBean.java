/*
 * Jump data for the dealer change details screen: the constructor names
 * DealerChangeDetailsActivity as the target in BaseJumpModel, and the setter stores the change
 * record that screen shows.
 */
package com.melrilio.CarMaid.dealer_change.jump;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.dealer_change.DealerChangeDetailsActivity;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeBean;

public class JumpDealerChangeDetailsBean extends BaseJumpModel {

    private DealerChangeBean mDealerChangeBean;

    public JumpDealerChangeDetailsBean() {
        super.setWhichActivity(DealerChangeDetailsActivity.class);
    }

    public DealerChangeBean getDealerChangeBean() {
        return mDealerChangeBean;
    }

    public void setDealerChangeBean(DealerChangeBean dealerChangeBean) {
        mDealerChangeBean = dealerChangeBean;
    }

}
