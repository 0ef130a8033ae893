/*
 * Sends a POST whose URL and body parameters come from JS through setUrl and setParams, parsed as
 * BaseResult<Object>. getCommonParam is not overridden, so CMPostRequest decides it.
 */
package com.melrilio.CarMaid.common.http;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * @description RN发起的POST请求，地址和参数由JS传入
 */
public class RNPostRequest extends CMPostRequest<BaseResult<Object>> {

    private String mUrl;
    private TreeMap<String, String> mParams;

    public RNPostRequest(Available available, IResponseCallback<BaseResult<Object>> responseCallback) {
        super(available, responseCallback);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setParams(TreeMap<String, String> params) {
        mParams = params;
    }

    //JS传完整地址时不再拼主域名
    @Override
    protected boolean hasHost() {
        // https addresses pass this prefix test as well. A null URL, left when setUrl was never
        // called, throws here.
        return mUrl.startsWith("http");
    }

    @Override
    protected String getUrlEndPath() {
        return mUrl;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // setParams must have supplied a map. Its keys overwrite same-named body parameters.
        params.putAll(mParams);
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<Object>>() {
        }.getType();
    }
}
