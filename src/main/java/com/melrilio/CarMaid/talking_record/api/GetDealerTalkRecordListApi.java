package com.melrilio.CarMaid.talking_record.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.talking_record.api.param.GetDealerTalkRecordListParams;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 经销商沟通记录列表
 */

public class GetDealerTalkRecordListApi extends CMGetRequest<BaseResult<TalkRecordListResult>> {
    /**
     * The endpoint path; the base class resolves the full address.
     */
    private static final String                      URL    = "/api/TalkingRecordNew/GetTalkingRecordListByDealerId";
    /**
     * Optional query filters. When null, only the base class's own parameters are sent.
     */
    private              GetDealerTalkRecordListParams params;

    /**
     * Builds a GET request for one dealer's communication records. All query values come from a
     * GetDealerTalkRecordListParams object that is flattened with toMap. The reply is parsed into
     * a BaseResult of TalkRecordListResult.
     */
    public GetDealerTalkRecordListApi(Available available,
                                      IResponseCallback<BaseResult<TalkRecordListResult>> responseCallback) {

        super(available, responseCallback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        if (params != null) {
            // Copies every filter entry into the shared parameter map. An entry whose key is
            // already present overwrites the earlier value.
            param.putAll(params.toMap());
        }
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        // Uses an anonymous subclass to capture the generic type for Gson.
        return new TypeToken<BaseResult<TalkRecordListResult>>() {
        }.getType();
    }

    /**
     * Must be called before the request is sent for the filters to take effect.
     */
    public void setParams(GetDealerTalkRecordListParams params) {
        this.params = params;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
