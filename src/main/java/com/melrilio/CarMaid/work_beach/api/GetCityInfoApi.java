/*
 * Requests the city-manager working-platform result by GET on a fixed path. The id given to
 * setCityId is sent as the "cityid" query parameter, and the COMMON_NEW common set is requested.
 */
package com.melrilio.CarMaid.work_beach.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_beach.bean.CityInfoResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetCityInfoApi extends CMGetRequest<BaseResult<CityInfoResult>> {

    private static final String END_PATH = "/api/MyWorkingPlatform/MyWorkingPlatformCityManager";

    /**
     * Null until setCityId is called; calling it again before sending changes the id that
     * addUrlParam puts.
     */
    private String mCityId;

    public GetCityInfoApi(Available av, IResponseCallback<BaseResult<CityInfoResult>> iResponseCallback) {
        super(av, iResponseCallback);
    }

    /**
     * Overwrites any "cityid" already in param, since put replaces the value of an equal key.
     */
    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        param.put("cityid", mCityId);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<CityInfoResult>>() {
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
