/*
 * Jump model that only names WorkVisitCreateActivity as its target and carries no extra data.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.work_visit.WorkVisitCreateActivity;

public class JumpWorkVisitCreateModel extends BaseJumpModel {

    public JumpWorkVisitCreateModel() {
        super.setWhichActivity(WorkVisitCreateActivity.class);
    }
}
