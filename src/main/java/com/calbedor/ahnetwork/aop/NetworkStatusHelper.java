/*
 * Finds the device's public IP address and DNS server address by fetching a diagnostic page,
 * following a link found in its body, and parsing the text of the second page. The work runs
 * through a Handler on the main looper. A kind-3 message starts the first request. That response
 * yields the URL for the second request, whose body comes back as a kind-4 message that fills ip
 * and dns. Creating the shared instance through getInstance queues the first lookup, and
 * analyzeIpAndDns can queue more later.
 */
package com.calbedor.ahnetwork.aop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahnetwork.HttpRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkStatusHelper {
    /**
     * Shared instance, created and given its first lookup inside getInstance.
     */
    private static NetworkStatusHelper helper;
    private final String tag = "NetworkStatusHelper";
    private final String URL_GET_ANALYZE = "http://nstool.netease.com";
    /**
     * Message kind that starts a lookup; kind 4 below carries the second response body to be
     * parsed.
     */
    private final int HANDLER_WHAT_ANALYZEIPANDDNS = 3;
    private final int HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS = 4;
    /**
     * Both stay null until a matching labelled line is parsed; a later parse that finds the label
     * but no address token sets the field back to null.
     */
    private String ip, dns;
    private final Pattern pattern;

    public static synchronized NetworkStatusHelper getInstance() {
        if (helper == null) {
            synchronized (NetworkStatusHelper.class) {
                if (helper == null) {
                    helper = new NetworkStatusHelper();
                    // Only the call that creates the instance queues a lookup; later calls return
                    // the same object without starting another. Instances built through the public
                    // constructor get no automatic lookup.
                    helper.mHandler.sendEmptyMessage(helper.HANDLER_WHAT_ANALYZEIPANDDNS);
                }
            }
        }
        return helper;
    }

    public NetworkStatusHelper() {
        pattern = Pattern.compile("(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])");
    }

    public void analyzeIpAndDns() {
        // Removing the pending runnable before reposting collapses calls made within 200 ms into
        // one lookup, which runs 200 ms after the last call.
        mHandler.removeCallbacks(analyzeIpAndDnsRunnable);
        mHandler.postDelayed(analyzeIpAndDnsRunnable, 200);
    }

    private Runnable analyzeIpAndDnsRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_WHAT_ANALYZEIPANDDNS);
        }
    };

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_WHAT_ANALYZEIPANDDNS:
                    Log.d(tag, "mHandler HANDLER_WHAT_ANALYZEIPANDDNS ...");
                    getAnalyzeUrl();
                    break;
                case HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS:
                    Log.d(tag, "mHandler HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS msg.obj:" + msg.obj);
                    // obj is the raw response object from the second request; its toString is what
                    // gets parsed.
                    if (msg.obj != null) {
                        setIpAndDns(msg.obj.toString());
                    }
                    break;
                default:
                    super.dispatchMessage(msg);
                    break;
            }
        }
    };

    private void setIpAndDns(String response) {
        if (!TextUtils.isEmpty(response)) {
            Log.d(tag, "setIpAndDns response :" + response);
            String[] strings = response.split("<br>");
            if (strings != null) {
                for (String string : strings) {
                    if (string.contains("IP地址信息:")) {
                        setIp(getIpOrDns(string));
                    } else if (string.contains("DNS地址信息:")) {
                        setDns(getIpOrDns(string));
                    }
                }
            }
        }
    }

    /**
     * 利用正则表达式从字符串中找出ip或者dns
     *
     * @return 第一个匹配ip格式的片段，没有则返回null
     */
    private String getIpOrDns(String string) {
        String ipOrDns = null;
        if (!TextUtils.isEmpty(string)) {
            String[] strings = string.split(" ");
            if (strings != null) {
                for (String str : strings) {
                    Matcher m = pattern.matcher(str);
                    if (m.find()) {
                        ipOrDns = str;
                        break;
                    }
                }
            }
        }
        return ipOrDns;
    }

    private void getAnalyzeUrl() {
        Log.d(tag, "getAnalyzeUrl Url :" + URL_GET_ANALYZE);
        // The fixed page's body is expected to contain the address of the page to fetch next.
        HttpRequest request = new HttpRequest("GET", URL_GET_ANALYZE);
        request.setHttpRequestListener(new HttpRequest.HttpRequestListener() {

            @Override
            public void onSuccess(HttpRequest httpRequest, Object tag) {
                if (tag != null && !TextUtils.isEmpty(tag.toString())) {
                    // The first substring that starts with "http:" plus slashes and ends in any
                    // character followed by "com" is taken ("." is unescaped). No match, or an
                    // error, leaves ip and dns unchanged.
                    Pattern p = Pattern.compile("http://+[A-Za-z0-9]+.+[A-Za-z0-9]+.com");
                    Matcher m = p.matcher(tag.toString());
                    if (m.find()) {
                        String url = m.group(0);
                        if (!TextUtils.isEmpty(url)) {
                            analyzeIpAndDns(url);
                        }
                    }
                }
            }

            @Override
            public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                Log.d(tag, "getAnalyzeUrl onError :" + error.toString());
            }
        });
        request.start();
    }

    private void analyzeIpAndDns(String url) {
        Log.d(tag, "analyzeIpAndDns Url :" + url);
        HttpRequest request = new HttpRequest("GET", url);
        request.setHttpRequestListener(new HttpRequest.HttpRequestListener() {

            @Override
            public void onSuccess(HttpRequest httpRequest, Object tag) {
                if (tag != null && !TextUtils.isEmpty(tag.toString())) {
                    // Handing the body to the handler makes parsing and the field writes run on
                    // the main looper.
                    Message message = mHandler.obtainMessage();
                    message.what = HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS;
                    message.obj = tag;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                Log.d(tag, "analyzeIpAndDns onError :" + error.toString());
            }
        });
        request.start();
    }

    /**
     * Returns null until a lookup's response has been parsed.
     */
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }
}
