/*
 * Jump model that opens the visit list screen and carries one date string for it. The constructor
 * fixes the target activity, so every instance points at that screen.
 */
package com.melrilio.CarMaid.work_beach.jump;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.work_visit.WorkVisitListActivity;

/**
 * 跳转拜访列表
 */
public class JumpWorkVisitListBean extends BaseJumpModel {

    private String date;

    public JumpWorkVisitListBean() {
        super.setWhichActivity(WorkVisitListActivity.class);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
