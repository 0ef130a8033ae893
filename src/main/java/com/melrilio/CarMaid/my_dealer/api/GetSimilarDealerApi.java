/*
 * Builds a GET request that asks the similar-dealer endpoint about one dealer name. The name is
 * sent as the query field "dealername", and the reply is parsed into BaseResult wrapping
 * SimilarDealerResult. Set the name with setDealerName before the request builds its query,
 * because addUrlParam reads the field at that moment.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.my_dealer.bean.SimilarDealerResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetSimilarDealerApi extends CMGetRequest<BaseResult<SimilarDealerResult>> {
    private static final String END_PATH = "/api/DealerNew/GetSimilarDealer";

    private String mDealerName;

    public GetSimilarDealerApi(Available available, IResponseCallback<BaseResult<SimilarDealerResult>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // If setDealerName was never called, the map receives a null value for "dealername".
        param.put("dealername", mDealerName);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected java.lang.reflect.Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build the
        // nested SimilarDealerResult.
        return new TypeToken<BaseResult<SimilarDealerResult>>() {
        }.getType();
    }

    /**
     * @param mDealerName 车商名称
     */
    public void setDealerName(String mDealerName) {
        this.mDealerName = mDealerName;
    }
}
