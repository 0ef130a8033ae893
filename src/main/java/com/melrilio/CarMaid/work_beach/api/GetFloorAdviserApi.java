/*
 * Requests the landing-adviser billboard by GET on a fixed path. The query comes from a map
 * supplied through setParams plus the COMMON_NEW common set, and the reply is parsed as
 * BaseResult<FloorAdviserDetailsResult>.
 */
package com.melrilio.CarMaid.work_beach.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_beach.beannew.FloorAdviserDetailsResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * 落地顾问详情
 */

public class GetFloorAdviserApi extends CMGetRequest<BaseResult<FloorAdviserDetailsResult>> {

    private static final String END_PATH = "/api/MyWorkingPlatformOne/GetLandingAdviserBillboardAdvisernum";

    /**
     * Kept by reference and read only when addUrlParam runs, so edits made to the map before that
     * point take effect.
     */
    private Map<String, String> mParams;

    public GetFloorAdviserApi(Available av, IResponseCallback<BaseResult<FloorAdviserDetailsResult>> iResponseCallback) {
        super(av, iResponseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<FloorAdviserDetailsResult>>() {
        }.getType();
    }

    public void setParams(Map<String, String> params) {
        mParams = params;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }

    /**
     * With no null check, setParams must come first or putAll throws NullPointerException. Each
     * entry then replaces any equal key already present in param.
     */
    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        param.putAll(mParams);
    }
}
