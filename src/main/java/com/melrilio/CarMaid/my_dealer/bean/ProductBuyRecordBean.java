package com.melrilio.CarMaid.my_dealer.bean;

public class ProductBuyRecordBean {
    /**
     * orderstatename : 支付成功
     * fromtype : 1
     * packagestypename : 套餐
     * fromtypename : App
     * paycount : 1
     * orderstate : 3
     * packagestype : 2
     * payamount : 3000
     * paytime : 2017-02-08 18:23:48
     * orderno : 201702081823470000110657
     * producttypename : 中端标记
     * effectstartdate : 2017-02-08
     * productname : 中端标记1个月
     * effectenddate : 2017-03-08
     */

    public String orderstatename;
    /**
     * fromtype, orderstate and packagestype are codes. Each has a name field sent alongside it.
     */
    public int fromtype;
    public String packagestypename;
    public String fromtypename;
    /**
     * paycount and payamount are strings and must be parsed before any arithmetic.
     */
    public String paycount;
    public int orderstate;
    public int packagestype;
    public String payamount;
    public String paytime;
    public String orderno;
    public String producttypename;
    public String effectstartdate;
    public String productname;
    public String effectenddate;
}
