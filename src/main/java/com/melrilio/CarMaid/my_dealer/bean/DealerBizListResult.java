/*
 * List result whose dealers field is also filled from "dealersitems" or "scdlist" keys.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import com.melrilio.CarMaid.common.bean.BaseWrapList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 经销商商圈圈
 */
public class DealerBizListResult extends BaseWrapList {
    @SerializedName(value = "dealers", alternate = {"dealersitems", "scdlist"})
    public List<DealerBizBean> dealers;
}
