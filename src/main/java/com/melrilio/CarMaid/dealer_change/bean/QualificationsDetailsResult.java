/*
 * Holds a dealer's current qualification record. getPictureData copies its picture URLs into a new
 * DealerChangeDetailsBean, mapping field by field: passport* goes to yyzz_img, dpzpimgback* to
 * dp_img, artificialman* to the fr_sfz pair, leaseman* to the zlr_sfz pair and lease* to zlxy_img,
 * each with its short variant.
 */
package com.melrilio.CarMaid.dealer_change.bean;

public class QualificationsDetailsResult {

    public String businesslicencename;
    public String passportno;
    public String passportdate;
    public String passportimgbackurl;
    public String passportimgbackshorturl;
    public String passportimgurl;
    public String passportimgshorturl;
    public String idno;
    public String artificialmanimgurl;
    public String artificialmanimgbackurl;
    public String artificialmanimgshorturl;
    public String artificialmanimgbackshorturl;
    public String leasemanno;
    public String leasemanname;
    public String leaseimgurl;
    public String leaseimgshorturl;
    public String leasemanimgurl;
    public String leasemanimgbackurl;
    public String leasemanimgbackshorturl;
    public String leasemanimgshorturl;
    public String artificialmanno;
    public String dealercompany;
    public String registername;
    public String dpzpimgbackshorturl;
    public String dpzpimgbackurl;
    public int dealerstatus;
    public String dealerstatusname;
    public int brokertype;
    public String brokertypename;
    public int dealerkind;
    public String dealerkindname;
    public int dealerlawtype;
    public String dealerlawtypename;
    public String rname;
    public int syncflag;
    public String syncflagname;
    public int paystatus;
    public int dealerid;

    /**
     * 将资质详情中的图片数据转成变更详情数据
     */
    public DealerChangeDetailsBean getPictureData(String curBrokertype) {
        // Creates a new bean on every call. Any field not set below keeps its Java default, 0 or
        // null, so company, names and audit fields stay empty.
        DealerChangeDetailsBean bean = new DealerChangeDetailsBean();
        bean.paystatus = paystatus;
        // Keeps the record's own brokertype only when it is nonzero and paystatus equals 2;
        // otherwise it uses the caller's value. For example, brokertype 3 with paystatus 1 takes
        // curBrokertype, while brokertype 3 with paystatus 2 keeps 3.
        if (brokertype == 0 || paystatus != 2) {
            // Integer.valueOf throws NumberFormatException when curBrokertype is null or not a
            // decimal integer, so on this branch callers must pass a numeric string such as "1".
            bean.brokertype = Integer.valueOf(curBrokertype);
        } else {
            bean.brokertype = brokertype;
        }

        bean.yyzz_img = passportimgurl;
        bean.yyzz_img_short = passportimgshorturl;
        bean.dp_img = dpzpimgbackurl;
        bean.dp_img_short = dpzpimgbackshorturl;
        bean.fr_sfz_zm_img = artificialmanimgurl;
        bean.fr_sfz_zm_img_short = artificialmanimgshorturl;
        bean.fr_sfz_bm_img = artificialmanimgbackurl;
        bean.fr_sfz_bm_img_short = artificialmanimgbackshorturl;
        bean.zlr_sfz_zm_img = leasemanimgurl;
        bean.zlr_sfz_zm_img_short = leasemanimgshorturl;
        bean.zlr_sfz_bm_img = leasemanimgbackurl;
        bean.zlr_sfz_bm_img_short = leasemanimgbackshorturl;
        bean.zlxy_img = leaseimgurl;
        bean.zlxy_img_short = leaseimgshorturl;
        return bean;
    }
}
