/*
 * Backs the workbench ranking screen: it fetches ranking data through GetPerformanceRankingApi and
 * keeps the date and area filters in step with it. An area selection is a JSON object whose "key"
 * names a level (country, area, city, adviser) and whose "value" packs three ids as
 * area|city|adviser, with 0 in unused slots. getDefArea turns a selection into
 * searchtype/searchcontentid on the request params, and getJumpArea moves one level down to a
 * clicked name. Both resolve names by walking the three-level org tree from
 * SpDataProvider.getAllOrgInfo. getRankingType trims the ranking options by the logged-in
 * position.
 */
package com.melrilio.CarMaid.work_beach.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.model.DateAreaModel;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.work_beach.api.GetPerformanceRankingApi;
import com.melrilio.CarMaid.work_beach.api.param.GetBoardRankingListParams;
import com.melrilio.CarMaid.work_beach.beannew.PerformanceRankingResult;
import com.melrilio.CarMaid.work_beach.constants.WorkBoardRankingConstants;
import com.melrilio.CarMaid.work_beach.data.AreaType;
import com.melrilio.CarMaid.work_beach.data.DateType;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 工作台 -> 绩效排行Model
 */
public class WorkBoardRankingModel extends DateAreaModel {

    public static void getPerformanceRanking(Available ac, Map<String, String> params, BaseModel.ACustomerCallback<PerformanceRankingResult> callback) {
        GetPerformanceRankingApi getPerformanceDetailsApi = new GetPerformanceRankingApi(ac, new BaseModel.ResponseNewCallback<>(callback));
        getPerformanceDetailsApi.setParams(params);
        getPerformanceDetailsApi.execute();
    }


    /**
     * Falls back to 本月 when dateType is null or its description has no non-empty entry in
     * CHECK_FILTER_DATE; otherwise the description itself is the default.
     */
    public static String getDefDate(DateType dateType) {
        String defDate = "";
        if (!EmptyUtil.isEmpty(dateType)) {
            if(EmptyUtil.isEmpty(WorkBoardRankingConstants.CHECK_FILTER_DATE.get(dateType.getDes()))){
                defDate = "本月";
            }else {
                defDate = dateType.getDes();
            }
        } else {
            defDate = "本月";
        }
        return defDate;
    }

    /**
     * 如果原值为空，则根据当前登录人的信息获取，否则根据原值信息解析
     */
    public static JSONObject getDefArea(JSONObject areaJsonObject, GetBoardRankingListParams params) {
        areaJsonObject = getAreaCopy(areaJsonObject);
        if (EmptyUtil.isEmpty(areaJsonObject)) {
            AreaBean areaBean = new AreaBean();
            areaJsonObject = getAreaJsonObject(areaBean);
            params.searchtype = areaBean.searchtype;
            params.searchcontentid = areaBean.searchcontentid;
        } else {
            // An adviser selection is widened to the adviser's city. The tree is walked area,
            // city, adviser, and the first adviser whose name equals the hint makes params search
            // by CITY with that city's id; the object is rewritten to the city with value
            // "0|cityId|0". If no adviser matches, params are left unchanged and the object is
            // returned as it came.
            String type = areaJsonObject.optString("key");
            if (!EmptyUtil.isEmpty(type) && "adviser".equals(type)) {
                String hint = areaJsonObject.optString("hint");
                OrgInfo orgInfo = SpDataProvider.getAllOrgInfo();
                if (!EmptyUtil.isEmpty(orgInfo)) {
                    for (OrgInfo areaOrgInfo : orgInfo.items) {
                        for (OrgInfo cityOrgInfo : areaOrgInfo.items) {
                            for (OrgInfo advisorOrgInfo : cityOrgInfo.items) {
                                if (hint.equals(advisorOrgInfo.name)) {
                                    try {
                                        params.searchtype = AreaType.CITY.getType();
                                        params.searchcontentid = cityOrgInfo.value;
                                        areaJsonObject.put("key", cityOrgInfo.key);
                                        areaJsonObject.put("hint", cityOrgInfo.name);
                                        areaJsonObject.put("tmphint", cityOrgInfo.name);
                                        areaJsonObject.put("tmpvalue", "0" + "|" + cityOrgInfo.value + "|" + "0");
                                        areaJsonObject.put("value", "0" + "|" + cityOrgInfo.value + "|" + "0");
                                        return areaJsonObject;
                                    } catch (Exception e) {
                                        // On a JSON failure the search moves on to the next
                                        // adviser, with params already holding this city.
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                AreaBean areaBean = getAreaTypeId(areaJsonObject);
                params.searchtype = areaBean.searchtype;
                params.searchcontentid = areaBean.searchcontentid;
            }
        }
        return areaJsonObject;
    }

    /**
     * Moves the selection one level below the current key and puts the clicked id in that level's
     * slot: from key area, a city with id X gives key city and value "0|X|0". When the name is not
     * in the org tree, type as a string is used as the id. Any other current key, such as adviser,
     * leaves tmpKey null, so put removes "key" and value holds the bare id.
     */
    public static JSONObject getJumpArea(JSONObject jsonObject, String clickArea, int type) {
        jsonObject = getAreaCopy(jsonObject);
        String areadId = getAreaId(clickArea);
        if (EmptyUtil.isEmpty(areadId)) {
            areadId = String.valueOf(type);
        }
        String tmpKey = null;
        String tmpValue = areadId;
        String curKey = jsonObject.optString("key");
        if ("city".equals(curKey)) {
            //当前类型是城市，点击的是顾问
            tmpKey = "adviser";
            tmpValue = "0" + "|" + "0" + "|" + areadId;
        } else if ("area".equals(curKey)) {
            //当前类型是大区，点击的是城市
            tmpKey = "city";
            tmpValue = "0" + "|" + areadId + "|" + "0";
        } else if ("country".equals(curKey)) {
            //当前类型是全国，点击的是大区
            tmpKey = "area";
            tmpValue = areadId + "|" + "0" + "|" + "0";
        }
        try {
            jsonObject.put("key", tmpKey);
            jsonObject.put("hint", clickArea);
            jsonObject.put("tmphint", clickArea);
            jsonObject.put("tmpvalue", tmpValue);
            jsonObject.put("value", tmpValue);
        } catch (Exception e) {

        }
        return jsonObject;

    }

    /**
     * Searches by exact name, depth first: each area, then its cities, then each city's advisers.
     * The first match's value is returned, or null when nothing matches or no org info is stored.
     */
    private static String getAreaId(String area) {
        String areaId = null;
        OrgInfo orgInfo = SpDataProvider.getAllOrgInfo();
        if (!EmptyUtil.isEmpty(orgInfo)) {
            for (OrgInfo areaOrgInfo : orgInfo.items) {
                if (areaOrgInfo.name.equals(area)) {
                    areaId = areaOrgInfo.value;
                    break;
                }
                for (OrgInfo cityOrgInfo : areaOrgInfo.items) {
                    if (cityOrgInfo.name.equals(area)) {
                        areaId = cityOrgInfo.value;
                        return areaId;
                    }
                    for (OrgInfo advisorOrgInfo : cityOrgInfo.items) {
                        if (advisorOrgInfo.name.equals(area)) {
                            areaId = advisorOrgInfo.value;
                            return areaId;
                        }
                    }
                }
            }
        }
        return areaId;
    }

    /**
     * Works on a shallow clone, so the map passed in keeps every option and the clone keeps its
     * insertion order. positionid "5" drops key "4"; "27" drops "4" and "3"; any other position
     * gets the full copy. A stored login result is required.
     */
    public static LinkedHashMap<String, String> getRankingType(LinkedHashMap<String, String> DEF_TYPE) {
        LinkedHashMap<String, String> rankingType;

        rankingType = (LinkedHashMap<String, String>) DEF_TYPE.clone();

        LoginResult loginResultCersbak = SpDataProvider.getLoginResult();
        if ("5".equals(loginResultCersbak.positionid)) {
            rankingType.remove("4");
        } else if ("27".equals(loginResultCersbak.positionid)) {
            rankingType.remove("4");
            rankingType.remove("3");
        }
        return rankingType;
    }
}
