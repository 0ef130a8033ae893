/*
 * The constructor sets WorkVisitDetailsActivity as the target. The model carries visitId and
 * visitStatus as ints, both 0 when unset.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.work_visit.WorkVisitDetailsActivity;

/**
 * 工作-拜访计划详情 跳转 model
 */
public class JumpWorkVisitDetailModel extends BaseJumpModel {

    private int visitId;//计划表id
    private int visitStatus;//计划状态

    public JumpWorkVisitDetailModel() {
        setWhichActivity(WorkVisitDetailsActivity.class);
    }

    public int getVisitId() {
        return visitId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public int getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(int visitStatus) {
        this.visitStatus = visitStatus;
    }
}
