/*
 * Jump model that carries one task's caiId and always targets CustomerServicesDetailActivity, so
 * the detail screen knows which record to load.
 */
package com.melrilio.CarMaid.customer_services.jump;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.customer_services.CustomerServicesDetailActivity;

public class JumpCustomerServicesDetailBean extends BaseJumpModel {

    private String caiId;

    /**
     * The target activity is fixed here, so callers only set caiId.
     */
    public JumpCustomerServicesDetailBean() {
        super.setWhichActivity(CustomerServicesDetailActivity.class);
    }


    public String getCaiId() {
        return caiId;
    }

    public void setCaiId(String caiId) {
        this.caiId = caiId;
    }
}
