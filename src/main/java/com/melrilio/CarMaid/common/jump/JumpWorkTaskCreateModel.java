/*
 * Jump model that only names WorkTaskCreateActivity as its target and carries no extra data.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.work_task.WorkTaskCreateActivity;

public class JumpWorkTaskCreateModel extends BaseJumpModel {
    public JumpWorkTaskCreateModel() {
        super.setWhichActivity(WorkTaskCreateActivity.class);
    }

}
