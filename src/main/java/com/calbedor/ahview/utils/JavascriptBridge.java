/*
 * Connects a WebView page and native code in both directions by passing JSON text. A page call
 * arrives on a JavaScript thread in NativeInterface.invoke and looks up a handler registered with
 * bindMethod. The handler runs on the main thread only if the WebView's current URL has the host
 * recorded by setTrustedUrl, and its answer goes back by evaluating the page's callback function.
 * Native calls go out through invoke, which can park a Callback under a generated id until the
 * page answers through NativeInterface.callback. Both maps are concurrent because JavaScript and
 * main threads read and write them.
 */
package com.calbedor.ahview.utils;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Describe:
 * H5与原生的交互桥，同时作为WebView的WebViewClient。
 * 页面调用原生: AHNativeBridge.invoke(method, JSON.stringify(args), callbackId)，
 * 原生方法回传结果时执行页面的 AHJsBridge.callback(callbackId, result)。
 * 原生调用页面: 执行页面的 AHJsBridge.invoke(method, args, callbackId)，
 * 页面通过 AHNativeBridge.callback(callbackId, JSON.stringify(result)) 回传结果。
 * 只接受与应用加载的页面同一主机的页面的调用。
 */
public class JavascriptBridge extends WebViewClient {

    private static final String TAG = "JavascriptBridge";
    //注入页面的原生对象名
    private static final String NATIVE_NAME = "AHNativeBridge";
    //页面提供的JS对象名
    private static final String PAGE_NAME = "AHJsBridge";

    private final WebView mWebView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Method> mMethods = new ConcurrentHashMap<>();
    /**
     * Pending native-to-page callbacks keyed by id. The first page answer for an id removes the
     * entry, so a repeated answer with that id finds nothing and is dropped.
     */
    private final Map<String, Callback> mCallbacks = new ConcurrentHashMap<>();
    /**
     * incrementAndGet starts from 0, so the first id handed out is native_1, the next native_2.
     */
    private final AtomicInteger mCallbackSeq = new AtomicInteger();
    //应用自己加载的页面的主机，只有该主机的页面可以调用原生方法
    private volatile String mTrustedHost;

    public JavascriptBridge(WebView webView) {
        mWebView = webView;
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Every page loaded in this WebView sees window.AHNativeBridge; trust is checked per call
        // rather than here.
        mWebView.addJavascriptInterface(new NativeInterface(), NATIVE_NAME);
    }

    /**
     * 注册供页面调用的原生方法
     */
    public void bindMethod(String name, Method method) {
        if (name == null) {
            return;
        }
        // Passing a null handler unbinds the name; binding a name again replaces the earlier
        // handler.
        if (method == null) {
            mMethods.remove(name);
        } else {
            mMethods.put(name, method);
        }
    }

    /**
     * 记下应用加载的地址，此后只接受同一主机页面的调用
     */
    public void setTrustedUrl(String url) {
        // Only the host is kept, so any scheme, port or path on that host passes. A URL without a
        // host leaves this null, and then isTrustedPage rejects every page.
        mTrustedHost = Uri.parse(url).getHost();
    }

    private boolean isTrustedPage() {
        String url = mWebView.getUrl();
        // Checks the URL the WebView shows when the runnable executes on the main thread, not when
        // the call arrived.
        return url != null && mTrustedHost != null && mTrustedHost.equals(Uri.parse(url).getHost());
    }

    /**
     * 调用页面方法，callback不为null时等待页面回传结果
     */
    public void invoke(String name, Object args, Callback callback) {
        String callbackId = null;
        if (callback != null) {
            callbackId = "native_" + mCallbackSeq.incrementAndGet();
            mCallbacks.put(callbackId, callback);
        }
        // For example, name cmReload with args {"type":"edit_linkman"} and no callback evaluates
        // AHJsBridge.invoke("cmReload",{"type":"edit_linkman"},null).
        evaluate(PAGE_NAME + ".invoke(" + JSONObject.quote(name) + "," + toJs(args) + ","
                + (callbackId == null ? "null" : JSONObject.quote(callbackId)) + ")");
    }

    private void evaluate(String call) {
        // The window.AHJsBridge&& guard skips the call on pages without that object, and void 0
        // discards the value. U+2028 and U+2029 are escaped because JavaScript source treats them
        // as line breaks.
        final String script = ("window." + PAGE_NAME + "&&" + call + ";void 0;")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript exists from API 19; older systems fall back to a javascript:
                // URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript(script, null);
                } else {
                    //javascript:地址会被URL解码
                    mWebView.loadUrl("javascript:" + script.replace("%", "%25"));
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // Already on the main thread it runs at once, keeping order with the caller; otherwise it
        // is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * JSON values, numbers and booleans are written as literals; anything else becomes a quoted
     * string of its toString, e.g. abc becomes "abc".
     */
    private static String toJs(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof JSONObject || value instanceof JSONArray
                || value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return JSONObject.quote(value.toString());
    }

    /**
     * Only a JSON object survives: empty text, an array, a bare value or bad JSON all give null,
     * so handlers must accept null data.
     */
    private static JSONObject toJSONObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            return value instanceof JSONObject ? (JSONObject) value : null;
        } catch (JSONException e) {
            Log.w(TAG, "invalid json: " + json);
            return null;
        }
    }

    /**
     * 注入页面的对象，方法在JS线程被调用，转到主线程执行
     */
    public final class NativeInterface {

        private NativeInterface() {
        }

        @JavascriptInterface
        public void invoke(String method, String args, final String callbackId) {
            final Method target = method == null ? null : mMethods.get(method);
            if (target == null) {
                Log.w(TAG, "method not bound: " + method);
                return;
            }
            final JSONObject data = toJSONObject(args);
            // Does nothing when the page gave no callback id. Each call by a handler evaluates
            // AHJsBridge.callback again.
            final Callback callback = new Callback() {
                @Override
                public void execute(Object obj) {
                    if (!TextUtils.isEmpty(callbackId)) {
                        evaluate(PAGE_NAME + ".callback(" + JSONObject.quote(callbackId) + "," + toJs(obj) + ")");
                    }
                }
            };
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    // The trust check and getUrl happen here because WebView methods belong on the
                    // UI thread.
                    if (!isTrustedPage()) {
                        Log.w(TAG, "page not trusted: " + mWebView.getUrl());
                        return;
                    }
                    target.execute(data, callback);
                }
            });
        }

        @JavascriptInterface
        public void callback(String callbackId, String result) {
            // The callback is removed before the trust check, so an answer from an untrusted page
            // still uses up the id without running it.
            final Callback callback = callbackId == null ? null : mCallbacks.remove(callbackId);
            if (callback == null) {
                return;
            }
            final JSONObject data = toJSONObject(result);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (isTrustedPage()) {
                        callback.execute(data);
                    }
                }
            });
        }
    }

    /**
     * Gets the parsed JSONObject, or null, and a Callback to answer the page.
     */
    public interface Method {
        void execute(Object obj, Callback callback);
    }

    public interface Callback {
        void execute(Object obj);
    }
}
