/*
 * Holds the filter, sort and paging state for the talk-record list and builds the request
 * parameters from it. On construction and on reset, the filter-form array is loaded from
 * FormProvider for filter type 2. toMap reads each filled form item and writes parsed values back
 * into the matching public fields. getFilter returns a copy of the form with some items removed by
 * user role.
 */
package com.melrilio.CarMaid.talking_record.api.param;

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

public class GetTalkRecordListParams implements FilterParams {
    // 商家ID，筛选时用到
    public String dealerid;
    // 商家状态，0:待审核 1：审核通过 2：试用期商家 -1：新开通 4：关店 5：线下商家
    // 注：筛选时用到，重置后是1
    public String dealerStatus;
    // 区域ID，筛选时用到
    public String areaid;
    // 城市ID，筛选时用到
    public String cityid;
    // 顾问ID，筛选时用到
    public String adviserid;
    // 省ID，筛选时用到
    public String pid;
    // 市ID，筛选时用到
    public String cid;

    // 商家名称关键字，筛选时用到
    public String keyword;
    // 排序类
    public String order = "30";
    // 分页页码，每次向后台请求新数据前需要变更，默认是1从第1页返回数据
    public int pageindex = 1;
    // 每页返回的最大数量，默认每页返回20条
    public int pagesize = 20;
    public String inserttimes;
    public String inserttimee;
    /**
     * Form items as JSON objects, each read by its "inputtype", "key" and "value" entries. It
     * stays null until FormProvider supplies a form.
     */
    public JSONArray filter;

    public GetTalkRecordListParams() {
        // Loading the form here means getFilter and toMap have items to work on right after
        // construction.
        init();
    }

    public void init() {
        pageindex = 1;
        // 导入筛选表单
        updateFilterByType();
    }

    public void updateFilterByType() {
        // If there is no form, or it has no "talkRecord" array, filter keeps its earlier value. In
        // the constructor that value is null.
        JSONObject mapData = FormProvider.getFilterForm(getFilterType());
        if (mapData != null) {
            try {
                filter = mapData.getJSONArray("talkRecord");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new TreeMap<String, String>();
        // Filter entries go in first, so keyword, order and the paging values replace any filter
        // entry with the same key.
        params.putAll(getFilterMap());
        params.put("keyword", keyword);
        params.put("order", order);
        params.put("pageindex", String.valueOf(pageindex));
        params.put("pagesize", String.valueOf(pagesize));
        return params;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    @Override
    public void reset() {
        // The dealer fields are reset to "0" and "1", not null, because the "dealer" case writes
        // these fields out even when its value is empty. Order and pagesize are left as they are.
        dealerid = "0";
        dealerStatus = "1";
        areaid = null;
        cityid = null;
        adviserid = null;
        pid = null;
        cid = null;
        keyword = null;
        pageindex = 1;
        inserttimes = null;
        inserttimee = null;

        // Reloading the form drops the values the user picked, so the next toMap starts from the
        // form's own values.
        updateFilterByType();
    }

    @Override
    public JSONArray getFilter() {
        // Returns a new empty array rather than null, so callers can iterate without a check.
        if (filter == null) {
            return new JSONArray();
        }
        return filterItem(filter);
    }

    public void setFilter(JSONArray filter) {
        this.filter = filter;
    }

    @Override
    public int getFilterType() {
        // Selects which form FormProvider returns in updateFilterByType.
        return 2;
    }

    private Map getFilterMap() {
        Map<String, String> jsonMap = new TreeMap<String, String>();
        JSONObject jsonObject;
        try {
            // If filter is null, length() throws and the catch below returns an empty map. An
            // exception part way through keeps only the entries added before it.
            for (int i = 0; i < filter.length(); i++) {
                jsonObject = filter.getJSONObject(i);
                int inputtype = jsonObject.optInt("inputtype");
                String key = jsonObject.optString("key");
                String value = jsonObject.optString("value");
                // optInt returns 0 when "inputtype" is missing, so items without it are skipped as
                // well.
                if (inputtype == 0) {
                    continue;
                }
                switch (key) {
                    case "dealer":
                        // This case does not clear dealerid or dealerStatus first, so an empty
                        // value sends whatever those fields already hold. For example, "123|1"
                        // gives dealerid 123 and dealerStatus 1, while "456" changes only
                        // dealerid.
                        if (!EmptyUtil.isEmpty(value)) {
                            String[] dealerValue = value.split("\\|");
                            for (int j = 0; j < dealerValue.length; j++) {
                                if (j == 0) {
                                    dealerid = dealerValue[j];
                                }
                                if (j == 1) {
                                    dealerStatus = dealerValue[j];
                                }
                            }
                        }
                        jsonMap.put("dealerid", this.dealerid);
                        jsonMap.put("dealerStatus", this.dealerStatus);
                        break;
                    case "filterarea":
                        // The three fields are cleared first, so missing parts are sent as null.
                        // For example, "5|12" gives areaid 5, cityid 12 and adviserid null, and
                        // "|7" gives areaid "" and cityid 7.
                        areaid = null;
                        cityid = null;
                        adviserid = null;
                        if (!EmptyUtil.isEmpty(value)) {
                            // split drops trailing empty parts, so "5||" has only one part and
                            // sets only areaid.
                            String[] filterareaValue = value.split("\\|");
                            for (int j = 0; j < filterareaValue.length; j++) {
                                if (j == 0) {
                                    areaid = filterareaValue[j];
                                }
                                if (j == 1) {
                                    cityid = filterareaValue[j];
                                }
                                if (j == 2) {
                                    adviserid = filterareaValue[j];
                                }
                            }
                        }
                        jsonMap.put("areaid", this.areaid);
                        jsonMap.put("cityid", this.cityid);
                        jsonMap.put("adviserid", this.adviserid);
                        break;
                    case "location":
                        pid = null;
                        cid = null;
                        if (!EmptyUtil.isEmpty(value)) {
                            String[] locationValue = value.split("\\|");
                            for (int j = 0; j < locationValue.length; j++) {
                                if (j == 0) {
                                    pid = locationValue[j];
                                }
                                if (j == 1) {
                                    cid = locationValue[j];
                                }
                            }
                        }
                        jsonMap.put("pid", this.pid);
                        jsonMap.put("cid", this.cid);
                        break;
                    case "time":
                        inserttimes = null;
                        inserttimee = null;
                        if (!EmptyUtil.isEmpty(value)) {
                            String[] timeValue = value.split("\\|");
                            // A time value is used only when it has exactly a start and an end.
                            // For example, "a|b" sets both times, while "a" or "a|b|c" leaves both
                            // null.
                            if (timeValue.length == 2) {
                                for (int j = 0; j < timeValue.length; j++) {
                                    if (j == 0) {
                                        inserttimes = timeValue[j];
                                    }
                                    if (j == 1) {
                                        inserttimee = timeValue[j];
                                    }
                                }
                            }
                        }
                        jsonMap.put("inserttimes", inserttimes);
                        jsonMap.put("inserttimee", inserttimee);
                        break;
                    default:
                        // Any other key is sent as is, with its raw value and under its own name.
                        jsonMap.put(key, value);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonMap;
    }

    private JSONArray filterItem(JSONArray filterParam) {
        List<JSONObject> items = new ArrayList<>();
        // optJSONObject gives null for entries that are not objects. Such an entry makes the
        // optString call below throw, and the catch keeps it in the list.
        for (int i = 0; i < filterParam.length(); i++) {
            try {
                items.add(filterParam.optJSONObject(i));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // 按用户角色去掉不需要的筛选项
        final Iterator<JSONObject> it = items.iterator();
        while (it.hasNext()) {
            try {
                String type = it.next().optString("key");
                // Managers do not get the dealer item.
                if ("dealer".equals(type) && UserModel.isManager()) {
                    it.remove();
                }
                // Consultants do not get the area item.
                if ("filterarea".equals(type) && UserModel.isConsultant()) {
                    it.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Builds a new array, so removing items never changes the stored filter.
        return new JSONArray(items);
    }
}
