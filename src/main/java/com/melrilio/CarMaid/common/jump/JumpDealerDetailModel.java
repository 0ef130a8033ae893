/*
 * Jump model that carries dealerId, typeId and collarState. Unlike the other jump models, it sets
 * no target itself, so it keeps the inherited HomeActivity unless setWhichActivity is called.
 */
package com.melrilio.CarMaid.common.jump;

/**
 * 我的经销商详情
 * Package: com.melrilio.CarMaid.common.jump
 * Description: 我的经销商-详情页 跳转 model
 */

public class JumpDealerDetailModel extends BaseJumpModel {

    private String dealerId;
    private String typeId;
    /**
     * Reads 0 until setCollarState is called.
     */
    private int  collarState;

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setCollarState(int collarState) {
        this.collarState = collarState;
    }

    public int getCollarState() {
        return collarState;
    }
}
