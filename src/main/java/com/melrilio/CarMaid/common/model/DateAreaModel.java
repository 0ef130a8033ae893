/*
 * Builds and reads the date and area entries of filter forms. Both kinds start from
 * FormProvider.getFilterForm templates and get their hint, tmphint, value and tmpvalue keys
 * filled. Area values are pipe-joined as areaId|cityId|userId: getAreaJsonObject writes them, and
 * getAreaTypeId parses them back into an AreaBean search type and content id. getAreaCopy lets
 * callers edit an area entry without touching the original.
 */
package com.melrilio.CarMaid.common.model;

import android.text.TextUtils;

import com.melrilio.CarMaid.common.FormProvider;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.work_beach.data.AreaType;

import org.json.JSONException;
import org.json.JSONObject;

public class DateAreaModel {

    public static JSONObject getDateJsonObject() {
        // Without an initial date, the template is returned as FormProvider gives it.
        return getDateJsonObject(null);
    }

    public static JSONObject getDateJsonObject(String initDate) {
        JSONObject dateObject = FormProvider.getFilterForm(7);
        try {
            // A null template or an empty date skips the filling step.
            if (dateObject != null && !TextUtils.isEmpty(initDate)) {
                PublishDateModel.SelectItemType type = PublishDateModel.SelectItemType.getSelectItemType(initDate);
                String[] strDate = PublishDateModel.getItemDate(type);
                dateObject.put("hint", initDate);
                dateObject.put("tmphint", initDate);
                // tmpvalue is set only when the selected item yields exactly a start and an end
                // date, joined as start|end.
                if (strDate.length == 2) {
                    dateObject.put("tmpvalue", strDate[0] + "|" + strDate[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while filling discards the whole entry, and the caller gets null.
            dateObject = null;
        }
        return dateObject;
    }

    public static AreaBean getAreaTypeId(JSONObject areaJSONObj) {
        AreaBean bean = new AreaBean();
        String strId = areaJSONObj.optString("value");
        if (!EmptyUtil.isEmpty(strId)) {
            // value is "areaId|cityId|userId"
            String[] values = strId.split("[|]");
            // The first positive id wins, in the order area, city, user. For example, 0|12|0 gives
            // search type 2 with content id 12. All three parts must be numeric, and when none is
            // positive the bean keeps its defaults 4 and 0.
            if (Integer.valueOf(values[0]) > 0) {
                bean.searchtype = "3";
                bean.searchcontentid = values[0];
            } else if (Integer.valueOf(values[1]) > 0) {
                bean.searchtype = "2";
                bean.searchcontentid = values[1];
            } else if (Integer.valueOf(values[2]) > 0) {
                bean.searchtype = "1";
                bean.searchcontentid = values[2];
            }
        } else {
            // An empty value gives the same pair that the AreaBean defaults hold.
            bean.searchtype = "4";
            bean.searchcontentid = "0";
        }
        return bean;
    }

    public static JSONObject getAreaCopy(JSONObject areaJSONObj) {
        JSONObject copy = null;
        if (!EmptyUtil.isEmpty(areaJSONObj)) {
            try {
                // Round-tripping through the JSON text makes an independent copy, so edits to the
                // copy do not reach the original.
                copy = new JSONObject(areaJSONObj
                        .toString());
            } catch (JSONException e) {
                // If the text cannot be parsed back, the original object itself is returned and
                // stays shared with the caller.
                copy = areaJSONObj;
                e.printStackTrace();
            }
        }
        // Returns null when EmptyUtil reports the input empty.
        return copy;
    }

    public static JSONObject getAreaJsonObject(AreaBean areaBean) {
        String key = null;
        String hint = null;
        String value = null;
        // Fills the passed bean in place and also returns the matching filter entry, choosing the
        // scope from the logged-in user's position id.
        LoginResult loginResult = SpDataProvider.getLoginResult();
        if ("1".equals(loginResult.positionid)
                || "31".equals(loginResult.positionid)
                || "25".equals(loginResult.positionid)) {
            areaBean.searchtype = AreaType.COUNTRY.getType();
            areaBean.searchcontentid = "0";
            key = "country";
            hint = "全国";
            value = "";
        } else if ("5".equals(loginResult.positionid) || "26".equals(loginResult
                .positionid)) {
            areaBean.searchtype = AreaType.AREA.getType();
            areaBean.searchcontentid = String.valueOf(SpDataProvider.getLoginResult().areaid);
            key = "area";
            hint = SpDataProvider.getLoginResult().areaname;
            // Area scope writes the id into the first slot, so area 12 gives 12|0|0, which
            // getAreaTypeId maps back to search type 3 and id 12.
            value = String.valueOf(SpDataProvider.getLoginResult().areaid) + "|0|0";
        } else if ("27".equals(loginResult.positionid)) {
            areaBean.searchtype = AreaType.CITY.getType();
            areaBean.searchcontentid = String.valueOf(SpDataProvider.getLoginResult().cityid);
            key = "city";
            hint = SpDataProvider.getLoginResult().cityname;
            value = "0|" + String.valueOf(SpDataProvider.getLoginResult().cityid) + "|0";
        } else {
            // Any other position searches by the user's own CRM id, and key, hint and value stay
            // null in the returned entry.
            areaBean.searchtype = "1";
            areaBean.searchcontentid = loginResult.crmuserid;
        }
        JSONObject areaObject = FormProvider.getFilterForm(8);
        try {
            // Errors from put are ignored, so the entry is returned with whatever keys were set
            // before the error.
            areaObject.put("key", key);
            areaObject.put("hint", hint);
            areaObject.put("tmphint", hint);
            areaObject.put("tmpvalue", value);
            areaObject.put("value", value);
        } catch (Exception e) {
        }
        return areaObject;
    }

    public static class AreaBean {
        /**
         * These defaults are also what getAreaTypeId produces for an empty value.
         */
        public String searchtype = "4";
        public String searchcontentid = "0";
    }
}
