/*
 * Fetches the unread message delivery-record count with a GET on a fixed path. It adds no query
 * parameters of its own beyond the COMMON_NEW common set and parses the reply as
 * BaseResult<MessageNumResult>.
 */
package com.melrilio.CarMaid.work_beach.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_beach.bean.MessageNumResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获取消息未读数量
 */

public class GetMessageNumApi extends CMGetRequest<BaseResult<MessageNumResult>> {

    private static final String END_PATH = "/api/MessageDeliveryRecord/GetMessageDeliveryRecordNoReadNum";

    public GetMessageNumApi(Available av, IResponseCallback<BaseResult<MessageNumResult>> iResponseCallback) {
        super(av, iResponseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps the generic type past erasure so Gson can fill
        // the nested MessageNumResult.
        return new TypeToken<BaseResult<MessageNumResult>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
