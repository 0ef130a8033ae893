/*
 * Defines a GET request for one rental order by id: setOrderId must be called before the request
 * builds its URL, which sends the id as the rlid query value, and the reply is parsed into
 * BaseResult<RentDetailBean>.
 */
package com.melrilio.CarMaid.rent.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.CMRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.rent.bean.RentDetailBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetRentDetailApi extends CMGetRequest<BaseResult<RentDetailBean>> {
    private static final String URL = "/api/RentalLeads/GetRentalLeadsOrderById";
    /**
     * Stays null until setOrderId is called; a null id is still put into the map.
     */
    private String orderId;

    public GetRentDetailApi(Available available, IResponseCallback<BaseResult<RentDetailBean>> callback) {
        super(available, callback);
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<RentDetailBean>>() {
        }.getType();
    }

    @Override
    protected void onResponseCallback(boolean isSuccess, BaseResult<RentDetailBean> rentDetailBeanBaseResult, CMRequest.HttpError httpError, boolean isFromCache) {
        super.onResponseCallback(isSuccess, rentDetailBeanBaseResult, httpError, isFromCache);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected ParamType getCommonParam() {
        return super.getCommonParam();
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> treeMap) {
        // super.addUrlParam is not called, so rlid is the only URL parameter this override adds.
        treeMap.put("rlid", orderId);

    }

    /**
     * Must be called before the request runs for the id to reach the URL.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
