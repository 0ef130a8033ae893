/*
 * Builds a GET request for a dealer's product purchase records, taking its filters from a
 * GetProductBuyRecordParam object, and parses the reply into a BaseResult holding a
 * ProductBuyRecordResult. Filters are copied into the query only when a param object was set.
 * ParamType.COMMON_NEW is selected as the common parameter set.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.my_dealer.api.param.GetProductBuyRecordParam;
import com.melrilio.CarMaid.my_dealer.bean.ProductBuyRecordResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetProductBuyRecordApi extends CMGetRequest<BaseResult<ProductBuyRecordResult>> {
    private static final String END_PATH = "/api/DealerNew/GetDealerProductList";
    private GetProductBuyRecordParam mGetContractParams;

    public GetProductBuyRecordApi(Available available, IResponseCallback<BaseResult<ProductBuyRecordResult>> callback) {
        super(available, callback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // If no param object was set, no endpoint-specific entries are added. Otherwise all of
        // toMap is copied, replacing equal keys.
        if (mGetContractParams != null) {
            param.putAll(mGetContractParams.toMap());
        }
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<ProductBuyRecordResult>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }


    public void setGetContractParams(GetProductBuyRecordParam getContractParams) {
        mGetContractParams = getContractParams;
    }
}
