/*
 * Asks the server to send a password-reset message for a dealer. It posts the dealer id and mobile
 * number and decodes the reply into BaseResult wrapping ResetPwdInfo. Both values are set through
 * setmDealerId and setmMobile before the request runs, and it uses the COMMON_NEW common-parameter
 * type.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.my_dealer.bean.ResetPwdInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 重置密码的api
 */
public class ResetPwdApi extends CMPostRequest<BaseResult<ResetPwdInfo>> {

    private static final String URL = "/api/DealerNew/SendMsgForResetPwd";

    private String mDealerId;
    private String mMobile;

    public ResetPwdApi(Available available, IResponseCallback<BaseResult<ResetPwdInfo>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // Both values are plain strings put as given, so an unset one becomes a null map value.
        // The TreeMap orders keys, placing "dealerid" before "mobile".
        params.put("dealerid", mDealerId);
        params.put("mobile", mMobile);
    }

    @Override
    protected java.lang.reflect.Type getJsonParseType() {
        return new TypeToken<BaseResult<ResetPwdInfo>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }

    public void setmDealerId(String mDealerId) {
        this.mDealerId = mDealerId;
    }

    public void setmMobile(String mMobile) {
        this.mMobile = mMobile;
    }
}
