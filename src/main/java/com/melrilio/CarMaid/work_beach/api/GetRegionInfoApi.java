/*
 * Requests the area-manager working-platform result by GET on a fixed path. The id from
 * setRegionId is sent under the query key "areaid", and the COMMON_NEW common set is requested.
 */
package com.melrilio.CarMaid.work_beach.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_beach.bean.RegionInfoResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetRegionInfoApi extends CMGetRequest<BaseResult<RegionInfoResult>> {

    private static final String END_PATH = "/api/MyWorkingPlatform/MyWorkingPlatformAreaManager";
    /**
     * Null until setRegionId runs; the TreeMap still receives the "areaid" key, just with a null
     * value.
     */
    private String mRegionId;

    public GetRegionInfoApi(Available av, IResponseCallback<BaseResult<RegionInfoResult>> iResponseCallback) {
        super(av, iResponseCallback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        param.put("areaid", mRegionId);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps RegionInfoResult as BaseResult's type argument
        // for Gson.
        return new TypeToken<BaseResult<RegionInfoResult>>() {
        }.getType();
    }

    public void setRegionId(String regionId) {
        mRegionId = regionId;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
