/*
 * Holds the filter and paging values for a contract list query and flattens them into a string map
 * of request parameters through toMap. ContractModel.getMyContractList hands an instance to the
 * list API. Callers set the public fields and may call clearRegion. The map is built from whatever
 * the fields hold when toMap runs.
 */
package com.melrilio.CarMaid.contract.api.param;

import java.util.HashMap;
import java.util.Map;

public class GetContractParams {

    /**
     * 待签约（弃用）：0
     * 全部：10
     * 待签约：11
     * 已签约：12
     * 已回款：13
     * 服务中：14
     * 已过期：15
     * 已终止：16
     * 已作废：17
     * <br/>
     * 待审核：21
     * 审核未通过：22
     * <p>
     * 流转中：31
     * 待变更：32
     * 流转未通过：33
     * 已流转：34
     * 终止中：35
     */
    public String contractstatus = "0";

    /**
     * Paging starts at page 1 with 20 rows per page by default, and both values become strings
     * only inside toMap.
     */
    public int pageindex = 1;
    public int pagesize = 20;

    public String areaid;
    public String cityid;
    public String adviserid;
    public String dealerkeyword;
    public String createdatebegin;
    public String createdateend;
    public String enddatebegin;
    public String enddateend;

    public GetContractParams() {
    }

    /**
     * Every key is put even when its field is null, and a HashMap accepts null values, so unset
     * filters arrive as null entries. The page values are always present, so pageindex 2 gives the
     * entry pageindex="2".
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();

        params.put(KEY_AREA_ID, areaid);
        params.put(KEY_CITY_ID, cityid);
        params.put(KEY_ADVISER_ID, adviserid);
        params.put(KEY_DEALER_KEYWORD, dealerkeyword);
        params.put(KEY_CONTRACT_STATUS, contractstatus);
        params.put(KEY_CREATE_DATE_BEGIN, createdatebegin);
        params.put(KEY_CREATE_DATE_END, createdateend);
        params.put(KEY_ENDDATE_BEGIN, enddatebegin);
        params.put(KEY_ENDDATE_END, enddateend);
        params.put(KEY_PAGE_INDEX, String.valueOf(pageindex));
        params.put(KEY_PAGE_SIZE, String.valueOf(pagesize));

        return params;
    }

    /**
     * 清空顾客所在地参数
     */
    public void clearRegion() {
        // The adviser id is blanked along with area and city, and all three become empty strings
        // rather than null.
        areaid = "";
        cityid = "";
        adviserid = "";
    }

    /**
     * {"param":
     * {"areaid":1,"cityid":2,"adviserid":1234,"dealerkeyword":"","contractstatus":"0","createdatebegin":"",createdateend","enddatebegin":"","enddateend":"","pageindex":1,"pagesize":20}}
     */
    private static final String KEY_AREA_ID = "areaid";
    private static final String KEY_CITY_ID = "cityid";
    private static final String KEY_ADVISER_ID = "adviserid";
    private static final String KEY_DEALER_KEYWORD = "dealerkeyword";
    private static final String KEY_CONTRACT_STATUS = "contractstatus";
    private static final String KEY_CREATE_DATE_BEGIN = "createdatebegin";
    private static final String KEY_CREATE_DATE_END = "createdateend";
    private static final String KEY_ENDDATE_BEGIN = "enddatebegin";
    private static final String KEY_ENDDATE_END = "enddateend";
    private static final String KEY_PAGE_INDEX = "pageindex";
    private static final String KEY_PAGE_SIZE = "pagesize";
}
