/*
 * Cancels a visit by POSTing to the CancelVisit endpoint. The caller sets the visit id first. The
 * overridden hooks then give the base request the path, a one-entry body keyed visitid, the Gson
 * type for an untyped BaseResult, and the COMMON_NEW parameter kind.
 */
package com.melrilio.CarMaid.work_visit.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 取消拜访
 */
public class CancelWorkVisitApi extends CMPostRequest<BaseResult<Object>> {

    protected static String END_PATH = "/api/CommTaskController/CancelVisit";

    private String mVisitId;

    public CancelWorkVisitApi(Available available, IResponseCallback<BaseResult<Object>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // If setVisitId was never called this is null, and TreeMap still stores the entry with a
        // null value.
        params.put("visitid", mVisitId);
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps the generic argument that erasure would drop, so
        // Gson knows the full BaseResult type.
        return new TypeToken<BaseResult<Object>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }

    public void setVisitId(String visitId) {
        this.mVisitId = visitId;
    }
}
