/*
 * Sends a GET check to CheckUpdateProductPackage for one contract package, with companypackagesid
 * as its only own query parameter. The response is parsed as BaseResult<Object>, so the result
 * carries no typed data class.
 */
package com.melrilio.CarMaid.contract.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetPayContractApi extends CMGetRequest<BaseResult<Object>> {
    protected static String END_PATH = "/api/DealerProduct/CheckUpdateProductPackage";
    /**
     * The id is public and also has a setter. Either way it must hold the id before addUrlParam
     * runs, or "0" is sent.
     */
    public long companyPackagesId;

    public GetPayContractApi(Available available, IResponseCallback<BaseResult<Object>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> params) {
        params.put("companypackagesid", String.valueOf(companyPackagesId));
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<Object>>() {
        }.getType();
    }

    public void setCompanyPackagesId(long companyPackagesId) {
        this.companyPackagesId = companyPackagesId;
    }
}
