/*
 * Posts analytics payloads to the stats endpoints. A caller passes one of the URL constants and a
 * body, and the body is sent as the upload data of a POST HttpRequest. The outcome comes back
 * through RequestListener as a single string.
 */
package com.calbedor.ahanalytics.utils;

import com.calbedor.ahnetwork.HttpRequest;

public class HttpUtil {
    public final static String URL_BROWSE_LOG = "https://stats.example/App/flow_log.ashx";//流量数据
    public final static String URL_START_LOG = "https://stats.example/App/start_log.ashx";//启动日志
    public final static String URL_START_STRATEGY = "https://stats.example/App/strategy.ashx";//启动策略
    private final static String URL_BASE = "https://stats.example";
    public final static String URL_EVENT_LOG = URL_BASE + "/App/event_log.ashx";//事件日志
    public final static String URL_ERROR_LOG = URL_BASE + "/App/error_log.ashx";//错误日志

    /**
     * This is a global gzip switch read on every post. Changing it affects all later requests from
     * any caller.
     */
    public static boolean sIsGzip = true;

    public static void setGzipNeeded(final boolean isGzip) {
        sIsGzip = isGzip;
    }

    public static void postData(final String url, final String params,
                                final RequestListener requestListener) {
        // A null body is rejected before any request is made. A String body is turned into bytes
        // with the platform default charset.
        if (params == null) {
            throw new IllegalArgumentException("params must have value");
        }
        postData(url, params.getBytes(), requestListener);
    }

    public static void postData(final String url, final byte[] params,
                                final RequestListener requestListener) {
        if (params == null) {
            throw new IllegalArgumentException("params must have value");
        }
        HttpRequest httpRequest = new HttpRequest("POST", url);
        httpRequest.setUploadDataType(params, HttpRequest.MimeType.USEDCAR_FILE_LOG, sIsGzip);
        // Both outcomes reach onSuccess: a response becomes its toString(), or "" when it is null,
        // and any HTTP error becomes "". Callers can tell a failure only by the empty result.
        httpRequest.setHttpRequestListener(new HttpRequest.HttpRequestListener() {
            @Override
            public void onSuccess(HttpRequest request, Object response) {
                requestListener.onSuccess(response != null ? response.toString() : "");
            }

            @Override
            public void onError(HttpRequest request, HttpRequest.HttpError error) {
                requestListener.onSuccess("");
            }
        });
        httpRequest.start();
    }

    public static interface RequestListener {

        public void onSuccess(String result);

    }
}
