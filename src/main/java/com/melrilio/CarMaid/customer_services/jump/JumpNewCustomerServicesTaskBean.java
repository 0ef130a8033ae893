/*
 * Carries an optional preset dealer into the new-task page. The constructor fixes the target
 * activity, and a non-empty dealerId makes that page lock its dealer choice.
 */
package com.melrilio.CarMaid.customer_services.jump;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.customer_services.NewCustomerServicesTaskActivity;

/**
 * 新建顾问服务任务页跳转类，从商家详情进入时带入商家
 */
public class JumpNewCustomerServicesTaskBean extends BaseJumpModel {

    /**
     * Read as a string and compared against empty by the target page; the name is shown as given.
     */
    private String dealerId;
    private String dealerName;

    public JumpNewCustomerServicesTaskBean() {
        super.setWhichActivity(NewCustomerServicesTaskActivity.class);
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }
}
