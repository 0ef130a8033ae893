/*
 * Parsed dealer detail response. Scalar status fields sit at the top level, while audit, base,
 * extra and remittance-account data each have their own nested class. Besides the fields, its only
 * logic is dealerBuyEnable.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import java.util.List;

public class DealerDetailInfo {

    public double dealerbalance;
    public long dealerid;
    public String regtime;
    public String lastsendcartime;
    public String infofulllevel;
    public String healthindex;
    public int dealerstatus;
    public int collarstate;
    public String signingcompany;
    public int crmuserid;
    public int isfocus;
    public int sellingcaramount;
    public String dealername;
    public AuditinfoBean auditinfo;
    public BaseinfoBean baseinfo;
    public ElseinfoBean elseinfo;
    public RemittancesaccountinfoBean remittancesaccountinfo;

    public String marketingstatus;
    public int paystatus;
    public int isallowoperation;
    /**
     * 是否开启经销商购买权限，10表示拥有此权限
     */
    public int buyflag;
    public int createtask;


    /**
     * Audit data including licence fields and the list of primary brands.
     */
    public static class AuditinfoBean {
        public int carstall;
        public String licenseimg;
        public String licenseauditdate;
        public String businessdirection;
        public String simplename;
        public String licensecode;
        public String businessdirectionname;
        public List<PrimaryBrand> brandlist;

    }

    /**
     * One brand entry in the audit brand list, with ids held as strings.
     */
    public static class PrimaryBrand {
        public String serialid;
        public String brandid;
        public String brandname;
    }


    /**
     * Location, contact and company data. pid, cid, sid and marketid are ints here, while
     * PostDealerInfoParams sends them as longs or strings.
     */
    public static class BaseinfoBean {
        public String trademarket;
        public String mobile;
        public String pname;
        public int cid;
        public String latitude;
        public String sname;
        public String address;
        public String cname;
        public String longitude;
        public int marketid;
        public String kindname;
        public String linkman;
        public String linkphone;
        public int sid;
        public int inventoryamount;
        public int pid;
        public String company;
        public String marketname;
        public int companykind;
        public String companylegal;
    }

    public static class ElseinfoBean {
        public String providerservices;
        public String licensename;
        public String qqnumber;
        public String companydesc;
        public String companylogo;
    }

    /**
     * Remittance bank account data, all held as strings.
     */
    public static class RemittancesaccountinfoBean {
        public String accountno;
        public String bankname;
        public String accountname;
    }

    /**
     * True only when buyflag is exactly 10.
     */
    public boolean dealerBuyEnable() {
        return buyflag == 10 && buyflag != 9999;
    }
}
