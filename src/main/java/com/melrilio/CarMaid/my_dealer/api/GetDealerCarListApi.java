/*
 * Builds a GET request for a dealer's car list filtered by a DealerCarListParams object, and
 * parses the reply into a BaseResult holding a DealerCarListResult. Query parameters are built in
 * two layers: first by the base class, then by the params object. getCommonParam selects
 * ParamType.COMMON_NEW for this request.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.my_dealer.api.param.DealerCarListParams;
import com.melrilio.CarMaid.my_dealer.bean.DealerCarListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetDealerCarListApi extends CMGetRequest<BaseResult<DealerCarListResult>> {
    private static final String END_PATH = "/api/DealerNew/GetDealerCarListByCondition";
    private DealerCarListParams mParams;

    public GetDealerCarListApi(Available available, IResponseCallback<BaseResult<DealerCarListResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // The base implementation runs first, so entries from mParams, added afterwards, win on
        // any key both provide.
        super.addUrlParam(param);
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
        return new TypeToken<BaseResult<DealerCarListResult>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }


    /**
     * Passing null leaves the query with only the entries from super.addUrlParam.
     */
    public void setParams(DealerCarListParams params) {
        mParams = params;
    }
}
