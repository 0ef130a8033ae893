/*
 * Base for the app's HTTP calls. execute() resolves the URL, optionally looks up a cached copy,
 * then sends the request through HttpRequest with params from getRequestParams() and headers from
 * getRequestHeaders(). Network bodies are parsed with GsonUtil into getJsonParseType() and handed
 * to the subclass's onResponseCallback; when needCache() is true they are also saved to
 * CMCacheManager. Slow successes, and every failure that arrives through onError, are reported to
 * Crashlytics with the URL, params, timing and location. The owner's Available state is checked
 * before network results are delivered.
 */
package com.melrilio.CarMaid.common.http;

import android.app.Activity;

import com.calbedor.ahnetwork.HttpRequest;
import com.melrilio.CarMaid.common.ConfigManager;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.city_selected.bean.LocationPoi;
import com.melrilio.CarMaid.common.http.cache.CMCacheManager;
import com.melrilio.CarMaid.common.http.cache.ResponseBean;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.crashlytics.android.Crashlytics;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class CMRequest<T> {

    private static final String TAG = "http";

    private Available mAvailable;
    //统计时间
    private long mStartTime;
    private long mEndTime;
    private long mDuration;
    /**
     * Milliseconds: a successful request taking this long or longer is reported as slow.
     */
    private static final long LOG_COLLECTION_TIMEOUT = 4000L;
    private String mUrl;
    private HttpRequest mRequest;
    private String mMethod;


    private String getUrl() {
        if (hasHost())
            return getUrlPath();
        // When hasHost() is true, the path is used as the full URL. Otherwise it is prefixed with
        // getHost(), or with ConfigManager.getHost() when that is null or empty. Example:
        // getHost() returns null and the path is "/list", giving ConfigManager's host + "/list".
        return EmptyUtil.isEmpty(getHost()) ? ConfigManager.getHost() + getUrlPath() : getHost() + getUrlPath();
    }

    //请求是否带了HOST,默认不带
    protected boolean hasHost() {
        return false;
    }

    protected String getHost() {
        return null;
    }

    /**
     * Opting in makes execute() look up and store responses keyed by getCacheUrl, so a caller can
     * receive both a cache success and a network success.
     */
    protected boolean needCache() {
        return false;
    }


    /**
     * 回调给UI层前，在这里做数据统计
     */
    protected void onResponseLogCollectionCallback(CMRequest request, boolean success, T t, HttpError error, boolean isFromCache) {
        // Only successes of 4000 ms or more are reported: 4500 ms is, 3999 ms is not. Every
        // failure reaching here is reported, with the error's Chinese message as the exception
        // text. Either way, the result is then forwarded to onResponseCallback.
        LogUtil.d(TAG, "请求耗时：" + request.mDuration);
        if (success && request.mDuration >= LOG_COLLECTION_TIMEOUT) {
            collectionInfo(request);
            Crashlytics.logException(new RequestTimeOutException("请求耗时:" + request.mDuration));
        }

        if (!success) {
            collectionInfo(request);
            Crashlytics.logException(new RequestTimeOutException(error.toString()));
        }
        onResponseCallback(success, t, error, isFromCache);
    }

    private void collectionInfo(CMRequest request) {
        // Attaches the request's URL, a JSON dump of freshly built params, the start and end times
        // and the duration as Crashlytics keys, so they accompany the exception logged next.
        // Province and city are added only when a stored location exists.
        LocationPoi locationInfo = SpDataProvider.getLocationInfo();
        Map<String, String> map = new HashMap<>();
        map.put("URL", request.mUrl);

        Crashlytics.setString("URL", request.mUrl);
        Crashlytics.setString("PARAMS", GsonUtil.toJson(request.getRequestParams()));
        Crashlytics.setString("START", DateUtils.getDate(request.mStartTime));
        Crashlytics.setString("END", DateUtils.getDate(request.mEndTime));
        Crashlytics.setString("DURATION", String.valueOf(request.mDuration + "ms"));
        if (locationInfo != null) {
            Crashlytics.setString("PROVINCE", locationInfo.getProvince());
            Crashlytics.setString("CITY", locationInfo.getCity());
        }

    }


    protected abstract Type getJsonParseType();

    protected abstract void onResponseCallback(boolean success, T t, HttpError error, boolean isFromCache);

    protected abstract String getUrlPath();

    public CMRequest(String method, Available available) {
        mAvailable = available;
        mMethod = method;
    }


    public void execute() {
        // Each call recomputes mUrl and builds a new HttpRequest, so the timing fields and the
        // cache key describe the latest call.
        mUrl = getUrl();
        LogUtil.d(TAG, mUrl);
        if (needCache()) {
            CMCacheManager.getInstance().getCacheResp(getCacheUrl(mUrl, getRequestParams()), new CMCacheManager.ResultCallback() {
                @Override
                public void success(ResponseBean cacheResult) {
                    // Cached text is parsed like a network body, but it bypasses the timing and
                    // Crashlytics reporting.
                    onResponseCallback(true, GsonUtil.fromJson(cacheResult.getResponse(), getJsonParseType()), null, true);
                }

                @Override
                public void failed(Exception e) {
                }
            });
        }
        // Timing starts after the cache lookup is issued, so mDuration measures only the network
        // request.
        mStartTime = System.currentTimeMillis();
        mRequest = new HttpRequest(mMethod, mUrl, getRequestParams());
        mRequest.setHeaders(getRequestHeaders());
        mRequest.setHttpRequestListener(new HttpRequest.HttpRequestListener() {
            @Override
            public void onSuccess(HttpRequest httpRequest, Object response) {
                // Results are dropped once the owner is gone, so no network callback reaches a
                // finishing Activity or an unavailable owner.
                if (!shouldCancel()) {
                    mEndTime = System.currentTimeMillis();
                    mDuration = mEndTime - mStartTime;
                    if (response != null) {
                        LogUtil.d(TAG, response.toString());

                        if (needCache()) {
                            // The raw response text is stored before parsing, under the same
                            // stripped key used for lookups.
                            CMCacheManager.getInstance().saveCacheResp(getCacheUrl(mUrl, getRequestParams()), response.toString());
                        }
                        onResponseLogCollectionCallback(CMRequest.this, true, GsonUtil.fromJson(response.toString(), getJsonParseType()), null, false);
                    } else {
                        // A null body counts as a NULL_VALUE failure. It goes straight to
                        // onResponseCallback, skipping the timing report.
                        CMRequest.HttpError httpError = CMRequest.HttpError.NULL_VALUE;
                        onResponseCallback(false, null, httpError, false);
                    }


                }
            }

            @Override
            public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                if (!shouldCancel()) {
                    mEndTime = System.currentTimeMillis();
                    mDuration = mEndTime - mStartTime;
                    // A null library error, or any error other than network, server or timeout,
                    // maps to UNKNOWN.
                    CMRequest.HttpError httpError = CMRequest.HttpError.UNKNOWN;
                    if (error != null) {
                        if (error == HttpRequest.HttpError.NETWORK_ERROR) {
                            httpError = CMRequest.HttpError.NETWORK_ERROR;
                        } else if (error == HttpRequest.HttpError.SERVERERROR) {
                            httpError = CMRequest.HttpError.SERVER_ERROR;
                        } else if (error == HttpRequest.HttpError.TIMEOUT) {
                            httpError = CMRequest.HttpError.TIMEOUT;
                        }
                    }
                    onResponseLogCollectionCallback(CMRequest.this, false, null, httpError, false);
                }
            }

        });

        mRequest.start();
    }


    /**
     * Subclasses return the full parameter map. With the base's null, the cache key is just the
     * stripped URL.
     */
    protected Map<String, String> getRequestParams() {
        return null;
    }

    /**
     * 获取缓存的URL，去掉签名和时间戳参数后拼接剩余参数
     */
    private String getCacheUrl(String mUrl, Map<String, String> requestParams) {
        StringBuilder stringBuilder = new StringBuilder(mUrl);
        // Removing _sign and _timestamp keeps the key identical for calls that differ only in
        // those per-call values; they are removed from the passed map itself. The remaining pairs
        // are appended as key then value, with no separators, in the map's iteration order.
        if (requestParams != null && requestParams.containsKey("_sign")) {
            requestParams.remove("_sign");
        }
        if (requestParams != null && requestParams.containsKey("_timestamp")) {
            requestParams.remove("_timestamp");
        }
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                stringBuilder.append(entry.getKey()).append(entry.getValue());
            }
        }
        String regEx = "[`~!@#$%^&*()\\-+={}':;,\\[\\].<>/?￥%…（）_+|【】‘；：”“’。，、？\\s]";
        Pattern p = Pattern.compile(regEx);
        return p.matcher(stringBuilder.toString()).replaceAll("").trim();
    }

    protected Map<String, String> getRequestHeaders() {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        // The cookie is added only when needSetCookie() is true; the user token header is always
        // added.
        if (needSetCookie()) {
            RequestUtils.addCookie(headerMap);
        }
        RequestUtils.addUserToken(headerMap);
        return headerMap;

    }

    public boolean needSetCookie() {
        return true;
    }


    protected void getResponseHeads(Map<String, String> repHeaders) {
    }


    /**
     * toString() returns the Chinese message, which becomes the Crashlytics exception text for
     * failures.
     */
    public enum HttpError {


        UNKNOWN("未知错误"),
        CANCEL("请求被取消"),
        REPEAT("重复请求"),
        TIMEOUT("请求超时"),
        LOCAL_ERROR("本地错误"),
        SERVER_ERROR("服务器错误"),
        NETWORK_ERROR("网络错误"),
        PARSE_ERROR("解析错误"),
        NULL_VALUE("空值错误");

        private String mErrorMsg;

        private HttpError(String errorMsg) {
            mErrorMsg = errorMsg;
        }

        public String toString() {
            return mErrorMsg;
        }

    }

    private boolean shouldCancel() {
        // An Activity owner is judged by isFinishing() even if it implements Available; any other
        // owner is judged by its own isAvailable().
        if (mAvailable instanceof Activity) {
            return ((Activity) mAvailable).isFinishing();
        } else {
            return !mAvailable.isAvailable();
        }
    }

}
