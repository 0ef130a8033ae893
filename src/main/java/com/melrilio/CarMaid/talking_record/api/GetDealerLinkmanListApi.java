/*
 * Builds a GET request for a dealer's contact list. The dealer id is sent as the dealerid URL
 * parameter, and the JSON reply is parsed into a BaseResult wrapping LinkmanResult. setDealerId
 * must be called before the request builds its URL parameters, because addUrlParam reads the field
 * then.
 */
package com.melrilio.CarMaid.talking_record.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.talking_record.bean.LinkmanResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 经销商联系人列表接口
 */

public class GetDealerLinkmanListApi extends CMGetRequest<BaseResult<LinkmanResult>> {
    private static final String END_PATH = "/api/DealerNew/GetLinkList";
    private              String dealerId;

    public GetDealerLinkmanListApi(Available available, IResponseCallback<BaseResult<LinkmanResult>>
                                           responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // If setDealerId was never called, a null value is put under this key.
        param.put("dealerid", dealerId);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps the full generic type, which would otherwise be
        // erased, so Gson can parse the nested result.
        return new TypeToken<BaseResult<LinkmanResult>>() {
        }.getType();
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
