/*
 * Carries a dealer id and a dealer status, both strings, for opening TaskListActivity. The
 * constructor sets that target, so every new instance points there without further setup.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.my_dealer.TaskListActivity;

/**
 * 我的经销商-任务记录列表 跳转 model
 */
public class JumpDealerTaskListModel extends BaseJumpModel {

    private String dealerId;
    private String dealerStatus;

    public JumpDealerTaskListModel() {
        setWhichActivity(TaskListActivity.class);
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
