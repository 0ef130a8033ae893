/*
 * Issues a GET for one page of invoice applications at a fixed end path. It adds the query pairs
 * from the set params and asks the base request to parse the JSON into a wrapped list result. Call
 * setParams before execute; without params, no list filters are added.
 */
package com.melrilio.CarMaid.billing.api;

import com.melrilio.CarMaid.billing.api.param.GetBillingApplyListParams;
import com.melrilio.CarMaid.billing.bean.BillingApplyListResult;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetBillingApplyListApi extends CMGetRequest<BaseResult<BillingApplyListResult>> {

    private static final String END_PATH = "/api/Invoice/GetInvoiceList";
    private GetBillingApplyListParams mParams;

    public GetBillingApplyListApi(Available available, IResponseCallback<BaseResult<BillingApplyListResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        if (mParams != null) {
            param.putAll(mParams.toMap());
        }
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps the full generic type, so the parser can build
        // the nested result type.
        return new TypeToken<BaseResult<BillingApplyListResult>>() {
        }.getType();
    }

    public void setParams(GetBillingApplyListParams params) {
        mParams = params;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
