/*
 * Jump model that targets WorkBoardAmountDetailsActivity and carries an AmountType, a DateType and
 * an area JSONObject, all null until set. It holds the same fields as the chart and ranking
 * models, and only the target page differs.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.work_beach.WorkBoardAmountDetailsActivity;
import com.melrilio.CarMaid.work_beach.data.AmountType;
import com.melrilio.CarMaid.work_beach.data.DateType;

import org.json.JSONObject;

/**
 * 数量详情-跳转 WorkBoardAmountDetailsActivity Model
 *
 */
public class JumpBoardAmountDetailsModel extends BaseJumpModel {
    private AmountType amountType;
    private DateType dateType;
    /**
     * The setter stores the caller's JSONObject reference, not a copy.
     */
    private JSONObject areaJsonObject;

    public JumpBoardAmountDetailsModel() {
        super.setWhichActivity(WorkBoardAmountDetailsActivity.class);
    }

    public AmountType getAmountType() {
        return amountType;
    }

    public void setAmountType(AmountType amountType) {
        this.amountType = amountType;
    }

    public DateType getDateType() {
        return dateType;
    }

    public void setDateType(DateType dateType) {
        this.dateType = dateType;
    }

    public JSONObject getAreaJsonObject() {
        return areaJsonObject;
    }

    public void setAreaJsonObject(JSONObject areaJsonObject) {
        this.areaJsonObject = areaJsonObject;
    }
}
