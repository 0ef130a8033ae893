/*
 * Builds a request's parameter map in two steps: the caller's callback fills a fresh sorted map,
 * then the ParamType chooses which AHAPIHelper call turns it into the result, with NULL keeping it
 * as it is. build returns this, so getResult can be chained onto it. Before any build, getResult
 * returns null.
 */
package com.melrilio.CarMaid.common.http;

import android.content.Context;

import com.calbedor.ahkit.AHAPIHelper;

import java.util.TreeMap;

/**
 * @description 请求参数构建：加请求自己的参数，再按{@link ParamType}加公共参数并签名
 */
public class CMRequestParamBuilder {

    private static final String PARAM_TIMESTAMP = "_timestamp";

    private Context mContext;
    private TreeMap<String, String> mResult;

    public CMRequestParamBuilder(Context context) {
        mContext = context;
    }

    public CMRequestParamBuilder build(ParamType paramType, IAddParamsCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // The callback runs before the switch, so for COMMON_NEW any _timestamp it adds is
        // overwritten with the current time.
        callback.addParams(params);
        switch (paramType) {
            case COMMON:
                mResult = AHAPIHelper.toSigndMap(mContext, params);
                break;
            case COMMON_NEW:
                // The value is in seconds, not milliseconds; for example, 12345678 ms becomes
                // "12345".
                params.put(PARAM_TIMESTAMP, String.valueOf(System.currentTimeMillis() / 1000));
                mResult = AHAPIHelper.toSignedMap(mContext, false, params);
                break;
            case COMMON_UPGRADE:
                mResult = AHAPIHelper.toSignedMap(mContext, true, params);
                break;
            case NULL:
            default:
                mResult = params;
                break;
        }
        return this;
    }

    public TreeMap<String, String> getResult() {
        return mResult;
    }

    public interface IAddParamsCallback {
        void addParams(TreeMap<String, String> params);
    }
}
