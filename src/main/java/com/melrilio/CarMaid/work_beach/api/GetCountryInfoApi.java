/*
 * Requests the country-wide summary with a GET on a fixed path that carries no query parameters of
 * its own, only the COMMON_NEW common set. The reply is parsed into BaseResult<CountryInfoResult>,
 * and the constructor's callback goes straight to CMGetRequest.
 */
package com.melrilio.CarMaid.work_beach.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_beach.bean.CountryInfoResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 全国汇总
 */

public class GetCountryInfoApi extends CMGetRequest<BaseResult<CountryInfoResult>> {

    private static final String END_PATH = "/api/MyWorkingPlatform/MyWorkingPlatformCountryManager";

    public GetCountryInfoApi(Available av, IResponseCallback<BaseResult<CountryInfoResult>> iResponseCallback) {
        super(av, iResponseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass preserves the generic argument so Gson can produce the
        // nested CountryInfoResult.
        return new TypeToken<BaseResult<CountryInfoResult>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
