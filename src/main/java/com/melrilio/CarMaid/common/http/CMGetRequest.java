/*
 * Specialises CMRequest for GET calls. Subclasses supply only the path end and extra query params.
 * The shared CMRequestParamBuilder adds the common parameter set chosen by getCommonParam(). Each
 * outcome goes to an optional IResponseCallback as a cache success, a network success or a
 * failure.
 */
package com.melrilio.CarMaid.common.http;

import com.melrilio.CarMaid.common.ContextProvider;

import java.util.Map;
import java.util.TreeMap;

/**
 * @description 通用请求构建类
 */
public abstract class CMGetRequest<T> extends CMRequest<T> {

    private IResponseCallback<T> mResponseCallback;


    public CMGetRequest(Available available, IResponseCallback<T> responseCallback) {
        super("GET", available);
        mResponseCallback = responseCallback;
    }


    /**
     * Final, so GET subclasses vary the path only through getUrlEndPath(); CMRequest.getUrl()
     * still decides the host.
     */
    @Override
    protected final String getUrlPath() {
        return getUrlEndPath();
    }

    @Override
    protected void onResponseCallback(boolean success, T t, HttpError error, boolean isFromCache) {
        // With no callback the outcome is ignored. Successes are split by isFromCache so callers
        // can tell stored data from fresh data.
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
        // A new builder runs on each call: first the common params for getCommonParam(), then
        // whatever addUrlParam() adds through the builder callback. The result is a TreeMap, so
        // its keys iterate in sorted order.
        CMRequestParamBuilder requestParamBuilder = new CMRequestParamBuilder(ContextProvider.getContext());
        TreeMap<String, String> urlParams = requestParamBuilder.build(getCommonParam(), new CMRequestParamBuilder.IAddParamsCallback() {
            @Override
            public void addParams(TreeMap<String, String> params) {
                addUrlParam(params);
            }
        }).getResult();
        return urlParams;
    }

    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }


    protected abstract String getUrlEndPath();

    protected void addUrlParam(TreeMap<String, String> param) {
    }
}
