/*
 * Full record of one change application. Each picture is a pair: a full field and a _short field.
 * QualificationsDetailsResult.getPictureData builds one of these but fills only brokertype,
 * paystatus and the seven picture pairs.
 */
package com.melrilio.CarMaid.dealer_change.bean;

public class DealerChangeDetailsBean {

    public int dealerid;
    public String company;
    public int kindid;
    public String kindname;
    public String changeremark;
    /**
     * Stored as a String named changeType, while DealerChangeBean stores the same idea as the int
     * changetype.
     */
    public String changeType;
    public String newcompany;
    public String newcompanysimple;
    public int newkindid;
    public String newkindname;
    public String businesslicence;
    public String yyzz_zch;
    public String clrq;
    public String fr_xm;
    public String fr_sfz;
    public int brokertype;
    public String brokertypetext;
    public String zlr_xm;
    public String zlr_sfz;
    public String zlr_sfz_dqrq;
    public int paystatus;
    public String yyzz_img;
    public String yyzz_img_short;
    public String dp_img;
    public String dp_img_short;
    public String fr_sfz_zm_img;
    public String fr_sfz_zm_img_short;
    public String fr_sfz_bm_img;
    public String fr_sfz_bm_img_short;
    public String zlr_sfz_zm_img;
    public String zlr_sfz_zm_img_short;
    public String zlr_sfz_bm_img;
    public String zlr_sfz_bm_img_short;
    public String zlxy_img;
    public String zlxy_img_short;
    public int auditstatus;
    public String auditstatustext;

}
