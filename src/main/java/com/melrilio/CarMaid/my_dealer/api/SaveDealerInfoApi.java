/*
 * Saves an edited dealer form by POST. The form rows are flattened into separate body fields, next
 * to the logged-in user name, dealer id and dealer status. The caller sets the id, status and form
 * list before the body is built. addPostParams walks the list in order and expands a "location"
 * row, whose value is a JSON object, into one field per JSON key. The reply is decoded into
 * BaseResult wrapping SaveDealerInfoResult.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItem;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItemWrap;
import com.melrilio.CarMaid.my_dealer.bean.SaveDealerInfoResult;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存车商信息
 */
public class SaveDealerInfoApi extends CMPostRequest<BaseResult<SaveDealerInfoResult>> {
    private static final String PATH = "/api/Dealer/SaveDealerInfo";

    private String dealerId;
    private String dealerStatus;
    private List<EditDealerItemWrap> formData;

    public SaveDealerInfoApi(Available available, IResponseCallback<BaseResult<SaveDealerInfoResult>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        try {
            // A missing login result throws NullPointerException here. It is caught, so the body
            // is still built, only without a userName field.
            params.put("userName", SpDataProvider.getLoginResult().LoginName);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        params.put("DealerID", dealerId);
        params.put("DealerStatus", dealerStatus);

        // setFormData must be called first. Each row is read through its wrapper's value, and a
        // later row with the same key overwrites an earlier one, including DealerID or
        // DealerStatus.
        for (EditDealerItemWrap editDealerItemWrap : formData) {
            EditDealerItem item = editDealerItemWrap.value;
            if ("location".equals(item.key)) {
                //区域JSON拆分为多个参数
                try {
                    // For example, the value {"a":1,"b":"x"} becomes the fields a=1 and b=x,
                    // because optString turns numbers into text. If the JSON cannot be parsed,
                    // this row adds nothing and the loop goes on.
                    JSONObject jsonObject = new JSONObject(item.value);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = jsonObject.optString(key);
                        params.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!EmptyUtil.isEmpty(item.key)) {
                params.put(item.key, item.value);
            }
        }
    }

    @Override
    protected java.lang.reflect.Type getJsonParseType() {
        return new TypeToken<BaseResult<SaveDealerInfoResult>>() {
        }.getType();
    }


    public void setFormData(List<EditDealerItemWrap> dataList) {
        this.formData = dataList;
    }

    /**
     * @param dealerId 车商Id.
     */
    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    /**
     * @param dealerStatus 车商状态
     */
    public void setDealerStatus(String dealerStatus) {
        this.dealerStatus = dealerStatus;
    }


}
