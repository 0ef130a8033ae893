/*
 * Builds a GET request for a dealer's pending tasks. The dealerid parameter comes from
 * setDealerId, and the JSON reply is parsed into a BaseResult of TalkRecordTaskResult. The dealer
 * id must be set before the request builds its URL parameters.
 */
package com.melrilio.CarMaid.talking_record.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordTaskResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 未完成任务列表
 */

public class GetUnfinishedTaskListApi extends CMGetRequest<BaseResult<TalkRecordTaskResult>> {
    private static final String END_PATH = "/api/DealerNew/GetTaskWaitingListByDealerID";
    private              String dealerId;

    public GetUnfinishedTaskListApi(Available available,
                                    IResponseCallback<BaseResult<TalkRecordTaskResult>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // Reads the field at build time. If it was never set, the value is null.
        param.put("dealerid", dealerId);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps the generic type for Gson.
        return new TypeToken<BaseResult<TalkRecordTaskResult>>() {
        }.getType();
    }

    /**
     * Call this before sending so that the request targets the right dealer.
     */
    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
