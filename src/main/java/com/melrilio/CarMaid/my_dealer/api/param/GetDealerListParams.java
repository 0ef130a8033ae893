/*
 * Holds the query parameters for a dealer list request and flattens them into a sorted string map
 * for the request. The constructor sets defaults and then init loads the "dealer" array of the
 * filter form for filter type 1 from FormProvider. toMap merges entries built from that filter
 * array by getFilterMap with the fixed fields. getFilterMap also writes the split area, location
 * and time values back into the matching fields as a side effect. getFilter hands out a new array
 * without the "filterarea" item for consultants, and reset clears the filter-derived fields and
 * reloads the form.
 */
package com.melrilio.CarMaid.my_dealer.api.param;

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

public class GetDealerListParams implements FilterParams {
    /**
     * areaid, cityid and adviserid are filled from the "filterarea" filter item and are sent only
     * through the filter map, not written by toMap directly.
     */
    public String areaid;
    public String cityid;
    public String adviserid;
    public String dealerkeyword;
    public String dealerstatus;
    public String sorttype;
    public String dealerlevel;
    /**
     * One-based page number; init and reset both put it back to 1.
     */
    public int pageindex;
    public int pagesize;
    public String pid;
    public String cid;
    //跟进时间
    public String starttime;
    public String endtime;
    /**
     * Filter items, each a JSON object with "inputtype", "key" and "value"; stays null if the form
     * lookup returned nothing.
     */
    public JSONArray filter;

    /**
     * Defaults are set before init so that the string filters are non-null; init sets pageindex to
     * 1 again, which is harmless.
     */
    public GetDealerListParams() {
        pageindex = 1;
        pagesize = 20;
        sorttype = "0";
        dealerlevel = "0";
        dealerstatus = "1";
        init();
    }

    /**
     * Starts over at page 1 and reloads the filter items, so any values chosen in the previous
     * filter array are discarded.
     */
    public void init() {
        pageindex = 1;
        updateFilterByType();
    }

    /**
     * When the form is null or has no "dealer" array, the JSONException is printed and the
     * previous filter array is kept, which is null on first construction.
     */
    public void updateFilterByType() {
        JSONObject filterForm = FormProvider.getFilterForm(getFilterType());
        try {
            if (filterForm != null) {
                filter = filterForm.getJSONArray("dealer");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Map<String, String> toMap() {
        // TreeMap keeps keys in alphabetical order. Fixed fields are put after the filter entries,
        // so a filter item whose key is, for example, "sorttype" is overwritten by the field
        // value. Null values such as an unset dealerkeyword are stored as null.
        Map<String, String> map = new TreeMap<>();
        if (filter != null) {
            map.putAll(getFilterMap());
        }
        map.put("dealerkeyword", dealerkeyword);
        map.put("dealerstatus", dealerstatus);
        map.put("sorttype", sorttype);
        map.put("dealerlevel", dealerlevel);
        map.put("pageindex", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        return map;
    }

    /**
     * Items whose inputtype is 0 are skipped, and so are items with a missing or non-numeric
     * inputtype, because optInt returns 0 for them. For example, a "filterarea" value "12|345|7"
     * yields areaid 12, cityid 345 and adviserid 7, while "12" yields areaid 12 with the other two
     * null.
     */
    private Map getFilterMap() {
        Map<String, String> filterMap = new TreeMap<>();
        try {
            for (int i = 0; i < filter.length(); i++) {
                JSONObject jsonObject = filter.getJSONObject(i);
                int type = jsonObject.optInt("inputtype");
                String key = jsonObject.optString("key");
                String value = jsonObject.optString("value");
                if (type == 0) {
                    continue;
                }
                switch (key) {
                    case "filterarea": {
                        areaid = null;
                        cityid = null;
                        adviserid = null;
                        if (!EmptyUtil.isEmpty(value)) {
                            // split takes a regex, so the pipe must be escaped; an unescaped "|"
                            // would split between every character.
                            String[] split = value.split("\\|");
                            for (int j = 0; j < split.length; j++) {
                                if (j == 0) {
                                    areaid = split[j];
                                }
                                if (j == 1) {
                                    cityid = split[j];
                                }
                                if (j == 2) {
                                    adviserid = split[j];
                                }
                            }
                        }
                        // The keys are always written, even as null when the value is empty, so
                        // the map shape does not depend on the selection.
                        filterMap.put("areaid", areaid);
                        filterMap.put("cityid", cityid);
                        filterMap.put("adviserid", adviserid);
                        break;
                    }
                    case "location":{
                        pid = null;
                        cid = null;
                        if (!EmptyUtil.isEmpty(value)) {
                            // "3|45" gives pid 3 and cid 45; any third part is ignored.
                            String[] split = value.split("\\|");
                            for (int j = 0; j < split.length; j++) {
                                if (j == 0) {
                                    pid = split[j];
                                }
                                if (j == 1) {
                                    cid = split[j];
                                }
                            }
                        }
                        filterMap.put("pid", pid);
                        filterMap.put("cid", cid);
                        break;
                    }
                    case "time": {
                        starttime = null;
                        endtime = null;
                        if (!EmptyUtil.isEmpty(value)) {
                            String[] split = value.split("\\|");
                            // Only an exact two-part value sets the times; "a" or "a|b|c" leaves
                            // both starttime and endtime null.
                            if (split.length == 2) {
                                for (int j = 0; j < split.length; j++) {
                                    if (j == 0) {
                                        starttime = split[j];
                                    }
                                    if (j == 1) {
                                        endtime = split[j];
                                    }
                                }
                            }
                        }
                        filterMap.put("starttime", starttime);
                        filterMap.put("endtime", endtime);
                        break;
                    }
                    default: {
                        // Any other key is passed through with its raw value string.
                        filterMap.put(key, value);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterMap;
    }


    /**
     * Absent keys become null. The area fields set here are overwritten by getFilterMap on the
     * next toMap whenever the filter array has an active "filterarea" item.
     */
    public void setParams(Map<String, String> params) {
        try {
            areaid = params.get("areaid");
            cityid = params.get("cityid");
            adviserid = params.get("adviserid");
            dealerkeyword = params.get("dealerkeyword");
            dealerstatus = params.get("dealerstatus");
            sorttype = params.get("sorttype");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        areaid = null;
        cityid = null;
        adviserid = null;
        dealerkeyword = null;
        pid = null;
        cid = null;
        starttime = null;
        endtime = null;
        pageindex = 1;
        updateFilterByType();
    }

    @Override
    public JSONArray getFilter() {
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
        return 1;
    }

    /**
     * Copies the items into a list, drops "filterarea" items when the user is a consultant, and
     * returns a new array. The passed array itself is not modified.
     */
    public JSONArray filterItem(JSONArray jsonArray) {
        final List<JSONObject> objs = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.optJSONObject(i);
                objs.add(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (Iterator<JSONObject> iterator = objs.iterator(); iterator.hasNext(); ) {
            try {
                JSONObject next = iterator.next();
                String key = next.optString("key");
                if ("filterarea".equals(key)) {
                    if (UserModel.isConsultant()) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONArray(objs);
    }
}
