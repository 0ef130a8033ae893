/*
 * Builds a GET request with no endpoint-specific parameters that fetches the list of dealer task
 * types, parsed into a BaseResult wrapping a BaseWrapList of DealerTaskTypeBean. It overrides only
 * the path and the parse type, so any query parameters come from CMGetRequest alone.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.bean.BaseWrapList;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.my_dealer.bean.DealerTaskTypeBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetDealerTaskTypesApi extends CMGetRequest<BaseResult<BaseWrapList<DealerTaskTypeBean>>> {

    private static final String URL = "/api/DealerNew/GetDealerTaskTypeList";


    public GetDealerTaskTypesApi(Available available, IResponseCallback<BaseResult<BaseWrapList<DealerTaskTypeBean>>> callback) {
        super(available, callback);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<BaseWrapList<DealerTaskTypeBean>>>() {
        }.getType();
    }
}
