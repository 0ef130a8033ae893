/*
 * Sends a POST that asks the server whether a dealer's mobile number is already in use. The dealer
 * id and mobile go out as form fields, using the COMMON_NEW common-parameter type. The reply is
 * parsed as a raw BaseResult with no typed payload, so only the fields of BaseResult itself are
 * filled.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * title:检测电话是否重复
 */
public class PostCheckMobileApi extends CMPostRequest<BaseResult> {
    private static final String END_PATH = "/api/DealerInfoChange/CheckMobileRepeat";

    public PostCheckMobileApi(Available available, IResponseCallback<BaseResult> responseCallback) {
        super(available, responseCallback);
    }

    private long mDealerId;
    private String mDealerMobile;

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // The long id becomes a string by concatenation. If setDealerId was never called, it is
        // sent as "0"; an unset mobile is put as null.
        params.put("dealerid", mDealerId + "");
        params.put("mobile", mDealerMobile);
    }

    public void setDealerId(long mDealerId) {
        this.mDealerId = mDealerId;
    }

    public void setDealerMobile(String mDealerMobile) {
        this.mDealerMobile = mDealerMobile;
    }

    @Override
    protected java.lang.reflect.Type getJsonParseType() {
        return new TypeToken<BaseResult>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        // COMMON_NEW is shared with PostDealerInfoApi and ResetPwdApi; the other requests here
        // keep the base class's choice.
        return ParamType.COMMON_NEW;
    }
}
