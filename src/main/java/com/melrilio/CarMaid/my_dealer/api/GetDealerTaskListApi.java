/*
 * Builds a GET request for the task list of one dealer, sending a dealer id and a dealer status as
 * query parameters, and parses the reply into a BaseResult holding a TaskListResult. Both values
 * are plain strings set through setters that keep the m prefix of their fields.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.my_dealer.bean.TaskListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetDealerTaskListApi extends CMGetRequest<BaseResult<TaskListResult>> {
    private static final String URL = "/api/ScheduleTaskNew/GetDealerTaskListNew";

    private String mDealerId;
    private String mDealerStatus;

    public GetDealerTaskListApi(Available available, IResponseCallback<BaseResult<TaskListResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // Both keys are always written, and an unset field is stored as a null value. The TreeMap
        // keeps dealerid before dealerstatus by key order.
        param.put("dealerid",mDealerId);
        param.put("dealerstatus",mDealerStatus);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<TaskListResult>>() {
        }.getType();
    }

    public void setmDealerId(String mDealerId) {
        this.mDealerId = mDealerId;
    }

    public void setmDealerStatus(String mDealerStatus) {
        this.mDealerStatus = mDealerStatus;
    }
}
