/*
 * Issues a GET on a fixed dealer marketing state-change path with no query parameters of its own,
 * only the COMMON_NEW common set. The reply is parsed as BaseResult<YesterdayReportListResult>,
 * and the constructor's callback is passed straight to CMGetRequest.
 */
package com.melrilio.CarMaid.work_beach.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_beach.beannew.YesterdayReportListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetAdviserTodayApi extends CMGetRequest<BaseResult<YesterdayReportListResult>> {

    private static final String END_PATH = "/api/MyWorkingPlatformOne/GetDealerMarketingStateChange";

    public GetAdviserTodayApi(Available av, IResponseCallback<BaseResult<YesterdayReportListResult>> iResponseCallback) {
        super(av, iResponseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        // Gson needs this full generic type at runtime, and the anonymous subclass is what
        // preserves it past erasure.
        return new TypeToken<BaseResult<YesterdayReportListResult>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
