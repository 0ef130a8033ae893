/*
 * Holds the dealer's numeric id, name, type code and company flag for the qualification page.
 * Unset fields default to 0, null and false.
 */
package com.melrilio.CarMaid.common.jump;

/**
 * 补充资质 跳转 model
 */
public class JumpSupplementQualifyModel extends BaseJumpModel {

    private long dealerId;//商家ID
    private String dealerName;//商家名称
    private int dealerType;//商家类型
    private boolean isCompany;//是否公司

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public int getDealerType() {
        return dealerType;
    }

    public void setDealerType(int dealerType) {
        this.dealerType = dealerType;
    }

    public boolean isCompany() {
        return isCompany;
    }

    /**
     * The setter drops the is prefix, pairing with isCompany() as one boolean property.
     */
    public void setCompany(boolean company) {
        isCompany = company;
    }
}
