/*
 * Fetches one assist task by id. setCaiId stores the id, the CMGetRequest base calls addUrlParam
 * to send it as the caiid query value, and the reply is read as a BaseResult holding a single
 * CustomerServicesItemBean.
 */
package com.melrilio.CarMaid.customer_services.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesItemBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 理财顾问详情
 */

public class GetCustomerServicesDetailApi extends CMGetRequest<BaseResult<CustomerServicesItemBean>> {

    private String URL = "/api/ConsultantInitiateAssist/GetConsultantInitiateAssistById";
    private String caiId;

    public GetCustomerServicesDetailApi(Available available, IResponseCallback<BaseResult<CustomerServicesItemBean>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // caiId stays null until setCaiId is called, so the id must be set before the request
        // runs.
        param.put("caiid", caiId);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        // Same TypeToken pattern as the other requests, which keeps the generic BaseResult type
        // past erasure.
        return new TypeToken<BaseResult<CustomerServicesItemBean>>() {
        }.getType();
    }

    public void setCaiId(String caiId) {
        this.caiId = caiId;
    }
}
