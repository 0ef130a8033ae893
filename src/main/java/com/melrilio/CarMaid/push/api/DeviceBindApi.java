/*
 * Builds the POST request that links a push device id and its token to the signed-in user. Callers
 * set both values and then call execute. The base request class asks this class for the path, the
 * parameters, the JSON parse type and the common-parameter kind.
 */
package com.melrilio.CarMaid.push.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 设备绑定登陆用户接口
 */
public class DeviceBindApi extends CMPostRequest<BaseResult<Object>> {


    /**
     * Relative path only, because getHost is not overridden here, unlike RegDeviceApi.
     */
    private static final String END_PATH = "/api/MyWorkingPlatformPush/DeviceBind";

    private String mDeviceId;
    private String mDeviceToken;

    public DeviceBindApi(Available available, IResponseCallback<BaseResult<Object>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // A setter that was not called leaves its value null. TreeMap accepts null values, and
        // this class removes no entries before sending.
        params.put("deviceid", mDeviceId);
        params.put("devicetoken", mDeviceToken);
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<Object>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public void setDeviceToken(String mDeviceToken) {
        this.mDeviceToken = mDeviceToken;
    }
}
