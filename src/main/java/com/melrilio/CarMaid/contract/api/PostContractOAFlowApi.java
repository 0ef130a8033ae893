/*
 * Submits one contract package to SendContractOAFlow by POST and parses the reply as
 * BaseResult<Object>. Its only own body field is companypackagesid. The id goes into the post body
 * here, while the GET requests in this package send the same key as a query parameter.
 */
package com.melrilio.CarMaid.contract.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 提交合同OA
 */
public class PostContractOAFlowApi extends CMPostRequest<BaseResult<Object>> {
    protected static String END_PATH = "/api/DealerProduct/SendContractOAFlow";

    private long companypackagesId;

    public PostContractOAFlowApi(Available available, IResponseCallback<BaseResult<Object>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // An id that was never set is posted as "0".
        params.put("companypackagesid", String.valueOf(companypackagesId));
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<Object>>() {
        }.getType();
    }

    public void setCompanyPackagesId(long companyPackagesId) {
        this.companypackagesId = companyPackagesId;
    }
}
