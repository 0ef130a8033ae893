/*
 * Jump descriptor that opens the work task list screen and carries the list query parameters to
 * it.
 */
package com.melrilio.CarMaid.work_task.jump;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.work_task.WorkTaskListActivity;
import com.melrilio.CarMaid.work_task.api.param.GetWorkTaskListParams;

/**
 * 跳转工作任务列表
 */

public class JumpWorkTaskListBean extends BaseJumpModel {

    private GetWorkTaskListParams params;

    /**
     * Sets the target screen at construction; params stays null until setParams is called.
     */
    public JumpWorkTaskListBean() {
        super();
        super.setWhichActivity(WorkTaskListActivity.class);
    }

    public GetWorkTaskListParams getParams() {
        return params;
    }

    public void setParams(GetWorkTaskListParams params) {
        this.params = params;
    }
}
