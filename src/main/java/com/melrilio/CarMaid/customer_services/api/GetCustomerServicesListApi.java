/*
 * Fetches one page of assist tasks. When the CMGetRequest base calls addUrlParam, the
 * GetCustomerServicesListParams object given through addParams is flattened into query values. The
 * reply is read as a BaseResult holding a CustomerServicesListBean with the paging counters and
 * rows.
 */
package com.melrilio.CarMaid.customer_services.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.customer_services.api.param.GetCustomerServicesListParams;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 理财顾问工单列表
 */

public class GetCustomerServicesListApi extends CMGetRequest<BaseResult<CustomerServicesListBean>> {

    private String URL = "/api/ConsultantInitiateAssist/GetConsultantInitiateAssistList";
    private GetCustomerServicesListParams mParams;

    public GetCustomerServicesListApi(Available available, IResponseCallback<BaseResult<CustomerServicesListBean>> callback) {
        super(available, callback);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<CustomerServicesListBean>>() {
        }.getType();
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // Without addParams, this class adds no query values, and paging and filtering are left to
        // the server's defaults.
        if (mParams != null) {
            // toMap is read at this point, not when addParams ran, so changes made to the params
            // object in between, such as a new pageindex, are what get sent.
            param.putAll(mParams.toMap());
        }
    }

    /**
     * Keeps a reference to the caller's object rather than copying its values.
     */
    public void addParams(GetCustomerServicesListParams params){
        mParams = params;
    }
}
