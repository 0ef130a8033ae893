package com.melrilio.CarMaid.contract.bean;

/**
 * Price and discount fields are kept as strings; the sample shows discountprice and discountrate
 * arriving empty.
 */
@Deprecated
public class ContractDetailBean {

    /**
     * waitcreatecontract : saved
     * companyname : 车猫测试
     * contractstatus : 14
     * effectstartdate : 2017-06-20
     * effectenddate : 2017-06-20
     * selectedproduct : dsadasdsa
     * servicecontent : dsfsd
     * price : 122
     * discountprice :
     * discountrate :
     * count : 2
     * contractno :
     * rownum : 0
     * orderno : CN201706191620071172
     * contractstatusname : 服务中
     */

    public String waitcreatecontract;
    public String companyname;
    public String signman;
    public int contractstatus;
    public String effectstartdate;
    public String effectenddate;
    public String selectedproduct;
    public String servicecontent;
    public String price;
    public String discountprice;
    public String discountrate;
    public int count;
    public String contractno;
    public int rownum;
    public String orderno;
    public String contractstatusname;
}
