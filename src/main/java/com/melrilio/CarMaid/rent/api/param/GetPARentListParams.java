/*
 * Builds the request parameters for the first-permission-level rental list. Form filter entries
 * are flattened into key-value pairs and merged with the sort, phone and paging values. The filter
 * array comes from FormProvider for the type that getFilterType returns. It is loaded at
 * construction and again on reset. toMap reads it through getFilterMap, which also overwrites the
 * dealerid field. getFilter hands out a copy that may drop the carmanageruserid entry.
 */
package com.melrilio.CarMaid.rent.api.param;

import com.melrilio.CarMaid.common.FormProvider;
import com.melrilio.CarMaid.filter.model.FilterParams;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description ： 一级权限（行销经理）获取出租列表param
 */
public class GetPARentListParams implements FilterParams {

    public String sort; // 排序
    public String dealerid; // 经销商id
    public String usermobile; // 用户手机号
    public String brandid; // 品牌id
    public String seriesid; // 车系id
    public String specid; // 车型id
    /**
     * Form filter entries, each an object with key, value and inputtype; null until a form with a
     * "times" array has been loaded.
     */
    public JSONArray filter;
    /**
     * Page numbers start at 1, and both init and reset return here.
     */
    public int pageindex = 1; // 页码
    public int pagesize = 20; // 页大小

    public GetPARentListParams() {
        init();
    }

    public void init() {
        pageindex = 1;
        updateFilterByType();
    }

    public void updateFilterByType() {
        // If there is no form, or the form has no "times" array (the JSONException is caught),
        // filter keeps whatever it held before.
        JSONObject rootForm = FormProvider.getFilterForm(getFilterType());
        if (rootForm != null) {
            try {
                filter = rootForm.getJSONArray("times");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public Map<String, String> toMap() {
        TreeMap<String, String> result = new TreeMap<>();
        // Filter entries go in first, so the explicit puts below replace any filter entry with the
        // same key; TreeMap keeps keys sorted and accepts the null values that unset fields give.
        result.putAll(getFilterMap());
        result.put("usermobile", usermobile);
        result.put("sort", sort);
        result.put("pageindex", String.valueOf(pageindex));
        result.put("pagesize", String.valueOf(pagesize));
        return result;
    }

    @Override
    public void reset() {
        dealerid = null;
        usermobile = null;
        brandid = null;
        seriesid = null;
        specid = null;
        dealerid = null;
        pageindex = 1;
        updateFilterByType();
    }

    @Override
    public JSONArray getFilter() {
        // A null filter yields an empty array rather than null.
        if (filter == null) {
            return new JSONArray();
        }
        return filterItem(filter);
    }

    @Override
    public int getFilterType() {
        return 4;
    }

    /**
     * 获取筛选map
     */
    private Map getFilterMap() {
        TreeMap<String, String> jsonMap = new TreeMap<>();
        try {
            // A null filter throws here and the catch below returns an empty map; a failure
            // part-way keeps the entries already added.
            for (int i = 0; i < filter.length(); i++) {
                JSONObject jsonObject = filter.getJSONObject(i);
                // optInt gives 0 for a missing inputtype, so such entries are skipped like those
                // marked 0.
                int inputType = jsonObject.optInt("inputtype");
                String key = jsonObject.optString("key");
                String value = jsonObject.optString("value");
                if (inputType == 0) {
                    continue;
                }
                switch (key) {
                    case "rentdealer": {
                        dealerid = null;
                        if (!EmptyUtil.isEmpty(value)) {
                            // Only the first "|" segment is used, so "12|East" gives dealerid
                            // "12".
                            String[] areaSplit = value.split("\\|");
                            for (int j = 0; j < areaSplit.length; j++) {
                                if (j == 0) {
                                    dealerid = areaSplit[j];
                                }
                            }
                        }
                        // A dealer of "0" is left out, while an empty value leaves dealerid null
                        // and puts a null entry.
                        if (!"0".equals(dealerid))
                            jsonMap.put("dealerid", dealerid);
                    }
                    break;
                    case "carspec": {
                        String brandId = null, serieId = null, specId = null;
                        if (!EmptyUtil.isEmpty(value)) {
                            String[] carSplit = value.split("\\|");
                            // Exactly three parts are needed: "1|2|3" gives brand 1, series 2 and
                            // spec 3, while "1|2" or an empty value puts all three as null.
                            if (carSplit.length == 3) {
                                brandId = String.valueOf(carSplit[0]);
                                serieId = String.valueOf(carSplit[1]);
                                specId = String.valueOf(carSplit[2]);
                            }
                        }
                        jsonMap.put("brandid", brandId);
                        jsonMap.put("seriesid", serieId);
                        jsonMap.put("specid", specId);
                    }
                    break;
                    default:
                        jsonMap.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonMap;
    }

    /**
     * 一级权限公共筛选条件，行销经理，去除车行顾问筛选条件
     */
    private JSONArray filterItem(JSONArray filter) {
        // Removal works on a copy, so the stored filter keeps the entry; it is dropped only for
        // the key carmanageruserid and only when isPACarManager is true.
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < filter.length(); i++) {
            try {
                list.add(filter.optJSONObject(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Iterator<JSONObject> it = list.iterator();
        while (it.hasNext()) {
            try {
                JSONObject item = it.next();
                String key = item.optString("key");
                if ("carmanageruserid".equals(key) && UserModel.isPACarManager()) {
                    it.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONArray(list);
    }
}
