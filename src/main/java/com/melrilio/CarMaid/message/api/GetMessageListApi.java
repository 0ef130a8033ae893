/*
 * Describes the HTTP GET that fetches one page of messages. The base request takes the end path,
 * the common-parameter kind and a Gson type from here, and asks addUrlParam for the query values.
 * Without setParams, addUrlParam adds no paging or filter values.
 */
package com.melrilio.CarMaid.message.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.message.api.param.GetMessageListParams;
import com.melrilio.CarMaid.message.bean.MessageListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 获取消息列表
 */
public class GetMessageListApi extends CMGetRequest<BaseResult<MessageListResult>> {

    private static final String END_PATH = "/api/MessageDeliveryRecord/GetMessageDeliveryRecordList";
    /**
     * Holds the caller's object itself, not a copy.
     */
    private GetMessageListParams mParams;

    public GetMessageListApi(Available provider, IResponseCallback<BaseResult<MessageListResult>> responseCallback) {
        super(provider, responseCallback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> paramMap) {
        if (null != mParams) {
            paramMap.putAll(mParams.toMap());
        }
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps the full generic type so Gson can parse the
        // wrapped result.
        return new TypeToken<BaseResult<MessageListResult>>() {
        }.getType();
    }

    public void setParams(GetMessageListParams params) {
        mParams = params;
    }
}
