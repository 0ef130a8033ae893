/*
 * Jump model that targets LinkManDetailActivity and carries a whole LinkManBean rather than an id.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.linkman.LinkManDetailActivity;
import com.melrilio.CarMaid.linkman.bean.LinkManBean;

/**
 * 联系人详情
 * Package: com.melrilio.CarMaid.common.jump
 * Description: 客户-详情页 联系人列表->联系人详情  跳转 model
 */

public class JumpLinkManDetailModel extends BaseJumpModel {

    /**
     * Holds the caller's bean reference, so later changes to that bean show through here.
     */
    private LinkManBean mLinkManBean;

    public JumpLinkManDetailModel() {
        setWhichActivity(LinkManDetailActivity.class);
    }

    public LinkManBean getLinkManBean() {
        return mLinkManBean;
    }

    public void setLinkManBean(LinkManBean linkManBean) {
        mLinkManBean = linkManBean;
    }
}
