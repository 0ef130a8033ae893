/*
 * Requests a dealer list for a work-assistant item by GET on a fixed path, with query entries
 * taken from a WorkAssistantDealerParams object's toMap result. It does not override
 * getCommonParam, so whatever default the base request uses applies here.
 */
package com.melrilio.CarMaid.work_beach.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.my_dealer.bean.DealerListResult;
import com.melrilio.CarMaid.work_beach.api.param.WorkAssistantDealerParams;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 获取经销商列表
 */

public class GetDealerListByWorkAssistantApi extends CMGetRequest<BaseResult<DealerListResult>> {

    private static final String END_PATH = "/api/WorkAssistant/GetDealerListByWorkAssistantItem";
    private WorkAssistantDealerParams mParams;

    public GetDealerListByWorkAssistantApi(Available av, IResponseCallback<BaseResult<DealerListResult>> iResponseCallback) {
        super(av, iResponseCallback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // The null guard lets the request go out with no parameters of its own when setParams was
        // never called, instead of failing in putAll.
        if (mParams != null) {
            param.putAll(mParams.toMap());
        }

    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<DealerListResult>>() {
        }.getType();
    }

    public void setParams(WorkAssistantDealerParams params) {
        mParams = params;
    }
}
