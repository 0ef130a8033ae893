/*
 * Configures a GET request that fetches the advisers for one city, parsed into AdvisersResult
 * inside BaseResult. The base GET class takes the path, the URL parameters, the parse type and the
 * common-parameter choice from these overrides. setCityId must be called before the URL is built,
 * because addUrlParam reads the field at that point.
 */
package com.melrilio.CarMaid.work_task.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_task.bean.AdvisersResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetAdviserListApi extends CMGetRequest<BaseResult<AdvisersResult>> {

    private static final String END_PATH = "/api/CommTaskController/GetAdviserList";
    private String mCityId;

    public GetAdviserListApi(Available available, IResponseCallback<BaseResult<AdvisersResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // If no city id was set, a null value is stored under "cityid".
        param.put("cityid", mCityId);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<AdvisersResult>>() {

        }.getType();
    }

    public void setCityId(String cityId) {
        mCityId = cityId;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
