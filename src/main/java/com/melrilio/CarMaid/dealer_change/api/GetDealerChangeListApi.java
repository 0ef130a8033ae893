/*
 * Fetches the list of dealer change applications by GET from its endpoint, using the shared
 * COMMON_NEW parameter set. Query parameters come from whatever object was passed to setParams,
 * and Gson parses the reply into a BaseResult that wraps a DealerChangeListResult.
 */
package com.melrilio.CarMaid.dealer_change.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.dealer_change.api.param.GetDealerChangeListParams;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetDealerChangeListApi extends CMGetRequest<BaseResult<DealerChangeListResult>> {

    private static final String END_PATH = "/api/DealerInfoChange/GetApplyList";

    private GetDealerChangeListParams mParams;

    public GetDealerChangeListApi(Available available, IResponseCallback<BaseResult<DealerChangeListResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // Without params, the request carries only what the base class adds, such as the common
        // parameters.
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
        // The anonymous subclass lets Gson see the full generic type at runtime, so the list
        // result is parsed into its own class.
        return new TypeToken<BaseResult<DealerChangeListResult>>() {
        }.getType();
    }

    /**
     * The stored params are copied into the query only when addUrlParam is called, so set them
     * beforehand.
     */
    public void setParams(GetDealerChangeListParams params) {
        mParams = params;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
