/*
 * Jump model that targets LinkManListActivity and carries facId as an int, whereas
 * JumpCustomerDetailModel holds facId as a long.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.linkman.LinkManListActivity;

/**
 * 联系人页面跳转
 * Package: com.melrilio.CarMaid.common.jump
 */

public class JumpLinkManListModel extends BaseJumpModel {

    private int facId;

    public JumpLinkManListModel() {
        setWhichActivity(LinkManListActivity.class);
    }

    public int getFacId() {
        return facId;
    }

    public void setFacId(int facId) {
        this.facId = facId;
    }
}
