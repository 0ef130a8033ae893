/*
 * Describes the GET request for the subscription money list. It supplies the endpoint path, the
 * query parameters taken from an optional GetSubscribeMoneyListParams, and the Gson type used to
 * parse the response into BaseResult<SubscribeMoneyListResult>. The caller sets the params before
 * executing the request.
 */
package com.melrilio.CarMaid.subscribe_money.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.subscribe_money.api.param.GetSubscribeMoneyListParams;
import com.melrilio.CarMaid.subscribe_money.bean.SubscribeMoneyListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 获取订阅金列表接口
 */

public class GetSubscribeMoneyListApi extends CMGetRequest<BaseResult<SubscribeMoneyListResult>> {
    private static final String END_PATH = "/api/OfflinePayIn/GetOfflinePayInList";
    private GetSubscribeMoneyListParams mParams;

    public GetSubscribeMoneyListApi(Available available, IResponseCallback<BaseResult<SubscribeMoneyListResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // If setParams was never called, no list-specific parameters are added to the query.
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
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which a plain
        // class literal would lose to erasure.
        return new TypeToken<BaseResult<SubscribeMoneyListResult>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }

    /**
     * Stores the caller's object by reference rather than copying its values.
     */
    public void setParams(GetSubscribeMoneyListParams params) {
        mParams = params;
    }
}
