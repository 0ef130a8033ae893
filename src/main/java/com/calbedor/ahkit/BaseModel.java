/*
 * Base for data classes that make HTTP calls through HttpRequest. Each overload builds a request,
 * attaches a listener that forwards results to the caller's callback, starts the request and
 * returns it. Typed requests parse the response text into a ResponseBean, string requests pass the
 * text through, and the download and upload variants also forward progress. Every forwarded call
 * first checks shouldCancel, so results are dropped only when the given Context is a finishing
 * Activity.
 */
package com.calbedor.ahkit;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.utils.AHJsonParse;
import com.calbedor.ahnetwork.HttpRequest;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 数据逻辑处理的基类
 *
 */
public class BaseModel {

    /**
     * These thin wrappers leave all parsing behavior, including on malformed JSON, to AHJsonParse.
     */
    protected static <T> T fromJson(String json, Class<T> classOfT) {
        return AHJsonParse.fromJson(json, classOfT);
    }

    protected static <T> T fromJson(String json, Type typeOfT) {
        return AHJsonParse.fromJson(json, typeOfT);
    }

    protected static String toJson(Object json) {
        return AHJsonParse.toJson(json);
    }

    /**
     * Passes a null Context, so shouldCancel returns false and every callback is delivered.
     */
    protected static <T> HttpRequest request(String method, String url, Map<String, String> valuse, final TypeToken typeToken,
                                             final OnModelRequestCallback<T> listener) {
        return request(null, method, url, valuse, typeToken, listener);
    }

    /**
     * 数据请求
     *
     * @param method     请求方法
     * @param url        请求地址
     * @param params     请求数据性们
     * @param typeToken  类型
     */
    protected static <T> HttpRequest request(final Context context, String method, String url, Map<String, String> params, final TypeToken typeToken,
                                             final OnModelRequestCallback<T> listener) {
        // params go to HttpRequest exactly as given; nothing here adds or signs parameters.
        HttpRequest request = new HttpRequest(method, url, params);
        // Without a listener the request still starts, but no callback is attached here.
        if (listener != null) {
            request.setHttpRequestListener(new HttpRequest.HttpRequestListener() {

                @Override
                public void onSuccess(HttpRequest httpRequest, Object response) {
                    // Cancellation is checked when the result arrives, not before sending, so the
                    // request still runs for a finishing Activity.
                    if (!shouldCancel(context)) {
                        ResponseBean<T> responseBean = null;
                        if (response != null) {
                            // Parses toString() with the TypeToken's type. The token must describe
                            // ResponseBean<T>, or the implicit cast to ResponseBean fails. A null
                            // response leaves the bean null, and onSuccess still fires with null.
                            responseBean = fromJson(response.toString(), typeToken.getType());
                            // Logs both the raw text and the bean serialized back to JSON under
                            // the tag GJP.
                            Log.d("GJP", "response = " + response);
                            Log.d("GJP", "responseBean = " + toJson(responseBean));
                        }
                        listener.onSuccess(httpRequest, responseBean);
                    }
                }

                @Override
                public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                    if (!shouldCancel(context)) {
                        listener.onFailure(httpRequest, error);
                    }
                }
            });
        }
        // The listener is attached before start(), and the returned object is the one that reports
        // to it.
        request.start();
        return request;
    }


    /**
     * 数据请求
     *
     * @param method   请求方法
     * @param url      请求地址
     */
    protected static HttpRequest request(String method, String url, Map<String, String> params,
                                         final OnModelRequestStringCallback listener) {
        // The null fifth argument resolves to the headers overload because the listener is an
        // OnModelRequestStringCallback. This gives a null Context and null headers.
        return request(null, method, url, params, null, listener);
    }

    /**
     * 数据请求
     *
     * @param method     请求方法
     * @param url        请求地址
     * @param params     请求数据性们
     */
    protected static <T> HttpRequest request(final Context context, String method, String url, Map<String, String> params,
                                             final OnModelRequestStringCallback listener) {
        // Same as the overload above, but keeps the Context for the cancellation check.
        return request(context, method, url, params, null, listener);
    }

    /**
     * 数据请求
     *
     * @param method       请求方法
     * @param url          请求地址
     * @param params       请求数据性们
     * @param headers      请求头数据
     */
    protected static <T> HttpRequest request(final Context context, String method, String url, Map<String, String> params,
                                             Map<String, String> headers, final OnModelRequestStringCallback listener) {
        HttpRequest request = new HttpRequest(method, url, params);
        if (request != null) {
            // headers is null when reached from the shorter overloads.
            request.setHeaders(headers);
        }
        if (listener != null) {
            request.setHttpRequestListener(new HttpRequest.HttpRequestListener() {

                @Override
                public void onSuccess(HttpRequest httpRequest, Object response) {
                    if (!shouldCancel(context)) {
                        // A null response is delivered as null instead of calling toString() on
                        // it.
                        listener.onSuccess(httpRequest, response != null ? response.toString() : null);
                    }
                }

                @Override
                public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                    if (!shouldCancel(context)) {
                        listener.onFailure(httpRequest, error);
                    }
                }
            });
        }
        request.start();
        return request;
    }

    /**
     * 下载文件
     */
    protected static HttpRequest requestFile(final Context context, String url, String path, final OnFileRequestCallback listener) {
        // A GET with no parameters, whose target path is handed to setSavePath.
        HttpRequest request = new HttpRequest("GET", url);
        if (request != null) {
            request.setSavePath(path);
        }
        if (listener != null) {
            // Progress is forwarded as (process, total) while shouldCancel is false. Errors go to
            // onError here, unlike the upload callbacks, which use onFailure.
            request.setHttpRequestListener(new HttpRequest.FileRequestListener() {
                @Override
                public void onProcess(HttpRequest httpRequest, long process, long total) {
                    if (!shouldCancel(context)) {
                        listener.onProcess(httpRequest, process, total);
                    }
                }

                @Override
                public void onSuccess(HttpRequest httpRequest, Object response) {
                    if (!shouldCancel(context)) {
                        listener.onSuccess(httpRequest, response != null ? response.toString() : null);
                    }
                }

                @Override
                public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                    if (!shouldCancel(context)) {
                        listener.onError(httpRequest, error);
                    }
                }
            });
        }
        request.start();
        return request;
    }

    /**
     * 上传数据
     *
     * @param datas       上传数据的二进制
     * @param fileType    文件类型
     */
    protected static HttpRequest requestUpload(final Context context, String url, byte[] datas, HttpRequest.MimeType fileType,
                                             Map<String, String> params, final OnUploadRequestCallback listener) {
        // The bytes and their MimeType go through setUploadDataType, and params are sent with the
        // same POST.
        HttpRequest request = new HttpRequest("POST", url, params);
        if (request != null) {
            request.setUploadDataType(datas, fileType);
        }
        if (listener != null) {
            request.setHttpRequestListener(new HttpRequest.FileRequestListener() {
                @Override
                public void onProcess(HttpRequest httpRequest, long process, long total) {
                    if (!shouldCancel(context)) {
                        listener.onProcess(httpRequest, process, total);
                    }
                }

                @Override
                public void onSuccess(HttpRequest httpRequest, Object response) {
                    if (!shouldCancel(context)) {
                        listener.onSuccess(httpRequest, response != null ? response.toString() : null);
                    }
                }

                @Override
                public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                    if (!shouldCancel(context)) {
                        listener.onFailure(httpRequest, error);
                    }
                }
            });
        }
        request.start();
        return request;
    }

    /**
     * 上传文件
     *
     * @param path         上传文件的路径
     * @param fileType     文件类型
     */
    protected static HttpRequest requestUpload(final Context context, String url, String path, HttpRequest.MimeType fileType, Map<String, String> params,
                                               final OnUploadRequestCallback listener) {
        // Like the byte upload, but the content is named by a file path through setUploadPathType.
        HttpRequest request = new HttpRequest("POST", url, params);
        if (request != null) {
            request.setUploadPathType(path, fileType);
        }
        if (listener != null) {
            request.setHttpRequestListener(new HttpRequest.FileRequestListener() {
                @Override
                public void onProcess(HttpRequest httpRequest, long process, long total) {
                    if (!shouldCancel(context)) {
                        listener.onProcess(httpRequest, process, total);
                    }
                }

                @Override
                public void onSuccess(HttpRequest httpRequest, Object response) {
                    if (!shouldCancel(context)) {
                        listener.onSuccess(httpRequest, response != null ? response.toString() : null);
                    }
                }

                @Override
                public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                    if (!shouldCancel(context)) {
                        listener.onFailure(httpRequest, error);
                    }
                }
            });
        }
        request.start();
        return request;
    }


    /**
     * 是否需要取消请求
     */
    protected static boolean shouldCancel(Context context) {
        boolean cancel = false;
        if (context != null) {
            if(context != null) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity == null || activity.isFinishing()) {
                        cancel = true;
                    }
                }
            }else{
                cancel = true;
            }
        }
        return cancel;
    }

    ////////////////////////////////////
    //~ Inner Classes
    ////////////////////////////////////

    /**
     * 数据请求字符串回调监听
     */
    public interface OnModelRequestStringCallback {
        /**
         * 请求成功
         */
        public void onSuccess(HttpRequest pRequest, String response);

        /**
         * 请求失败
         *
         * @param errMsg   错误信息
         */
        public void onFailure(HttpRequest pRequest, HttpRequest.HttpError errMsg);

    }


    /**
     * 数据请求回调监听
     */
    public interface OnModelRequestCallback<T> {

        /**
         * 请求成功
         */
        public void onSuccess(HttpRequest pRequest, ResponseBean<T> responseBean);

        /**
         * 请求失败
         *
         * @param errMsg   错误信息
         */
        public void onFailure(HttpRequest pRequest, HttpRequest.HttpError errMsg);

    }

    /**
     * Upload callback: onSuccess gets the response text or null, and onFailure gets the HttpError.
     */
    public interface OnUploadRequestCallback {
        public void onProcess(HttpRequest httpRequest, long process, long contentLength);

        public void onSuccess(HttpRequest httpRequest, String response);

        public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError errMsg);
    }

    /**
     * Download callback for requestFile, shaped like the upload callback, except that failures
     * arrive through onError.
     */
    public interface OnFileRequestCallback {
        public void onProcess(HttpRequest httpRequest, long process, long contentLength);

        public void onSuccess(HttpRequest httpRequest, String response);

        public void onError(HttpRequest httpRequest, HttpRequest.HttpError error);
    }



}
