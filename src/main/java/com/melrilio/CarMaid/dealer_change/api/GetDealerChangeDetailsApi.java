/*
 * Requests the details of one dealer change application by GET from its endpoint, with the shared
 * COMMON_NEW parameter set. Query parameters come from the object given to setParams, and Gson
 * parses the reply into a BaseResult that wraps a DealerChangeDetailsResult.
 */
package com.melrilio.CarMaid.dealer_change.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.dealer_change.api.param.GetDealerChangeDetailsParams;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeDetailsResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetDealerChangeDetailsApi extends CMGetRequest<BaseResult<DealerChangeDetailsResult>> {

    private static final String END_PATH = "/api/DealerInfoChange/GetApplyDetail";

    private GetDealerChangeDetailsParams mParams;

    public GetDealerChangeDetailsApi(Available available, IResponseCallback<BaseResult<DealerChangeDetailsResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // When setParams was never called, no query parameters are added here, and only those the
        // base class adds are sent.
        if (mParams == null) {
            return;
        }
        param.putAll(mParams.toMap());
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }


    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build the
        // nested DealerChangeDetailsResult rather than a plain map.
        return new TypeToken<BaseResult<DealerChangeDetailsResult>>() {
        }.getType();
    }

    /**
     * The params are read only when addUrlParam runs, so they must be set before that.
     */
    public void setParams(GetDealerChangeDetailsParams params) {
        mParams = params;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
