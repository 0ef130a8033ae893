/*
 * Option lists for the edit form, one list of EditDealerItem per category named in the trailing
 * comments.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import java.util.List;

public class EditOptionInfo {
    public List<EditDealerItem> org;                //机构性质
    public List<EditDealerItem> tax;                //纳税人性质
    public List<EditDealerItem> legal;              //法人角色
    public List<EditDealerItem> link;               //联系人角色
    public List<EditDealerItem> rentbrokerage;      //租车经纪公司
    public List<EditDealerItem> rentagency;         //租车代办机构
}
