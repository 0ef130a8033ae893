/*
 * Collects ad events into a log cache and ties their upload to the app's activity lifecycle.
 * onADEvent turns each event into ADLogEventBean JSON and hands it to the ADLogManager singleton.
 * The first onResume, or the first after the app went to the background, registers the upload
 * listener and posts every cached file. onPause waits 300 ms and then, if the app is exiting or
 * backgrounded, releases the manager. The listener merges one log file into a single signed
 * parameter map.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calbedor.ahanalytics.utils.CommonUtil;
import com.calbedor.ahanalytics.utils.JsonParser;
import com.calbedor.ahanalytics.utils.LogFile;
import com.calbedor.ahanalytics.utils.LogUtil;
import com.calbedor.ahkit.utils.SecurityUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ADCollectAgent {

    /**
     * Activities resumed but not yet paused. The set also serves as the lock for both lifecycle
     * callbacks, and an empty set after a finishing activity pauses marks an app exit.
     */
    private static Set<Activity> sActivities = new HashSet<>();
    /**
     * True until the first onResume and again after an exit, so the next resume registers the
     * listener again and flushes the cached logs.
     */
    private static boolean sFirstOpen = true;
    /**
     * Set by the delayed pause check; a true value makes the next onResume flush logs the same way
     * a first open does.
     */
    private static boolean sOnBackground;
    private static boolean sIsLogOpen = true;

    /**
     * Does nothing for a null context. pvid and imgPath feed the bean's _adpvtime, and the JSON is
     * stored under the log_Ad cache directory.
     */
    public static void onADEvent(Context context, int type, String rdposurl, String pvid, String imgPath) {
        if (sIsLogOpen && context != null) {
            ADLogEventBean logBean = ADLog.newADLogEventBean(context, type, rdposurl, pvid, imgPath);
            ADLogManager.getManager(context).addLog(ADLogManager.LOG_CACHE_DIRECTORY_AD, logBean.toJson());
        }
    }

    public static void onResume(Context context) {
        synchronized (sActivities) {
            if (sIsLogOpen && context != null) {
                LogUtil.d("onResume sOnBackground = " + sOnBackground);
                LogUtil.d("onResume sFirstOpen = " + sFirstOpen);
                if (sOnBackground || sFirstOpen) {
                    sOnBackground = false;
                    sFirstOpen = false;
                    // The listener is set before postAll because the manager may be a new instance
                    // after release, and setOnPostLogListener accepts only the first listener it
                    // gets.
                    initLogPostlistener(context);
                    ADLogManager.getManager(context).postAll();
                }
                if (context instanceof Activity) {
                    sActivities.add((Activity) context);
                }
            }
        }
    }

    public static void onPause(Context context) {
        synchronized (sActivities) {
            if (sIsLogOpen && context != null) {
                Iterator<Activity> it = sActivities.iterator();
                while (it.hasNext()) {
                    Activity activity = it.next();
                    if (activity == context) {
                        it.remove();
                    }
                }
                // The no-argument Handler binds to the calling thread's Looper, so onPause must
                // run on a thread that has one. The delay gives the next activity's onResume time
                // to add itself to the set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // An exit needs the paused Activity to be finishing and no other resumed
                        // activity; pressing back on the last screen gives isFinishing true and
                        // size 0.
                        if (context instanceof Activity && ((Activity) context).isFinishing() && sActivities.size() == 0) {
                            LogUtil.d("onPause() app退出");
                            onExit(context);
                            sFirstOpen = true;
                            sOnBackground = false;
                        } else {
                            // Not an exit: the app counts as backgrounded only when CommonUtil
                            // reports it, and the manager is then released, which stops its timer
                            // and its thread pool.
                            sOnBackground = CommonUtil.isAppOnBackground(context);
                            LogUtil.d("onPause() app进入后台 onBackground = " + sOnBackground);
                            if (sOnBackground) {
                                onExit(context);
                                sFirstOpen = false;
                            }
                        }
                    }
                }, 300);
            }
        }
    }

    private static void onExit(Context context) {
        if (sIsLogOpen) {
            ADLogManager adLogManager = ADLogManager.getManager(context);
            if (adLogManager != null) {
                adLogManager.release();
                LogUtil.d("应用退出");
            }
        }
    }

    /**
     * Parses each stored line, decoded as UTF-8, into an ADLogEventBean; one non-empty line that
     * fails to parse makes the whole file return null. The first bean supplies every field except
     * _adpvtime. That field becomes a JSON array of each bean's non-empty _adpvtime, so three
     * lines where one is empty give two elements.
     */
    private static ADOnPostLogListener sListener = new ADOnPostLogListener() {

        @Override
        public TreeMap<String, String> postData(String cacheDirectory, LogFile logFile) {
            if (TextUtils.isEmpty(cacheDirectory) || logFile == null) {
                return null;
            }
            TreeMap<String, String> logMap = null;
            List<byte[]> logs = logFile.getLogs();
            List<ADLogEventBean> logEventBeans = new ArrayList<ADLogEventBean>();
            if (logs != null && logs.size() > 0) {
                int logSize = logs.size();
                for (int i = 0; i < logSize; i++) {
                    String log = null;
                    try {
                        log = new String(logs.get(i), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        log = new String(logs.get(i));
                    }
                    if (!TextUtils.isEmpty(log)) {
                        Type type = new TypeToken<ADLogEventBean>() {
                        }.getType();
                        ADLogEventBean logBean = JsonParser.fromJson(log, type);
                        if (logBean == null) {
                            return null;
                        }
                        logEventBeans.add(logBean);
                    }
                }
            }
            if (logEventBeans == null || logEventBeans.size() == 0 || logEventBeans.get(0) == null) {
                return null;
            }
            // 组装数据
            ADLogEventBean bean = logEventBeans.get(0);
            JsonArray adpvtimeArray = new JsonArray();
            for (int i = 0; i < logEventBeans.size(); i++) {
                ADLogEventBean otherLogs = logEventBeans.get(i);
                if (bean != null && !TextUtils.isEmpty(otherLogs.get_adpvtime())) {
                    // Each value is added as a JSON string, so the array holds escaped Adpvtime
                    // JSON texts, not nested objects.
                    adpvtimeArray.add(otherLogs.get_adpvtime());
                }
            }
            bean.set_adpvtime(adpvtimeArray.toString());
            String json = bean.toJson();
            Gson gson = new Gson();
            // A TreeMap keeps the keys in sorted order, and toSign relies on that order to produce
            // a repeatable signature.
            logMap = gson.fromJson(json, new TypeToken<TreeMap<String, String>>() {
            }.getType());
            // 生成签名
            String sign = toSign(logMap);
            logMap.put("_sign", sign);
            return logMap;
        }
    };

    public static void initLogPostlistener(Context context) {
        if (sIsLogOpen) {
            ADLogManager adLogManager = ADLogManager.getManager(context);
            if (adLogManager != null) {
                adLogManager.setOnPostLogListener(sListener);
            }
        }
    }

    /**
     * Joins a fixed prefix, each key followed by its value in iteration order, and the same fixed
     * suffix, then upper-cases SecurityUtil.encodeMD5 of the result. For {a=1, b=2} the middle
     * part is "a1b2". A null value is appended as "null", and a null map returns "".
     */
    public static String toSign(Map<String, String> paramMap) {
        String sign = "";
        if (paramMap != null) {
            StringBuilder signStr = new StringBuilder();
            signStr.append("SIGN_SALT_PLACEHOLDER");
            String value;
            for (Map.Entry<String, String> map : paramMap.entrySet()) {
                value = map.getValue();
                signStr.append(map.getKey() + value);
            }
            signStr.append("SIGN_SALT_PLACEHOLDER");
            String encodeMD5 = SecurityUtil.encodeMD5(signStr.toString());
            sign = encodeMD5.toUpperCase();
        }
        return sign;
    }

}
