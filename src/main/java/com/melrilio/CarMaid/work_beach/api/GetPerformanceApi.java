/*
 * Requests the performance list by GET on a fixed path. The integer from setTimeType is sent as
 * the "timetype" query parameter, the COMMON_NEW common set is requested, and the needCache hook
 * returns true.
 */
package com.melrilio.CarMaid.work_beach.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_beach.beannew.PerformanceListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 业绩板块
 */

public class GetPerformanceApi extends CMGetRequest<BaseResult<PerformanceListResult>> {

    private static final String END_PATH = "/api/MyWorkingPlatformOne/GetPerformance";

    /**
     * Defaults to 0, so a request sent without calling setTimeType carries timetype=0.
     */
    private int mTimeType;

    public GetPerformanceApi(Available av, IResponseCallback<BaseResult<PerformanceListResult>> iResponseCallback) {
        super(av, iResponseCallback);
    }

    /**
     * String.valueOf turns the int into its decimal text; for example, 3 becomes "3" and -1
     * becomes "-1".
     */
    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        param.put("timetype", String.valueOf(mTimeType));
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<PerformanceListResult>>() {
        }.getType();
    }

    public void setTimeType(int timetype) {
        mTimeType = timetype;
    }

    /**
     * Returning true opts into the base request's needCache hook.
     */
    @Override
    protected boolean needCache() {
        return true;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
