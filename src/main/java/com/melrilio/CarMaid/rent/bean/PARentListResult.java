/*
 * List result that adds the rental rows to what BaseWrapList carries.
 */
package com.melrilio.CarMaid.rent.bean;

import com.melrilio.CarMaid.common.bean.BaseWrapList;

import java.util.List;

/**
 * Description ： 一级权限好车出租列表Result
 */
public class PARentListResult extends BaseWrapList {

    public List<PARentBean> rentalleadsorderitems;

}
