/*
 * GET request for one feedback entry. The caller sets qid, the base request adds it as a URL
 * parameter, and the reply is parsed into a BaseResult wrapping a FeedbackBean.
 */
package com.melrilio.CarMaid.tool_box.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.tool_box.bean.FeedbackBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 获取反馈详细信息
 */

public class GetFeedbackDetailApi extends CMGetRequest<BaseResult<FeedbackBean>> {
    private static final String URL = "/api/QuestionFeedback/GetQuestionFeedbackById";

    public GetFeedbackDetailApi(Available available, IResponseCallback<BaseResult<FeedbackBean>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // setQid must be called before the request runs; otherwise qid is put into the map as
        // null.
        param.put("qid", qid);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        // The TypeToken subclass captures BaseResult<FeedbackBean> at runtime so the payload
        // parses as a FeedbackBean.
        return new TypeToken<BaseResult<FeedbackBean>>(){}.getType();
    }


    private String qid;
    public void setQid(String qId) {
        qid = qId;
    }
}
