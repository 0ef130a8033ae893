/*
 * Submits a change to a dealer's basic information as a POST. All form fields come from a
 * PostDealerInfoParams object, and the request uses the COMMON_NEW common-parameter type. The
 * reply is parsed as an untyped BaseResult. Call setParams before the request builds its body.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.my_dealer.api.param.PostDealerInfoParams;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * title:车商信息提交
 */
public class PostDealerInfoApi extends CMPostRequest<BaseResult> {
    private static final String END_PATH = "/api/DealerInfoChange/BaseInfoChange";

    public PostDealerInfoApi(Available available, IResponseCallback<BaseResult> responseCallback) {
        super(available, responseCallback);
    }

    private PostDealerInfoParams mParams;

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // When no params were set, nothing is added here, rather than throwing.
        if (mParams != null) {
            params.putAll(mParams.toMap());
        }
    }

    public void setParams(PostDealerInfoParams params) {
        // A later call replaces the earlier parameter object entirely; its fields are not merged.
        mParams = params;
    }

    @Override
    protected java.lang.reflect.Type getJsonParseType() {
        return new TypeToken<BaseResult>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
