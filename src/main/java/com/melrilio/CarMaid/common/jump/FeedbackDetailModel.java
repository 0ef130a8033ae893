/*
 * Jump model that targets FeedBackDetailActivity and carries one string, qid, which stays null
 * until setQid is called.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.tool_box.FeedBackDetailActivity;

/**
 * Package: com.melrilio.CarMaid.common.jump
 * Description: 意见反馈跳转model
 */

public class FeedbackDetailModel extends BaseJumpModel {
    private String qid;

    public FeedbackDetailModel() {
        super.setWhichActivity(FeedBackDetailActivity.class);
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getQid() {
        return qid;
    }
}
