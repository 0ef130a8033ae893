/*
 * Downloads a URL with a GET HttpRequest into a given file and reports progress, success or
 * failure through OnFileRequestCallback. downFile checks the target file and creates its parent
 * directories before starting. It wraps the callback so that each event is dropped once an
 * Activity context is finishing, and it converts library error codes to CMRequest.HttpError on the
 * way.
 */
package com.melrilio.CarMaid.common.model;

import android.app.Activity;
import android.content.Context;

import com.calbedor.ahnetwork.HttpRequest;
import com.melrilio.CarMaid.common.http.CMRequest;

import java.io.File;

public class DownModel {

    /**
     * 下载
     *
     * @param context  context为空时，回调均继续执行；
     *                 非空，且为Activity的子类时，检查Activity.isFinished()未完成，则继续执行
     */
    public static void downFile(final Context context, String url, final File file2Write, final OnFileRequestCallback listener) {
        HttpRequest request = new HttpRequest("GET", url);
        if (request != null) {
            // These checks throw AssertionError before the request starts, so a null file, a
            // directory or parent folders that cannot be created stop the download synchronously.
            assertCondition(file2Write != null,
                    "File passed into FileResponseHandler constructor must not be null");
            assertCondition(!file2Write.isDirectory(),
                    "File passed into FileResponseHandler constructor must not point to directory");
            // Parent folders are made only when missing, and a file with no parent path skips this
            // step.
            if (file2Write.getParentFile() != null && !file2Write.getParentFile().isDirectory()) {
                assertCondition(file2Write.getParentFile().mkdirs(),
                        "Cannot create parent directories for requested File location");
            }

            request.setSavePath(file2Write.getAbsolutePath());
        }
        if (listener != null) {
            // The listener is attached before start is called below. With a null listener, the
            // request still starts but nothing reports back.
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
                        // Network, server and timeout errors map to their CMRequest counterparts,
                        // and a null or any other code becomes UNKNOWN.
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
                        // Errors also pass the target file's absolute path along with the mapped
                        // error.
                        listener.onError(httpRequest, file2Write.getAbsolutePath(), error);
                    }
                }

                @Override
                public void onSuccess(HttpRequest httpRequest, Object result) {
                    if (!shouldCancel(context)) {
                        // The result object is passed on in its string form, or as null when the
                        // library gives none.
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
        // Only a finishing Activity suppresses callbacks; a null or non-Activity context never
        // does.
        return context == null || !(context instanceof Activity) ? false : ((Activity) context).isFinishing();
    }

    /**
     * 下载回调
     */
    public interface OnFileRequestCallback {
        /**
         * 回调成功
         */
        void onSuccess(HttpRequest httpRequest, String path);

        /**
         * 回调错误
         */
        void onError(HttpRequest httpRequest, String path, CMRequest.HttpError httpError);

        void onProcess(HttpRequest httpRequest, long progress, long total);
    }

    /**
     * Throws AssertionError directly rather than using the assert keyword, so the check runs
     * whether or not JVM assertions are enabled.
     */
    private static void assertCondition(boolean expression, String failedMessage) {
        if (!expression) {
            throw new AssertionError(failedMessage);
        }
    }
}
