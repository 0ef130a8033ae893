/*
 * Lets JS send GET or POST requests through the app's RN request classes and get the parsed
 * BaseResult back through a promise. getConstants exposes GET and POST as the integer codes that
 * doRequest expects, and the parameters are converted to a TreeMap. ResponseHandleCallback
 * resolves on returncode 0 and rejects on any other code, on a null result and on an HTTP error.
 */
package com.melrilio.CarMaid.react_native.modules;

import android.app.Activity;

import com.melrilio.CarMaid.CarMaidApplication;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.RNGetRequest;
import com.melrilio.CarMaid.common.http.RNPostRequest;
import com.melrilio.CarMaid.react_native.util.RNObjectConvertUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Android RN网络请求接口
 */

public class RequestModule extends BaseReactModule {

    /**
     * The codes JS passes as method. getConstants publishes them, so JS reads them from the module
     * instead of hard-coding 0 and 1.
     */
    private final static int METHOD_GET_VALUE = 0;
    private final static String METHOD_GET = "GET";
    private final static int METHOD_POST_VALUE = 1;
    private final static String METHOD_POST = "POST";

    public RequestModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put(METHOD_GET, METHOD_GET_VALUE);
        constants.put(METHOD_POST, METHOD_POST_VALUE);
        return constants;
    }


    @ReactMethod
    public void doRequest(int method, String reqUrl, ReadableMap params, Promise promise) {
        Activity activity = CarMaidApplication.sInstance.mActivity;
        // Requests need a BaseActivity as their lifecycle. If the current activity is missing or
        // of another type, nothing is sent and the promise is not settled.
        if (activity instanceof BaseActivity) {
            switch (method) {
                case METHOD_POST_VALUE:
                    RNPostRequest postRequest = new RNPostRequest((BaseActivity) activity, new ResponseHandleCallback(promise));
                    postRequest.setUrl(reqUrl);
                    postRequest.setParams(RNObjectConvertUtil.toTreeMap(params));
                    postRequest.execute();
                    break;
                // Any code other than 1 falls through to GET, so method 5 issues a GET.
                case METHOD_GET_VALUE:
                default:
                    RNGetRequest request = new RNGetRequest((BaseActivity) activity, new ResponseHandleCallback(promise));
                    request.setUrl(reqUrl);
                    request.setParams(RNObjectConvertUtil.toTreeMap(params));
                    request.execute();
                    break;
            }
        }
    }

    private class ResponseHandleCallback implements IResponseCallback<BaseResult<Object>> {

        private final Promise mPromise;


        public ResponseHandleCallback(Promise promise) {
            mPromise = promise;
        }

        @Override
        public void successFromNetWork(BaseResult<Object> res) {
            if (res != null) {
                // On returncode 0 the whole BaseResult is converted, so JS receives the wrapper
                // with returncode and message, not only its payload.
                if (res.returncode == 0) {//返回正确
                    if (mPromise != null)
                        mPromise.resolve(RNObjectConvertUtil.toWritableMap(res));
                } else {
                    if (mPromise != null)
                        mPromise.reject(res.message);
                }
            } else {
                if (mPromise != null)
                    mPromise.reject("request is success,but result is null");
            }
        }

        @Override
        public void successFromCache(BaseResult<Object> res) {
            //do nothing
        }

        @Override
        public void failed(CMRequest.HttpError error) {
            if (mPromise != null)
                mPromise.reject(error.toString());
        }
    }
}
