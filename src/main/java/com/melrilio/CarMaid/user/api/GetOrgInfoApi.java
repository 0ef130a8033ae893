/*
 * GET request for the organisation tree, with the reply parsed as BaseResult<OrgInfo> whose nodes
 * nest through their items lists. It adds no query parameters of its own, so only the base's
 * common set is sent.
 */
package com.melrilio.CarMaid.user.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** 选择组织机构的接口
 *
 */
public class GetOrgInfoApi extends CMGetRequest<BaseResult<OrgInfo>>{

    private final static String END_PATH = "/api/DealerFallCityController/DealerFallCityManager";

    public GetOrgInfoApi(Available available, IResponseCallback<BaseResult<OrgInfo>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<OrgInfo>>(){}.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        // This selects the COMMON_NEW common parameter set instead of the base default.
        return ParamType.COMMON_NEW;
    }
}
