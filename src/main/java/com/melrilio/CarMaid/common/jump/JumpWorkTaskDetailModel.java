/*
 * The constructor targets WorkTaskDetailsActivity, and the model passes one int taskId, which is 0
 * when never set.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.work_task.WorkTaskDetailsActivity;

/**
 * 工作-任务详情 跳转 model
 */
public class JumpWorkTaskDetailModel extends BaseJumpModel {

    private int taskId;

    public JumpWorkTaskDetailModel() {
        setWhichActivity(WorkTaskDetailsActivity.class);
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
