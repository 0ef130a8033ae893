/*
 * Defines a GET request to the endpoint that returns carmanager users tied to the rental order
 * list, parsed into the same BaseResult<CarmanagerUserListBean> as the unfiltered user list
 * request. It adds no URL parameters of its own, and the response callback, common parameters and
 * URL parameters are all left to the base request.
 */
package com.melrilio.CarMaid.rent.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.CMRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.rent.bean.CarmanagerUserListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 取得車管家用戶列表
 */

public class GetCarmanagerUserListByFilterApi extends CMGetRequest<BaseResult<CarmanagerUserListBean>> {
    /**
     * Only the path part; getUrlEndPath hands it to the base request.
     */
    private final String URL = "/api/RentalLeads/GetCarmanagerUserListByRentalLeadsOrderList";

    public GetCarmanagerUserListByFilterApi(Available available, IResponseCallback<BaseResult<CarmanagerUserListBean>> callback) {
        super(available, callback);
    }

    @Override
    protected Type getJsonParseType() {
        // Same parse type as the unfiltered user list request, so both can share one callback
        // type.
        return new TypeToken<BaseResult<CarmanagerUserListBean>>() {
        }.getType();
    }

    @Override
    protected void onResponseCallback(boolean isSuccess, BaseResult<CarmanagerUserListBean> carmanagerUserListBeanBaseResult, CMRequest.HttpError httpError, boolean isFromCache) {
        super.onResponseCallback(isSuccess, carmanagerUserListBeanBaseResult, httpError, isFromCache);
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
        super.addUrlParam(treeMap);
    }
}
