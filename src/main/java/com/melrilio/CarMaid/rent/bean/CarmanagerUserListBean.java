/*
 * Wraps the CarmanagerUserBean list that both carmanager user requests in RentModel deliver; it is
 * stored as given and is null until set.
 */
package com.melrilio.CarMaid.rent.bean;

import java.util.List;

/**
 * Description ： 一级权限：车行顾问list
 */
public class CarmanagerUserListBean {

    private List<CarmanagerUserBean> carmanageruseritems;

    public List<CarmanagerUserBean> getCarmanageruseritems() {
        return carmanageruseritems;
    }

    public void setCarmanageruseritems(List<CarmanagerUserBean> carmanageruseritems) {
        this.carmanageruseritems = carmanageruseritems;
    }
}
