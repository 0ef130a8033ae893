/*
 * Uploads data by POST with form parameters and headers, either from an in-memory byte array or
 * from a file path, and reports progress, success or failure through OnUploadRequestCallback. Both
 * UploadFile overloads build the request the same way. Each attaches a wrapping listener that
 * drops events once an Activity context is finishing, converts library error codes to
 * CMRequest.HttpError, and then starts the request.
 */
package com.melrilio.CarMaid.common.model;

import android.app.Activity;
import android.content.Context;

import com.calbedor.ahnetwork.HttpRequest;
import com.melrilio.CarMaid.common.http.CMRequest;

import java.util.Map;

public class UpLoadModel {

    /**
     * 上传文件
     *
     * @param context    context为空时，回调均继续执行；
     *                   非空，且为Activity的子类时，检查Activity.isFinished()未完成，则继续执行
     */
    public static void UploadFile(final Context context, String url, byte[] bytes2Post, HttpRequest.MimeType mimeType, Map<String, String>
            mParams, Map<String, String> mHeaders, final OnUploadRequestCallback listener) {
        // Byte-array variant: the body comes from bytes2Post tagged with mimeType. The params map
        // goes to the request constructor, and the headers are set separately.
        HttpRequest request = new HttpRequest("POST", url, mParams);
        if (request != null) {
            request.setHeaders(mHeaders);
            request.setUploadDataType(bytes2Post, mimeType);
        }
        // With a null listener, the upload still starts but no events reach the caller.
        if (listener != null) {
            request.setHttpRequestListener(new HttpRequest.FileRequestListener() {
                @Override
                public void onProcess(HttpRequest httpRequest, long progress, long total) {
                    if (!shouldCancel(context)) {
                        listener.onProcess(httpRequest, progress, total);
                    }
                }

                @Override
                public void onError(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
                    if (!shouldCancel(context)) {
                        // NETWORK_ERROR, SERVERERROR and TIMEOUT map to NETWORK_ERROR,
                        // SERVER_ERROR and TIMEOUT, and a null or unlisted code becomes UNKNOWN.
                        CMRequest.HttpError error = CMRequest.HttpError.UNKNOWN;
                        if (httpError != null) {
                            if (httpError == HttpRequest.HttpError.NETWORK_ERROR) {
                                error = CMRequest.HttpError.NETWORK_ERROR;
                            } else if (httpError == HttpRequest.HttpError.SERVERERROR) {
                                error = CMRequest.HttpError.SERVER_ERROR;
                            } else if (httpError == HttpRequest.HttpError.TIMEOUT) {
                                error = CMRequest.HttpError.TIMEOUT;
                            }
                        }
                        // Failures carry only the request and the mapped error, with no path.
                        listener.onFailure(httpRequest, error);
                    }
                }

                @Override
                public void onSuccess(HttpRequest httpRequest, Object result) {
                    if (!shouldCancel(context)) {
                        // A null result stays null, and anything else is passed on through
                        // toString.
                        listener.onSuccess(httpRequest, result == null ? null : result.toString());
                    }
                }
            });
        }
        request.start();
    }

    /**
     * 上传文件
     *
     * @param context    context为空时，回调均继续执行；
     *                   非空，且为Activity的子类时，检查Activity.isFinished()未完成，则继续执行
     */
    public static void UploadFile(final Context context, String url, String uploadPath, HttpRequest.MimeType mimeType, Map<String, String> mParams
            , Map<String, String> mHeaders, final OnUploadRequestCallback listener) {
        // Path variant: it matches the byte-array overload except that the body is given as
        // uploadPath through setUploadPathType.
        HttpRequest request = new HttpRequest("POST", url, mParams);
        if (request != null) {
            request.setHeaders(mHeaders);
            request.setUploadPathType(uploadPath, mimeType);
        }
        if (listener != null) {
            // Attached before start below, in the same order as the byte-array overload.
            request.setHttpRequestListener(new HttpRequest.FileRequestListener() {
                @Override
                public void onProcess(HttpRequest httpRequest, long progress, long total) {
                    if (!shouldCancel(context)) {
                        listener.onProcess(httpRequest, progress, total);
                    }
                }

                @Override
                public void onError(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
                    if (!shouldCancel(context)) {
                        // Same error mapping as the byte-array overload, with null or unlisted
                        // codes falling back to UNKNOWN.
                        CMRequest.HttpError error = CMRequest.HttpError.UNKNOWN;
                        if (httpError != null) {
                            if (httpError == HttpRequest.HttpError.NETWORK_ERROR) {
                                error = CMRequest.HttpError.NETWORK_ERROR;
                            } else if (httpError == HttpRequest.HttpError.SERVERERROR) {
                                error = CMRequest.HttpError.SERVER_ERROR;
                            } else if (httpError == HttpRequest.HttpError.TIMEOUT) {
                                error = CMRequest.HttpError.TIMEOUT;
                            }
                        }
                        listener.onFailure(httpRequest, error);
                    }
                }

                @Override
                public void onSuccess(HttpRequest httpRequest, Object result) {
                    if (!shouldCancel(context)) {
                        listener.onSuccess(httpRequest, result == null ? null : result.toString());
                    }
                }
            });
        }
        request.start();
    }

    /**
     * 是否应该取消回调执行
     */
    private static boolean shouldCancel(Context context) {
        // Returns true only for an Activity that is finishing. Null and non-Activity contexts,
        // such as an application context, always let callbacks through.
        return context == null || !(context instanceof Activity) ? false : ((Activity) context).isFinishing();
    }

    /**
     * 上传回调
     */
    public interface OnUploadRequestCallback {
        /**
         * 回调成功
         */
        void onSuccess(HttpRequest httpRequest, String path);

        /**
         * 回调错误
         */
        void onFailure(HttpRequest httpRequest, CMRequest.HttpError httpError);

        /**
         * Receives progress and total as the library reports them, and is also suppressed once the
         * Activity is finishing.
         */
        void onProcess(HttpRequest httpRequest, long progress, long total);
    }
}
