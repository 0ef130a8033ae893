/*
 * Builds the GET request for the factory list. Query parameters come from the CustomerListParams
 * given through setParams, and the response is parsed as BaseResult<CustomerListResult>.
 */
package com.melrilio.CarMaid.customer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.customer.api.param.CustomerListParams;
import com.melrilio.CarMaid.customer.bean.CustomerListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 客户(厂商)列表接口
 */

public class GetCustomerListApi extends CMGetRequest<BaseResult<CustomerListResult>> {

    private static final String URL = "/api/FactoryDealer/GetFactoryListByCondition";
    /**
     * Optional; when it is null, no query parameters are added.
     */
    private CustomerListParams params;

    public GetCustomerListApi(Available available, IResponseCallback<BaseResult<CustomerListResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        if (params != null) {
            // putAll into the TreeMap keeps parameters sorted by key and lets these values replace
            // any already there under the same name.
            param.putAll(params.toMap());
        }
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous subclass keeps the generic type so that Gson can build the nested
        // CustomerListResult.
        return new TypeToken<BaseResult<CustomerListResult>>() {
        }.getType();
    }

    public void setParams(CustomerListParams params) {
        this.params = params;
    }
}
