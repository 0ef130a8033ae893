/*
 * Dealer detail in capitalized field form, marked deprecated. Every class in its object graph,
 * including Brand, is Serializable, so the whole object can be serialized. DealerId (String) and
 * DealerID (int) are separate fields that are filled independently.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class OldDealerDetailInfo implements Serializable {

    public String DealerId;
    public String RegTime;

    public String LastSendCarTime;
    public String InfoFullLevel;
    public String HealthIndex;
    public int DealerStatus;
    public int SellingCarAmount;
    public int CreateTask;
    public int DealerID;
    public int IsFocus;
    public OldBaseInfoBean baseInfo;
    public OldAuditInfoBean auditInfo;
    public OldElseInfoBean elseInfo;
    public String MarketingStatus;
    public String DealerName;


    /**
     * Base info with capitalized names; CID and PID are ints.
     */
    public static class OldBaseInfoBean implements Serializable {
        public String Mobile;
        public String PName;
        public int CID;
        public String Latitude;
        public String Address;
        public String CName;
        public String Longitude;
        public String LinkMan;
        public String LinkPhone;
        public int InventoryAmount;
        public int PID;
        public String Company;
        public int CompanyKind;
        public String CompanyLegal;
        public String TradeMarket;
        public String KindName;
    }

    /**
     * Audit info whose brand list uses the Serializable Brand bean.
     */
    public static class OldAuditInfoBean implements Serializable {
        public int CarStall;
        public String LicenseImg;
        public String LicenseAuditDate;
        public String BusinessDirection;
        public String SimpleName;
        public String LicenseCode;
        public String BusinessDirectionName;
        public List<Brand> BrandList;
    }

    /**
     * Extra company info, all strings.
     */
    public static class OldElseInfoBean implements Serializable {
        public String ProviderServices;
        public String LicenseName;
        public String QQNumber;
        public String CompanyDesc;
        public String CompanyLogo;
    }
}
