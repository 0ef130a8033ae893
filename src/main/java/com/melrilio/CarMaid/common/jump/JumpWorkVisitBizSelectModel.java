/*
 * Carries the arguments for opening WorkVisitBizSelectActivity: an executor id, the business items
 * already selected, a nullable selection-type flag, the activity class that started the screen and
 * a dealer-type int. The fields are plain getter and setter pairs, and the type is marked with the
 * DealerType annotation on both its getter and its setter.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.my_dealer.WorkVisitBizSelectActivity;
import com.melrilio.CarMaid.my_dealer.bean.BizSelectedResult;
import com.melrilio.CarMaid.my_dealer.data.DealerType;

public class JumpWorkVisitBizSelectModel extends BaseJumpModel {
    private String executorId;
    private BizSelectedResult bizInfos;
    /**
     * Boxed Boolean, so it stays null when the caller never sets it, unlike a primitive flag.
     */
    private Boolean selectType;
    private Class<?> sponsorActivity;//发起这个activity的来源Activity
    /**
     * Holds 0 until setType is called.
     */
    private int type;

    public JumpWorkVisitBizSelectModel() {
        super.setWhichActivity(WorkVisitBizSelectActivity.class);
    }

    public Class<?> getSponsorActivity() {
        return sponsorActivity;
    }

    public void setSponsorActivity(Class<?> sponsorActivity) {
        this.sponsorActivity = sponsorActivity;
    }

    public String getExecutorId() {
        return executorId;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public BizSelectedResult getBizInfos() {
        return bizInfos;
    }

    public void setBizInfos(BizSelectedResult bizInfos) {
        this.bizInfos = bizInfos;
    }

    public Boolean getSelectType() {
        return selectType;
    }

    public void setSelectType(Boolean selectType) {
        this.selectType = selectType;
    }

    @DealerType
    public int getType() {
        return type;
    }

    public void setType(@DealerType int type) {
        this.type = type;
    }
}
