package com.melrilio.CarMaid.dealer_change.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.dealer_change.api.param.PostDealerChangeCreateParams;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * Submits a new dealer change application by POST, with the shared COMMON_NEW parameters. The form
 * fields come from the params object given to setParams, and the reply is parsed as a raw
 * BaseResult with no typed payload.
 */
public class PostDealerChangeCreateInfoApi extends CMPostRequest<BaseResult> {

    private static final String END_PATH = "/api/DealerInfoChange/DealerInfoChangeApply";

    private PostDealerChangeCreateParams mParams;

    public PostDealerChangeCreateInfoApi(Available available, IResponseCallback<BaseResult> callback) {
        super(available, callback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // When no params were set, no form fields are added here, and the POST carries only what
        // the base class supplies.
        if (mParams == null) {
            return;
        }

        params.putAll(mParams.toMap());
    }

    /**
     * The params are read only when addPostParams runs, so they must be set before it.
     */
    public void setParams(PostDealerChangeCreateParams params) {
        mParams = params;
    }


    @Override
    protected Type getJsonParseType() {
        // BaseResult is used without a type argument, so any data the reply carries is not parsed
        // into a specific class.
        return new TypeToken<BaseResult>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
