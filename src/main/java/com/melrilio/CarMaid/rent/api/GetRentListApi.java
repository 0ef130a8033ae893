/*
 * Defines a GET request for the rental order list: the caller sets a GetPARentListParams, whose
 * map becomes the URL query, and the reply is parsed into BaseResult<PARentListResult>.
 */
package com.melrilio.CarMaid.rent.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.rent.api.param.GetPARentListParams;
import com.melrilio.CarMaid.rent.bean.PARentListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetRentListApi extends CMGetRequest<BaseResult<PARentListResult>> {
    private static final String URL = "/api/RentalLeads/GetRentalLeadsOrderList";
    private GetPARentListParams params;

    public GetRentListApi(Available available, IResponseCallback<BaseResult<PARentListResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> treeMap) {
        // With no params set, this override adds nothing; super.addUrlParam is not called, so only
        // the params map is added.
        if (params != null)
            treeMap.putAll(params.toMap());
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<PARentListResult>>() {
        }.getType();
    }

    /**
     * Must be set before the URL is built to take effect.
     */
    public void setParams(GetPARentListParams params) {
        this.params = params;
    }
}
