/*
 * Builds a POST request that submits one dealer id to the DealerToAudit endpoint and reads back a
 * BaseResult whose payload is left as a plain Object. It has the same shape as AllocateDealerApi
 * and differs only in the path and the parameter key.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class DealerToAuditApi extends CMPostRequest<BaseResult<Object>> {
    private static final String URL_PATH = "/api/Dealer/DealerToAudit";
    private String dealerId;

    public DealerToAuditApi(Available available, IResponseCallback<BaseResult<Object>> responseCallback) {
        super(available, responseCallback);
    }


    @Override
    protected String getUrlEndPath() {
        return URL_PATH;
    }


    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // The key here is camel-case dealerId, unlike the lowercase dealerid used by the DealerNew
        // requests. A null value is stored if no id was set.
        params.put("dealerId",dealerId);
    }


    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<Object>>() {
        }.getType();
    }


    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }
}
