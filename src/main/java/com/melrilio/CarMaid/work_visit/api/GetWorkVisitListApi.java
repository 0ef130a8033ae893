/*
 * Requests one page of visit plans with a GET to GetVisitPlanList. The paging and expected-time
 * filter come from a GetWorkVisitListParams passed to setParams. Its expecttime, pageindex and
 * pagesize entries are merged into the query, and the reply is parsed as a BaseResult wrapping
 * WorkVisitListResult.
 */
package com.melrilio.CarMaid.work_visit.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_visit.api.param.GetWorkVisitListParams;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 获取拜访计划
 */
public class GetWorkVisitListApi extends CMGetRequest<BaseResult<WorkVisitListResult>> {

    private static final String END_PATH = "/api/CommTaskController/GetVisitPlanList";

    private GetWorkVisitListParams mParams;

    public GetWorkVisitListApi(Available available, IResponseCallback<BaseResult<WorkVisitListResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        if (param != null) {
            // putAll replaces any key already present. For example, an earlier pageindex entry
            // gives way to this object's value.
            param.putAll(mParams.toMap());
        }
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<WorkVisitListResult>>() {
        }.getType();
    }


    /**
     * Only the reference is kept, so edits made to the params object before the request builds its
     * URL are still sent.
     */
    public void setParams(GetWorkVisitListParams params) {
        this.mParams = params;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
