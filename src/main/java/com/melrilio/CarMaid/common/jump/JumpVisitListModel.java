/*
 * Holds an int showType, which is 0 when unset, and an optional CustomerBean, both passed along
 * when opening the visit list page.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.customer.bean.CustomerBean;

/**
 * 拜访列表 跳转 model
 */
public class JumpVisitListModel extends BaseJumpModel {

    private int showType;
    private CustomerBean customerBean;//客户模板的客户信息

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public CustomerBean getCustomerBean() {
        return customerBean;
    }

    public void setCustomerBean(CustomerBean customerBean) {
        this.customerBean = customerBean;
    }
}
