/*
 * Creates a visit plan with a POST to AddVisitPlan. The caller fills a PostWorkVisitCreateParams
 * and hands it to setParams. addPostParams then copies its dealerid, expecttime and remark entries
 * into the form body. The reply is parsed as a BaseResult wrapping WorkVisitCreateResult, a class
 * that declares no fields.
 */
package com.melrilio.CarMaid.work_visit.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_visit.api.param.PostWorkVisitCreateParams;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitCreateResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 创建拜访计划
 */
public class PostWorkVisitCreateApi extends CMPostRequest<BaseResult<WorkVisitCreateResult>> {

    protected static String END_PATH = "/api/CommTaskController/AddVisitPlan";

    private PostWorkVisitCreateParams mParams;

    public PostWorkVisitCreateApi(Available available, IResponseCallback<BaseResult<WorkVisitCreateResult>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // Neither params nor mParams is null-checked here, so setParams must be called first or
        // toMap throws a NullPointerException.
        params.putAll(mParams.toMap());
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<WorkVisitCreateResult>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }

    public void setParams(PostWorkVisitCreateParams params) {
        this.mParams = params;
    }
}
