/*
 * Configures a GET request that loads one work task by id, parsed into a WorkTaskBean inside
 * BaseResult. The base GET class asks these overrides for the path, the URL parameters, the parse
 * type and the common-parameter choice. setTaskId should come before the URL is built.
 */
package com.melrilio.CarMaid.work_task.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_task.bean.WorkTaskBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetWorkTaskDetailApi extends CMGetRequest<BaseResult<WorkTaskBean>> {

    private static final String END_PATH = "/api/CommTaskController/GetTaskDetailById";
    private int mTaskId;

    public GetWorkTaskDetailApi(Available available, IResponseCallback<BaseResult<WorkTaskBean>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // The int id is sent as text. If setTaskId was never called, the field keeps its default
        // and "taskid" is sent as "0".
        param.put("taskid", String.valueOf(mTaskId));
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<WorkTaskBean>>() {
        }.getType();
    }

    public void setTaskId(int taskId) {
        mTaskId = taskId;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
