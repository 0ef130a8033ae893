/*
 * Builds a GET request for the work assistant item. It copies every entry of a
 * GetWorkAssistantParams object into the query map and parses the reply into BaseResult wrapping
 * WorkAssistantResult. Call setParams before the request is built; a later call replaces the whole
 * parameter object rather than merging into it.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.my_dealer.bean.WorkAssistantResult;
import com.melrilio.CarMaid.work_beach.api.param.GetWorkAssistantParams;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetWorkAssistantApi extends CMGetRequest<BaseResult<WorkAssistantResult>> {
    private static final String END_PATH = "/api/WorkAssistant/GetWorkAssistantItem";

    private GetWorkAssistantParams mParams;

    public GetWorkAssistantApi(Available available, IResponseCallback<BaseResult<WorkAssistantResult>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // With no params set, nothing is added to the query here, and no exception is raised.
        if (mParams != null) {
            param.putAll(mParams.toMap());
        }
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    public void setParams(GetWorkAssistantParams mParams) {
        this.mParams = mParams;
    }

    @Override
    protected boolean needCache() {
        return true;
    }

    @Override
    protected java.lang.reflect.Type getJsonParseType() {
        return new TypeToken<BaseResult<WorkAssistantResult>>() {
        }.getType();
    }
}
