/*
 * Builds a GET request for trade market listings filtered by two string codes, PID and CID, and
 * parses the reply into a BaseResult holding a TradeMarketResult. Both codes are set through
 * setters and copied into the query map under lowercase keys.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.my_dealer.bean.TradeMarketResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetCarMarketListApi extends CMGetRequest<BaseResult<TradeMarketResult>> {
    private static final String URL = "/api/DealerNew/GetCarMarketListNew";

    private String PID;
    private String CID;

    public GetCarMarketListApi(Available available, IResponseCallback<BaseResult<TradeMarketResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> params) {
        // Both keys are always put, even when a setter was never called; in that case the value is
        // null.
        params.put("pid",PID);
        params.put("cid",CID);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<TradeMarketResult>>() {
        }.getType();
    }

    public void setPID(String PID) {
        this.PID = PID;
    }


    public void setCID(String CID) {
        this.CID = CID;
    }
}
