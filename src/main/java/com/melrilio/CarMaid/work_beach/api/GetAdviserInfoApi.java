/*
 * Requests adviser info for one adviser by GET on a fixed path. The id set through setAdviserId is
 * sent as the "adviserid" query parameter, and the COMMON_NEW common set is requested.
 */
package com.melrilio.CarMaid.work_beach.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_beach.bean.AdviserInfoResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 顾问信息
 */

public class GetAdviserInfoApi extends CMGetRequest<BaseResult<AdviserInfoResult>> {

    private static final String END_PATH = "/api/MyWorkingPlatform/MyWorkingPlatformPerson";

    /**
     * Stays null until setAdviserId runs; TreeMap accepts null values, so the "adviserid" key is
     * still added, with a null value.
     */
    private String mAdviserId;

    public GetAdviserInfoApi(Available av, IResponseCallback<BaseResult<AdviserInfoResult>> iResponseCallback) {
        super(av, iResponseCallback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        param.put("adviserid", mAdviserId);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps the generic argument that erasure drops, letting
        // Gson build the nested AdviserInfoResult.
        return new TypeToken<BaseResult<AdviserInfoResult>>() {
        }.getType();
    }

    public void setAdviserId(String adviserId) {
        mAdviserId = adviserId;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
