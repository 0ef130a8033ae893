/*
 * The constructor sets VisitCreateActivity as the target. The model carries the dealer's facId and
 * the linkmanId as strings, each null until set.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.visit.VisitCreateActivity;

/**
 * 我的拜访-新建拜访 跳转 model
 */
public class JumpVisitRecordCreateModel extends BaseJumpModel {

    private String facId;//商家id
    private String linkmanId;//联系人id

    public JumpVisitRecordCreateModel() {
        setWhichActivity(VisitCreateActivity.class);
    }

    public String getFacId() {
        return facId;
    }

    public void setFacId(String facId) {
        this.facId = facId;
    }

    public String getLinkmanId() {
        return linkmanId;
    }

    public void setLinkmanId(String linkmanId) {
        this.linkmanId = linkmanId;
    }
}
