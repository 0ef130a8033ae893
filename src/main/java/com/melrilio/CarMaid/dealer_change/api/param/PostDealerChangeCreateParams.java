/*
 * Gathers the fields of a change-application submission and flattens them with toMap into a string
 * map, one key per field, each key spelled exactly like its field. The clear* methods set groups
 * of fields to null. toMap reads the fields at the moment it is called, so any clearing must
 * happen before that call. Otherwise the old values stay in the map.
 */
package com.melrilio.CarMaid.dealer_change.api.param;

import java.util.HashMap;
import java.util.Map;

public class PostDealerChangeCreateParams {

    public String dealerid;
    public String changetype;
    public String changeremark;
    public String newcompany;
    public String newcompanysimple;
    public String newkindid;
    public String brokertype;
    /**
     * 租赁人姓名
     */
    public String zlr_xm;
    /**
     * 租赁人身份证号码
     */
    public String zlr_sfz;
    /**
     * 租赁人身份证到期日期
     */
    public String zlr_sfz_dqrq;
    /**
     * 法人姓名
     */
    public String fr_xm;
    /**
     * 法人身份证
     */
    public String fr_sfz;
    /**
     * 营业执照
     */
    public String businesslicence;
    /**
     * 营业执照注册号
     */
    public String yyzz_zch;
    public String clrq;
    /**
     * 店铺照片
     */
    public String dp_img;
    /**
     * 营业执照
     */
    public String yyzz_img;
    /**
     * 法人身份证正面照
     */
    public String fr_sfz_zm_img;
    /**
     * 法人身份证背面照
     */
    public String fr_sfz_bm_img;
    /**
     * 租赁人身份证正面照
     */
    public String zlr_sfz_zm_img;
    /**
     * 租赁人身份证背面照
     */
    public String zlr_sfz_bm_img;
    /**
     * 租赁协议
     */
    public String zlxy_img;

    /**
     * Puts all 22 keys every time, even when a field is null. HashMap accepts null values, so a
     * cleared field still shows up as a key mapped to null rather than being dropped.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("dealerid", dealerid);
        map.put("changetype", changetype);
        map.put("changeremark", changeremark);
        map.put("newcompany", newcompany);
        map.put("newcompanysimple", newcompanysimple);
        map.put("newkindid", newkindid);
        map.put("brokertype", brokertype);
        map.put("zlr_xm", zlr_xm);
        map.put("zlr_sfz", zlr_sfz);
        map.put("zlr_sfz_dqrq", zlr_sfz_dqrq);
        map.put("fr_xm", fr_xm);
        map.put("fr_sfz", fr_sfz);
        map.put("businesslicence", businesslicence);
        map.put("yyzz_zch", yyzz_zch);
        map.put("clrq", clrq);
        map.put("dp_img", dp_img);
        map.put("yyzz_img", yyzz_img);
        map.put("fr_sfz_zm_img", fr_sfz_zm_img);
        map.put("fr_sfz_bm_img", fr_sfz_bm_img);
        map.put("zlr_sfz_zm_img", zlr_sfz_zm_img);
        map.put("zlr_sfz_bm_img", zlr_sfz_bm_img);
        map.put("zlxy_img", zlxy_img);
        return map;
    }

    /**
     * Sets newcompany, newcompanysimple and brokertype to null. clearChangeTypeParams also clears
     * brokertype, so calling both methods, in either order, gives the same result.
     */
    public void clearChangeNameParams() {
        this.newcompany = null;
        this.newcompanysimple = null;
        this.brokertype = null;
    }

    public void clearChangeTypeParams() {
        this.newkindid = null;
        this.brokertype = null;
    }

    /**
     * Clears businesslicence, yyzz_zch, clrq and the two fr_ text fields. It leaves fr_sfz_zm_img
     * and fr_sfz_bm_img alone; only clearPictureParams clears those.
     */
    public void clearChangeTypeCompanyParams() {
        this.businesslicence = null;
        this.yyzz_zch = null;
        this.clrq = null;
        this.fr_xm = null;
        this.fr_sfz = null;
    }

    /**
     * Clears only the three zlr_ text fields. The zlr_ picture fields stay set until
     * clearPictureParams runs.
     */
    public void clearChangeTypeLesseeParams() {
        this.zlr_xm = null;
        this.zlr_sfz = null;
        this.zlr_sfz_dqrq = null;
    }

    /**
     * Clears all seven picture fields. No clear method touches dealerid, changetype or
     * changeremark, so those always reach toMap as set.
     */
    public void clearPictureParams() {
        this.dp_img = null;
        this.yyzz_img = null;
        this.fr_sfz_zm_img = null;
        this.fr_sfz_bm_img = null;
        this.zlr_sfz_zm_img = null;
        this.zlr_sfz_bm_img = null;
        this.zlxy_img = null;
    }
}
