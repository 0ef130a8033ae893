/*
 * Fetches the amount-details result with a GET to a caller-chosen end path. Every entry of a
 * caller-supplied map is forwarded as a query parameter alongside the COMMON_NEW common set.
 */
package com.melrilio.CarMaid.work_beach.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_beach.beannew.AmountDetailsResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class GetAmountDetailsApi extends CMGetRequest<BaseResult<AmountDetailsResult>> {

    /**
     * Set once in the constructor and returned unchanged by getUrlEndPath, so one instance always
     * targets the same path.
     */
    private String mEndUrl;

    private Map<String, String> mParams;

    public GetAmountDetailsApi(Available av, String endUrl, IResponseCallback<BaseResult<AmountDetailsResult>> iResponseCallback) {
        super(av, iResponseCallback);
        this.mEndUrl = endUrl;

    }

    @Override
    protected String getUrlEndPath() {
        return mEndUrl;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<AmountDetailsResult>>() {
        }.getType();
    }

    public void setParams(Map<String, String> params) {
        mParams = params;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }

    /**
     * setParams must be called first with a non-null map, or putAll throws NullPointerException. A
     * null key in the map also throws under the TreeMap's natural ordering.
     */
    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        param.putAll(mParams);
    }
}
