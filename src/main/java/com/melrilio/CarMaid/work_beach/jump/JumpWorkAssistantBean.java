/*
 * Carries what is needed to open WorkAssistantActivity. The constructor fixes that target screen
 * through BaseJumpModel, and a caller attaches a GetWorkAssistantParams, which the getter hands
 * back as set.
 */
package com.melrilio.CarMaid.work_beach.jump;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.work_beach.WorkAssistantActivity;
import com.melrilio.CarMaid.work_beach.api.param.GetWorkAssistantParams;

public class JumpWorkAssistantBean extends BaseJumpModel {

    private GetWorkAssistantParams workAssistantParams;

    public JumpWorkAssistantBean() {
        super.setWhichActivity(WorkAssistantActivity.class);
    }

    public GetWorkAssistantParams getWorkAssistantParams() {
        return workAssistantParams;
    }

    public void setWorkAssistantParams(GetWorkAssistantParams workAssistantParams) {
        this.workAssistantParams = workAssistantParams;
    }
}
