/*
 * GET request for one page of feedback history. The paging values from GetFeedbackListParams are
 * copied into the URL parameters, and the reply is parsed as a BaseResult around a
 * FeedbackListResult.
 */
package com.melrilio.CarMaid.tool_box.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.tool_box.api.params.GetFeedbackListParams;
import com.melrilio.CarMaid.tool_box.bean.FeedbackListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 查询反馈列表
 */

public class GetFeedbackListApi extends CMGetRequest<BaseResult<FeedbackListResult>> {

    private static final String URL = "/api/QuestionFeedback/GetQuestionFeedbackList";

    public GetFeedbackListApi(Available available, IResponseCallback<BaseResult<FeedbackListResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // Without params, no pageindex or pagesize key is sent at all.
        if (null != params) {
            // The values are read when the base request asks for URL parameters, not when
            // setParams is called, so changes made to params before that point are sent.
            param.putAll(params.toMap());
        }

    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<FeedbackListResult>>(){}.getType();
    }

    private GetFeedbackListParams params;
    /**
     * Stores the reference as given, not a copy.
     */
    public void setParams(GetFeedbackListParams params) {
        this.params = params;
    }
}
