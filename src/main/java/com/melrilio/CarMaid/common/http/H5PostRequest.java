/*
 * Sends a POST for an H5 page, with the URL and body parameters given at run time. isNewWay
 * selects COMMON_NEW when true and COMMON otherwise for the CMPostRequest base. The response is
 * read as BaseResult<Object>.
 */
package com.melrilio.CarMaid.common.http;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * @description H5页面发起的POST请求，地址和参数由页面传入
 */
public class H5PostRequest extends CMPostRequest<BaseResult<Object>> {

    private boolean mIsNewWay;
    private String mUrl;
    private TreeMap<String, String> mParams;

    /**
     * @param isNewWay 是否按新接口的方式加公共参数
     */
    public H5PostRequest(Available available, boolean isNewWay, IResponseCallback<BaseResult<Object>> responseCallback) {
        super(available, responseCallback);
        mIsNewWay = isNewWay;
    }

    public void setmUrl(String url) {
        mUrl = url;
    }

    public void setmParams(TreeMap<String, String> params) {
        mParams = params;
    }

    //页面传完整地址时不再拼主域名
    @Override
    protected boolean hasHost() {
        return mUrl.startsWith("http");
    }

    @Override
    protected String getUrlEndPath() {
        return mUrl;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // Requires a non-null map from setmParams, because putAll(null) throws. Its entries win
        // over body parameters of the same name already present.
        params.putAll(mParams);
    }

    @Override
    protected ParamType getCommonParam() {
        return mIsNewWay ? ParamType.COMMON_NEW : ParamType.COMMON;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<Object>>() {
        }.getType();
    }
}
