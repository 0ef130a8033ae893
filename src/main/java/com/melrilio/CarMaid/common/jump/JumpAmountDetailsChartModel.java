/*
 * Jump model that targets WorkBoardAmountChartActivity and carries an AmountType, a DateType and
 * an area JSONObject, all null until set. It holds the same three fields as the board
 * amount-details and ranking models and differs only in its target page.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.work_beach.WorkBoardAmountChartActivity;
import com.melrilio.CarMaid.work_beach.data.AmountType;
import com.melrilio.CarMaid.work_beach.data.DateType;

import org.json.JSONObject;

/**
 * 数量图表-跳转 WorkBoardAmountChartActivity Model
 *
 */
public class JumpAmountDetailsChartModel extends BaseJumpModel {
    private AmountType amountType;
    private DateType dateType;
    /**
     * The setter stores the caller's JSONObject reference, not a copy.
     */
    private JSONObject areaJsonObject;

    public JumpAmountDetailsChartModel() {
        super.setWhichActivity(WorkBoardAmountChartActivity.class);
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
