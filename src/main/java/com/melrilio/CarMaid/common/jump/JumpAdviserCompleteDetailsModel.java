/*
 * Jump model that targets WorkAdviserCompleteDetailsActivity in its constructor. It carries an
 * area JSONObject and an AdvisePerformanceType, both null until their setters are called.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.work_beach.WorkAdviserCompleteDetailsActivity;
import com.melrilio.CarMaid.work_beach.data.AdvisePerformanceType;

import org.json.JSONObject;

/**
 * 顾问完成详情-跳转 WorkAdviserCompleteDetailsActivity Model
 *
 */
public class JumpAdviserCompleteDetailsModel extends BaseJumpModel {
    /**
     * The setter stores the caller's JSONObject reference, so later changes to that object show
     * through this model.
     */
    private JSONObject areaJsonObject;
    private AdvisePerformanceType advisePerformanceType;

    public JumpAdviserCompleteDetailsModel() {
        super.setWhichActivity(WorkAdviserCompleteDetailsActivity.class);
    }

    public JSONObject getAreaJsonObject() {
        return areaJsonObject;
    }

    public void setAreaJsonObject(JSONObject areaJsonObject) {
        this.areaJsonObject = areaJsonObject;
    }


    public AdvisePerformanceType getAdvisePerformanceType() {
        return advisePerformanceType;
    }

    public void setAdvisePerformanceType(AdvisePerformanceType advisePerformanceType) {
        this.advisePerformanceType = advisePerformanceType;
    }
}
