/*
 * Carries a dealer id and status, both strings, for TalkRecordDetailActivity, which the
 * constructor sets as the target. Either value is null until set.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.talking_record.TalkRecordDetailActivity;

/**
 * 经销商沟通记录详情 跳转 model
 */
public class JumpTalkDetailModel extends BaseJumpModel {

    private String dealerId;
    private String dealerStatus;

    public JumpTalkDetailModel() {
        setWhichActivity(TalkRecordDetailActivity.class);
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerStatus() {
        return dealerStatus;
    }

    public void setDealerStatus(String dealerStatus) {
        this.dealerStatus = dealerStatus;
    }
}
