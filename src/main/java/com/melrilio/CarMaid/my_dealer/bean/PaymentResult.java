/*
 * Account summary. Amounts are kept as strings, so no numeric parsing or rounding happens here,
 * and the product types come as a list of ProductType.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import java.util.List;

public class PaymentResult {
    /**
     * curamount : 51257.03
     * goldbeanmount : 138
     * freezeamount : 2330.67
     * producttypeitems : [{"producttypename":"商家标记","producttype":101},{"producttypename":"效果券","producttype":201},{"producttypename":"置顶刷新卡","producttype":301},{"producttypename":"首页推荐卡","producttype":401},{"producttypename":"金豆","producttype":102},{"producttypename":"黄金展位","producttype":501},{"producttypename":"钻石展位","producttype":503},{"producttypename":"平台代客下单","producttype":601}]
     */

    public String curamount;
    public String goldbeanmount;
    public String freezeamount;
    public List<ProductType> producttypeitems;
}
