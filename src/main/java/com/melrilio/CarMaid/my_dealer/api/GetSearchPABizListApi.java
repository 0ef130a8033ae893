/*
 * Builds a GET request to a rental leads path that lists dealers, taking filters from a
 * GetSearchPABizListParams object, and parses the reply into a BaseResult holding a
 * DealerBizListResult. Unlike GetSearchBizListApi, it does not override getCommonParam, so it
 * keeps whatever common parameter set CMGetRequest selects.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.my_dealer.api.param.GetSearchPABizListParams;
import com.melrilio.CarMaid.my_dealer.bean.DealerBizListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetSearchPABizListApi extends CMGetRequest<BaseResult<DealerBizListResult>> {
    private static final String END_PATH = "/api/RentalLeads/GetDealersListByRentalLeads";
    private GetSearchPABizListParams mParams;


    public GetSearchPABizListApi(Available available, IResponseCallback<BaseResult<DealerBizListResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // Without params nothing is added. With params, every entry from toMap is copied,
        // replacing equal keys.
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
        return new TypeToken<BaseResult<DealerBizListResult>>() {
        }.getType();
    }


    public void setParams(GetSearchPABizListParams params) {
        mParams = params;
    }


}
