/*
 * Jump model that targets CreateLinkManActivity for both creating and editing a contact. The
 * CreateLinkManActivity.Type passed to the constructor picks the mode, and setType can change it
 * later.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.linkman.CreateLinkManActivity;

/**
 * 联系人页面跳转
 * Package: com.melrilio.CarMaid.common.jump
 * Description: 1/新建联系人跳转Model  2/编辑联系人信息跳转
 */

public class JumpLinkManModel extends BaseJumpModel {


    private CreateLinkManActivity.Type mType;

    /**
     * Stays null until setLinkId is called.
     */
    private String linkId;


    /**
     * 构造跳转 model
     *
     * @param type 新建或编辑
     */
    public JumpLinkManModel(CreateLinkManActivity.Type type) {
        setWhichActivity(CreateLinkManActivity.class);
        this.mType = type;
    }

    public CreateLinkManActivity.Type getType() {
        return mType;
    }

    public void setType(CreateLinkManActivity.Type type) {
        mType = type;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }
}
