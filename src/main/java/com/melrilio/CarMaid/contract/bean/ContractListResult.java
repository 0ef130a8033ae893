/*
 * Wraps one page of contract list rows, and contractitems starts out as an empty list.
 */
package com.melrilio.CarMaid.contract.bean;

import com.melrilio.CarMaid.common.bean.BaseWrapList;

import java.util.ArrayList;
import java.util.List;

public class ContractListResult extends BaseWrapList {

    public List<ContractBean> contractitems = new ArrayList<>();

}
