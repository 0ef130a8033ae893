/*
 * Configures a POST request that cancels one work task. The base POST class takes the endpoint
 * path, the posted fields, the JSON result type and the common-parameter choice from the overrides
 * here. setTaskId must be called before the fields are built, because addPostParams reads the
 * field at that point.
 */
package com.melrilio.CarMaid.work_task.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class CancelWorkTaskApi extends CMPostRequest<BaseResult<Object>> {

    protected static String END_PATH = "/api/CommTaskController/CancelTask";
    private String mTaskId;

    public CancelWorkTaskApi(Available available, IResponseCallback<BaseResult<Object>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // If no id was set, a null value is stored under "taskid".
        params.put("taskid", mTaskId);
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson parses into
        // BaseResult<Object> and not a raw type.
        return new TypeToken<BaseResult<Object>>() {

        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }
}
