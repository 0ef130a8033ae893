/*
 * Defines a GET request for the dealer marketing-state-change endpoint, and its reply is parsed
 * into BaseResult<YesterdayReportListResult>. Unlike the sales request, it adds no URL parameters
 * of its own. It enables the base class's caching and selects the COMMON_NEW common-parameter
 * type.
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

public class GetYesterdayReportApi extends CMGetRequest<BaseResult<YesterdayReportListResult>> {
    private static final String END_PATH = "/api/MyWorkingPlatformOne/GetDealerMarketingStateChange";

    public GetYesterdayReportApi(Available available, IResponseCallback<BaseResult<YesterdayReportListResult>> iResponseCallback) {
        super(available, iResponseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<YesterdayReportListResult>>() {
        }.getType();
    }


    @Override
    protected boolean needCache() {
        // Returning true switches on whatever response caching the CMGetRequest base applies for
        // this endpoint.
        return true;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
