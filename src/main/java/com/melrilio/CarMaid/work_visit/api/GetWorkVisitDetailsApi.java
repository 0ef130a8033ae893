/*
 * Fetches visit plan details with a GET to GetVisitPlanDetailById. The caller builds a
 * GetWorkVisitDetailsParams and passes it to setParams. The addUrlParam hook merges its single
 * visitid entry into the query parameters, and the reply is parsed as a BaseResult wrapping
 * WorkVisitDetailsResult.
 */
package com.melrilio.CarMaid.work_visit.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_visit.api.param.GetWorkVisitDetailsParams;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitDetailsResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 获取拜访计划详情页数据
 */
public class GetWorkVisitDetailsApi extends CMGetRequest<BaseResult<WorkVisitDetailsResult>> {

    private static final String END_PATH = "/api/CommTaskController/GetVisitPlanDetailById";

    private GetWorkVisitDetailsParams mParams;

    public GetWorkVisitDetailsApi(Available available, IResponseCallback<BaseResult<WorkVisitDetailsResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // A null map is skipped, but mParams is used with no check, so setParams must run before
        // this hook or toMap throws a NullPointerException.
        if (param != null) {
            param.putAll(mParams.toMap());
        }
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        // The TypeToken subclass keeps the nested type, so Gson builds WorkVisitDetailsResult
        // rather than a plain map.
        return new TypeToken<BaseResult<WorkVisitDetailsResult>>() {
        }.getType();
    }

    public void setParams(GetWorkVisitDetailsParams params) {
        this.mParams = params;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
