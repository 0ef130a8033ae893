/*
 * GET request for the contact list: it gives the CMGetRequest base its endpoint path and the Gson
 * parse type, and the base does the sending and delivers the reply to the callback.
 */
package com.melrilio.CarMaid.linkman.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.linkman.bean.LinkManListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetLinkManListApi extends CMGetRequest<BaseResult<LinkManListResult>> {

    private static final String END_PATH = "/api/FactoryDealer/GetFacLinkByCondition";

    public GetLinkManListApi(Available available, IResponseCallback<BaseResult<LinkManListResult>> callback){
        super(available, callback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps the generic arguments that erasure would drop
        // from a plain class literal.
        return new TypeToken<BaseResult<LinkManListResult>>() {
        }.getType();
    }

}
