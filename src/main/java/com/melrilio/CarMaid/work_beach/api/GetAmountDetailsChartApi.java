/*
 * Fetches the chart data for amount details with a GET whose end path is given at construction.
 * The query parameters are the entries of a map set afterwards, and the reply is parsed as
 * BaseResult<AmountDetailsChartResult>. setParams has to precede sending, because the addUrlParam
 * hook copies that map.
 */
package com.melrilio.CarMaid.work_beach.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_beach.beannew.AmountDetailsChartResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class GetAmountDetailsChartApi extends CMGetRequest<BaseResult<AmountDetailsChartResult>> {

    private String mEndUrl;

    /**
     * Held by reference, not copied, so changes the caller makes to the map before addUrlParam
     * runs show up in the request.
     */
    private Map<String, String> mParams;

    public GetAmountDetailsChartApi(Available av, String endUrl, IResponseCallback<BaseResult<AmountDetailsChartResult>> iResponseCallback) {
        super(av, iResponseCallback);
        this.mEndUrl = endUrl;

    }

    @Override
    protected String getUrlEndPath() {
        return mEndUrl;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<AmountDetailsChartResult>>() {
        }.getType();
    }

    public void setParams(Map<String, String> params) {
        mParams = params;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        param.putAll(mParams);
    }
}
