/*
 * Specialises CMRequest for POST calls. Parameter building and callback dispatch match
 * CMGetRequest, except that body params come from the required addPostParams() and getUrlPath()
 * stays overridable. The params map is handed to HttpRequest together with the "POST" method
 * string.
 */
package com.melrilio.CarMaid.common.http;

import com.melrilio.CarMaid.common.ContextProvider;

import java.util.Map;
import java.util.TreeMap;

/**
 * @description 通用请求构建类
 */
public abstract class CMPostRequest<T> extends CMRequest<T> {

    private IResponseCallback<T> mResponseCallback;

    public CMPostRequest(Available available, IResponseCallback<T> responseCallback) {
        super("POST", available);
        mResponseCallback = responseCallback;
    }

    @Override
    protected String getUrlPath() {
        return getUrlEndPath();
    }

    @Override
    protected void onResponseCallback(boolean success, T t, CMRequest.HttpError error, boolean isFromCache) {
        // A null callback drops the outcome. Otherwise successes go to successFromCache or
        // successFromNetWork according to isFromCache, and failures carry the mapped HttpError.
        if (success) {
            if (mResponseCallback != null) {
                if (isFromCache) {
                    mResponseCallback.successFromCache(t);
                } else {
                    mResponseCallback.successFromNetWork(t);
                }
            }
        } else {
            if (mResponseCallback != null) {
                mResponseCallback.failed(error);
            }
        }

    }


    @Override
    protected Map<String, String> getRequestParams() {
        // Common params for getCommonParam() go in first, then addPostParams() adds
        // request-specific ones to the same TreeMap, so a subclass can overwrite a common key.
        CMRequestParamBuilder requestParamBuilder = new CMRequestParamBuilder(ContextProvider.getContext());
        TreeMap<String, String> params = requestParamBuilder.build(getCommonParam(), new CMRequestParamBuilder.IAddParamsCallback() {
            @Override
            public void addParams(TreeMap<String, String> params) {
                addPostParams(params);
            }
        }).getResult();
        return params;
    }


    /**
     * Override to pick a different common parameter set; the default is COMMON_NEW.
     */
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }


    protected abstract void addPostParams(TreeMap<String, String> params);


    /**
     * 加地址后缀
     */
    protected abstract  String getUrlEndPath();

}
