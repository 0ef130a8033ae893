/*
 * String keys naming each editable dealer field. DealerEditInfoManager matches them against
 * EditDealerItem.key in setWrapValue's switch and in its lookups by key, so each constant must
 * equal, exactly and case-sensitively, the key used in the template data.
 */
package com.melrilio.CarMaid.my_dealer.data;

/**
 * 经销商编辑key
 */
public interface InputTypeKey {
    String Company = "Company";
    /**
     * Lower-case, unlike the other keys; a String switch and equals both compare case-sensitively,
     * so the template must use "location" exactly.
     */
    String location = "location";
    String InventoryAmount = "InventoryAmount";
    String CarStall = "CarStall";
    String Address = "Address";
    String Mobile = "Mobile";
    String LinkMan = "LinkMan";
    String LinkPhone = "LinkPhone";
    String CompanyKind = "CompanyKind";
    String CompanyLegal = "CompanyLegal";
    String TradeMarket = "TradeMarket";
    String SimpleName = "SimpleName";
    String BrandList = "BrandList";
    String LicenseCode = "LicenseCode";
    String BusinessDirection = "BusinessDirection";
    String LicenseAuditDate = "LicenseAuditDate";
    String LicenseImg = "LicenseImg";
    String QQNumber = "QQNumber";
    String ProviderServices = "ProviderServices";
    String CompanyDesc = "CompanyDesc";
    String CompanyLogo = "CompanyLogo";
    String LicenseName = "LicenseName";
    String OrgCard = "OrgCard";
    String OrgCardNum = "OrgCardNum";
    String TaxRegCard = "TaxRegCard";
    String TaxRegCardNum = "TaxRegCardNum";
    String LegalIdentity = "LegalIdentity";
    String LegalIdentityNum = "LegalIdentityNum";
    String RentDeal = "RentDeal";
    String LinkCard = "LinkCard";
    String RentAccredit = "RentAccredit";
    String RentName = "RentName";
    String RentIdentity = "RentIdentity";
    String RentIdentityNum = "RentIdentityNum";
}
