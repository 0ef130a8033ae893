/*
 * Points at TalkRecordCreateActivity from the constructor and carries a dealer id and a visit id
 * as strings. Either is null when not set.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.talking_record.TalkRecordCreateActivity;

/**
 * 写跟进 跳转 model
 */
public class JumpTalkRecordCreateModel extends BaseJumpModel {

    private String dealerId;
    private String visitId;

    public JumpTalkRecordCreateModel() {
        setWhichActivity(TalkRecordCreateActivity.class);
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }
}
