/*
 * Configures a paged GET request for the work task list, returning a WorkTaskListResult inside
 * BaseResult. Every query value comes from a GetWorkTaskListParams object passed to setParams.
 * When the base GET class asks for URL parameters, the map from that object's toMap is copied in
 * whole, so the params object must be set first.
 */
package com.melrilio.CarMaid.work_task.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_task.api.param.GetWorkTaskListParams;
import com.melrilio.CarMaid.work_task.bean.WorkTaskListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetWorkTaskListApi extends CMGetRequest<BaseResult<WorkTaskListResult>> {

    private static final String END_PATH = "/api/CommTaskController/GetList";
    private GetWorkTaskListParams mParams;

    public GetWorkTaskListApi(Available available, IResponseCallback<BaseResult<WorkTaskListResult>> callback) {
        super(available, callback);
    }


    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        if (param != null) {
            // Only the incoming map is checked for null, not mParams. toMap also rewrites the
            // end-date fields of the params object, so building the URL changes that shared
            // object.
            param.putAll(mParams.toMap());
        }

    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<WorkTaskListResult>>() {}.getType();
    }

    public void setParams(GetWorkTaskListParams params) {
        mParams = params;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
