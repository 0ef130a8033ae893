/*
 * Sends a new communication record as a POST request. The form fields come from
 * PostTalkRecordParams.toMap, and the reply is parsed as a BaseResult with an untyped Object
 * payload. setParams must be called before the request builds its POST body.
 */
package com.melrilio.CarMaid.talking_record.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.talking_record.api.param.PostTalkRecordParams;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 新建沟通记录接口
 */

public class PostAddTalkRecordApi extends CMPostRequest<BaseResult<Object>> {
    protected static String               END_PATH = "/api/TalkingRecordNew/NewTalkingRecord";
    /**
     * Must be set through setParams before the request runs.
     */
    private          PostTalkRecordParams mParams;

    public PostAddTalkRecordApi(Available available, IResponseCallback<BaseResult<Object>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {

        // mParams is dereferenced directly here, so setParams must already have been called.
        params.putAll(mParams.toMap());
    }


    @Override
    protected Type getJsonParseType() {
        // The payload stays an untyped Object, so callers can rely only on the BaseResult wrapper
        // fields.
        return new TypeToken<BaseResult<Object>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }

    public void setParams(PostTalkRecordParams params) {
        mParams = params;
    }
}
