/*
 * Static lookup data for the dealer-change screens: code-to-label maps for the filters and
 * pickers, plus parallel arrays that list which pictures each qualification type shows. The static
 * block fills everything once, when the class is first initialised. The maps are LinkedHashMaps,
 * so iterating them returns entries in the order they were put, and that order becomes the display
 * order.
 */
package com.melrilio.CarMaid.dealer_change.data;

import java.util.LinkedHashMap;

public class DealerChangeConstants {
    public static final String[] TAB_DEALER = {"类型", "状态"};
    public static LinkedHashMap<String, String> FILTER_TYPE;
    public static LinkedHashMap<String, String> FILTER_STATUS;
    public static LinkedHashMap<String, String> FILTER_APPLY_TYPE;
    public static LinkedHashMap<String, String> FILTER_DEALER_TYPE;
    public static LinkedHashMap<String, String> FILTER_QUALIFICATIONS_TYPE;
    public static String[] COMPANY_SHOW_TIPS;
    public static int[] COMPANY_SHOW_TYPES;
    public static Boolean[] COMPANY_SHOW_MARKS;
    public static String[] LESSEE_SHOW_TIPS;
    public static int[] LESSEE_SHOW_TYPES;
    public static Boolean[] LESSEE_SHOW_MARKS;

//    变更类型，10：开店，20：关店,30：政策性关店,40：删除店铺 50：变更商家名称，60：变更商家类型
    static {
        // "0" goes in first so the all option comes first, followed by 50 and 60 ahead of 10
        // through 40. The keys are the same code strings ApplyType uses.
        FILTER_TYPE = new LinkedHashMap<>();
        FILTER_TYPE.put("0", "全部");
        FILTER_TYPE.put("50", "变更商家名称");
        FILTER_TYPE.put("60", "变更商家类型");
        FILTER_TYPE.put("10", "开店");
        FILTER_TYPE.put("20", "关店");
        FILTER_TYPE.put("30", "政策性关店");
        FILTER_TYPE.put("40", "删除店铺");
        //    审核状态，10：主管审核中，20：总监审核中，30：特殊待审核，40：待审核，50：审核通过，60：审核不通过，70：变更成功，80：变更失败
        FILTER_STATUS = new LinkedHashMap<>();
        FILTER_STATUS.put("0", "全部");
        FILTER_STATUS.put("10", "主管审批中");
        FILTER_STATUS.put("20", "总监审批中");
        FILTER_STATUS.put("30", "特殊待审核");
        FILTER_STATUS.put("40", "待审核");
        FILTER_STATUS.put("50", "审核通过");
        FILTER_STATUS.put("60", "审核不通过");
        FILTER_STATUS.put("70", "变更成功");
        FILTER_STATUS.put("80", "变更失败");
        //    申请类型，10：开店，20：关店,30：政策性关店,40：删除店铺 50：变更商家名称，60：变更商家类型
        FILTER_APPLY_TYPE = new LinkedHashMap<>();
        FILTER_APPLY_TYPE.put("50", "变更商家名称");
        FILTER_APPLY_TYPE.put("60", "变更商家类型");
        FILTER_APPLY_TYPE.put("10", "开店");
        FILTER_APPLY_TYPE.put("20", "关店");
        FILTER_APPLY_TYPE.put("30", "政策性关店");
        FILTER_APPLY_TYPE.put("40", "删除店铺");
        //    商家类型，2：4S，3：经纪公司，5：中介
        FILTER_DEALER_TYPE = new LinkedHashMap<>();
        // Keys match DealerType codes, so DealerType.getDealerType can turn a chosen key into its
        // constant.
        FILTER_DEALER_TYPE.put("2", "4S");
        FILTER_DEALER_TYPE.put("3", "经纪公司");
        FILTER_DEALER_TYPE.put("5", "中介");
        //          资质类型：1-正规经纪公司，2-租赁人
        FILTER_QUALIFICATIONS_TYPE = new LinkedHashMap<>();
        // Keys match QualificationsType codes "1" and "2".
        FILTER_QUALIFICATIONS_TYPE.put("1", "正规经纪公司");
        FILTER_QUALIFICATIONS_TYPE.put("2", "租赁人");
        //            位置（tip）  变更申请展示提交的类型（type）   是否默认选中（mark）
        //          businesslicence  yyzz_img 营业执照	1true
        //          storepic  dp_img 店铺照片	2false
        //          idNo  fr_sfz_zm_img 法人身份证正面照	3false
        //          idNo  fr_sfz_bm_img 法人身份证背面照	4false
        COMPANY_SHOW_TIPS = new String[]{"营业执照", "店铺照片", "法人身份证正面", "法人身份证背面"};
        COMPANY_SHOW_TYPES = new int[]{1, 2, 3, 4};
        COMPANY_SHOW_MARKS = new Boolean[]{true, false, false, false};
        //          位置（tip）  变更申请展示提交的类型（type）   是否默认选中（mark）
        //          businesslicence  yyzz_img  营业执照	1true
        //          storepic dp_img  店铺照片	2false
        //          zlr_sfz zlr_sfz_zm_img 租赁人身份证正面照	5true
        //          zlr_sfz zlr_sfz_bm_img 租赁人身份证背面照	6false
        //          zlxy_img zlxy_img 租赁协议照片	7true
        LESSEE_SHOW_TIPS = new String[]{"营业执照", "店铺照片", "租赁人身份证正面", "租赁人身份证背面", "租赁协议照片"};
        // The lessee arrays follow the same index rule with length 5. Their codes skip 3 and 4 and
        // use 5 to 7 instead; index 2, for example, is the lessee ID front, code 5, marked true.
        LESSEE_SHOW_TYPES = new int[]{1, 2, 5, 6, 7};
        LESSEE_SHOW_MARKS = new Boolean[]{true, false, true, false, true};
    }

    /**
     * 营业执照
     */
    public static final int BUSINESS_LICENSE_PICTURE = 1;
    /**
     * 店铺照片
     */
    public static final int STORE_PHOTOS_PICTURE = 2;
    /**
     * 法人身份证正面
     */
    public static final int LEGAL_CARD_FRONT_PICTURE = 3;
    /**
     * 法人身份证背面
     */
    public static final int LEGAL_CARD_REVERSE_PICTURE = 4;
    /**
     * 租赁人身份证正面
     */
    public static final int LESSEE_CARD_FRONT_PICTURE = 5;
    /**
     * 租赁人身份证背面
     */
    public static final int LESSEE_CARD_REVERSE_PICTURE = 6;
    /**
     * 租赁协议照片
     */
    public static final int LESSEE_PROTOCOL_PICTURE = 7;
}
