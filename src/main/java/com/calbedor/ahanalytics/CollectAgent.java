/*
 * Records app analytics through static calls: each recording method checks that logging is on and
 * the context is non-null, builds a record through Log, converts it to JSON and passes it to the
 * LogManager singleton under a type key. onResume and onPause keep a set of resumed activities and
 * shared flags to tell a first launch, a return from background and an exit apart. A start
 * installs the upload listener, uploads cached logs and writes a start record, while an exit
 * writes an end record and releases the manager. sListener builds upload bodies, and in debug
 * builds events are also echoed to a test server.
 */
package com.calbedor.ahanalytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calbedor.ahanalytics.bean.BrowseBean;
import com.calbedor.ahanalytics.bean.LogErrorBean;
import com.calbedor.ahanalytics.bean.LogEventBean;
import com.calbedor.ahanalytics.bean.LogStartBean;
import com.calbedor.ahanalytics.utils.CommonUtil;
import com.calbedor.ahanalytics.utils.DateUtil;
import com.calbedor.ahanalytics.utils.HttpUtil;
import com.calbedor.ahanalytics.utils.JsonParser;
import com.calbedor.ahanalytics.utils.Log;
import com.calbedor.ahanalytics.utils.LogFile;
import com.calbedor.ahanalytics.utils.LogUtil;
import com.calbedor.ahanalytics.utils.StrategyHelper;
import com.calbedor.ahnetwork.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectAgent {

    private static final String TAG = "MobileAgent";
    /**
     * True after onPause finds the app in the background; makes the next onResume log a start of
     * type 2.
     */
    private static boolean sOnBackground;
    /**
     * True until the first onResume, and set again after an exit, so the next onResume counts as a
     * fresh launch of type 0.
     */
    private static boolean sFirstOpen = true;
    /**
     * Base for the debug-only echo in postData; the event name is appended as the path.
     */
    private static final String URL_BASE = "http://uclog.example/usedcar/";
    /**
     * Session length in milliseconds, default 30 seconds; written by setSessionContinueMillis.
     */
    private static long sSessionDuration = 30000;
    private static String companyDeviceid;

    /**
     * While true, every start logged by onResume gets type 1, overriding the background value 2;
     * it stays set until setIsPushStart(false).
     */
    private static boolean sPushStart = false;
    /**
     * Set by onResume and cleared only by the exit branch of onPause; read through isAppRunning().
     */
    private static boolean isAppRunning;
    /**
     * Master switch checked by most methods here; only setDebugMode changes it, and only when
     * LogUtil.DEBUG is false.
     */
    private static boolean sIsLogOpen = true;
    /**
     * Activities resumed and not yet paused; guarded by synchronizing on the set itself.
     */
    private static Set<Activity> sActivities = new HashSet<>();
    /**
     * Installed on each LogManager; joins a file's records into one JSON array and returns it as
     * UTF-8 bytes, or null when key is empty or logFile is null.
     */
    private static OnPostLogListener sListener = new OnPostLogListener() {
        @Override
        public byte[] postData(String key, LogFile logFile) {
            byte[] bs = null;
            if (!TextUtils.isEmpty(key) && logFile != null) {
                String inputs = "";
                StringBuilder sb = new StringBuilder();
                List<byte[]> logs = logFile.getLogs();
                if (logs != null && logs.size() > 0) {
                    int size = logs.size();
                    for (int i = 0; i < size; i++) {
                        String log ;
                        try {
                            // If UTF-8 is reported unsupported, the platform default charset is
                            // used instead.
                            log = new String(logs.get(i), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            log = new String(logs.get(i));

                        }
                        sb.append(log);
                        // A comma follows each non-empty record except the last, so empty records
                        // add nothing; e.g. records {a}, empty, {b} give {a},{b}.
                        if (!TextUtils.isEmpty(log) && i < size - 1) {
                            sb.append(",");
                        }
                    }
                }
                inputs = sb.toString();

                // With no records, or only empty ones, the body stays an empty string and an empty
                // byte array is returned, not null.
                if (!TextUtils.isEmpty(inputs)) {
                    // A trailing comma remains when the last record is empty, e.g. {a} then empty
                    // gives "{a},", which is trimmed and wrapped as [{a}].
                    if (inputs.lastIndexOf(",") == inputs.length() - 1) {
                        inputs = inputs.substring(0, inputs.length() - 1);
                    }
                    inputs = "[" + inputs + "]";
                }
                try {
                    bs = inputs.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    bs = inputs.getBytes();
                }
                return bs;
            }
            return null;
        }
    };

    /**
     * 初始化,设置app名称字段
     *
     * @param appName app名称
     */
    public static void setAppKey(String appName) {
        // Stores the name through Log; no state in this class changes.
        Log.setAppKry(appName);
    }

    /**
     * Debug-only echo: when LogUtil.DEBUG is true, posts the parameter map, serialized to JSON as
     * a single form value, to URL_BASE plus the given path; otherwise does nothing.
     */
    private static void postData(Context context, String requestURL, Map parm) {
        if (LogUtil.DEBUG) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("参数", JsonParser.toJson(parm));
            HttpRequest httpRequest = new HttpRequest("POST", URL_BASE + requestURL, map);
            httpRequest.start();
        }
    }

    /**
     * @param debugmode false代表关闭系统日志上传，
     */
    public static void setDebugMode(Context context, boolean debugmode) {
        // Has no effect in debug builds, where logging keeps its default of on.
        if (!LogUtil.DEBUG) {
            sIsLogOpen = debugmode;
            HttpUtil.setGzipNeeded(true);
            // The strategy fetch happens only when debugmode is true, since updateOnlineConfig
            // checks the flag just set.
            updateOnlineConfig(context);
        }
    }

    public static String getCompanyDeviceid() {
        return companyDeviceid;
    }

    public static void setCompanyDeviceid(String companyDeviceid) {
        CollectAgent.companyDeviceid = companyDeviceid;
    }

    /**
     * Installs the upload listener, then posts to the strategy endpoint on a new thread; on
     * success a non-empty response is saved before StrategyHelper.start, which runs even for an
     * empty response.
     */
    private static void updateOnlineConfig(final Context context) {
        if (sIsLogOpen) {
            initLogPostlistener(context);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpUtil.postData("https://collection.example/App/strategy.ashx", "YOUR_APP_ID",
                            new HttpUtil.RequestListener() {
                        @Override
                        public void onSuccess(String response) {
                            if (context != null) {
                                if (!TextUtils.isEmpty(response)) {
                                    StrategyHelper.saveStrategyBean(context, response);
                                }
                                StrategyHelper.start(context);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Writes a start record of the given type; onResume passes 0 for a first launch, 1 for a push
     * start and 2 for a return from background.
     */
    public static void onAppStart(Context context, int type) {
        if (sIsLogOpen && context != null) {
            LogStartBean logStartBean = Log.newStartLogBean(context, type);
            LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_START, logStartBean.toJson());
        }

    }

    public static void onAppEnd(Context context) {

        if (sIsLogOpen && context != null) {

            // Type 3 marks the end of a run in the same start log that onAppStart writes to.
            LogStartBean logStartBean = Log.newStartLogBean(context, 3);

            LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_START, logStartBean.toJson());
        }

    }

    /**
     * Page flow is logged as two separate browse records: this one carries only the start time,
     * endFlowPageView's only the end time.
     */
    public static void beginFlowPageView(Context context, String specs) {
        if (sIsLogOpen && context != null) {
            String starttime = DateUtil.getCurrentTime();
            BrowseBean browseBean = Log.newFlowLogBean(context, specs, starttime, "");
            LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_BROWSE, browseBean.toJson());
        }
    }

    public static void endFlowPageView(Context context, String specs) {

        if (sIsLogOpen && context != null) {
            String endtime = DateUtil.getCurrentTime();
            BrowseBean browseBean = Log.newFlowLogBean(context, specs, "", endtime);
            LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_BROWSE, browseBean.toJson());
        }
    }


    public static void onEvent(Context context, String eventName, int eventMachine, String specs) {

        if (sIsLogOpen && context != null) {
            String starttime = DateUtil.getCurrentTime();
            // The same map instance goes into the event record and then to the debug echo.
            Map parm = new HashMap(); // 如果DEBUG则反馈给后台
            LogEventBean eventLogBean = Log.newEventLogBean(context, eventName, eventMachine, specs, starttime, "", parm);
            LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_EVENT, eventLogBean.toJson());
            postData(context, eventName, parm);
        }

    }

    public static void onEvent(Context context, String eventName, int eventMachine, String specs,
                               Map parm) {
        // Delegates with an empty app key.
        onEvent(context, "", eventName, eventMachine, specs, parm);
    }

    public static void onEvent(Context context, String appKey, String eventName, int eventMachine, String specs,
                               Map parm) {
        if (sIsLogOpen && context != null) {
            // A null map becomes an empty one, so the record and the debug echo always get a map.
            if (parm == null) {
                parm = new HashMap();
            }
            String starttime = DateUtil.getCurrentTime();
            LogEventBean eventLogBean = Log.newEventLogBean(context, appKey, eventName, eventMachine, specs,
                    starttime, "", parm);
            LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_EVENT, eventLogBean.toJson());

            postData(context, eventName, parm);
        }

    }

    /**
     * Like onEvent but records only the start time and sends no debug echo; paired with
     * onEventEnd.
     */
    public static void onEventStart(Context context, String eventName, int eventMachine, String specs,
                                    Map<String, Object> parm) {
        if (sIsLogOpen && context != null) {

            if (parm == null) {
                parm = new HashMap<String, Object>();
            }
            String starttime = DateUtil.getCurrentTime();
            LogEventBean eventLogBean = Log.newEventLogBean(context, eventName, eventMachine, specs, starttime, "",
                    parm);
            LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_EVENT, eventLogBean.toJson());
        }
    }

    /**
     * Records the end time with an empty start time; the map is stored as given, or empty when
     * null.
     */
    public static void onEventEnd(Context context, String eventName, int eventMachine, String specs,
                                  Map<String, Object> durationOnEvent) {
        if (sIsLogOpen && context != null) {
            if (durationOnEvent == null) {
                durationOnEvent = new HashMap<String, Object>();
            }
            String endtime = DateUtil.getCurrentTime();
            LogEventBean eventLogBean = Log.newEventLogBean(context, eventName, eventMachine, specs, "", endtime,
                    durationOnEvent);
            LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_EVENT, eventLogBean.toJson());
        }

    }

    /**
     * Returns early on a null context or empty URL; otherwise logs the URL as error type 10
     * through reportError, which still checks the logging switch.
     */
    public static void reportNetwrokError(Context context, String url) {

        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        reportError(context, 10, "网络监控", url);

    }

    /**
     * Writes one error record stamped with the current time to the error log.
     */
    public static void reportError(Context context, int type, String name, String json) {
        if (sIsLogOpen && context != null) {
            String errtime = DateUtil.getCurrentTime();
            LogErrorBean error = Log.newErrorLogBean(context, type, errtime, name, json);
            LogManager.getManager(context).addLog(LogManager.LOG_CACHE_DIRECTORY_ERROR, error.toJson());

        }

    }

    public static void onResume(Context context) {
        // Set before the logging check, so it tracks running state even when logging is off.
        isAppRunning = true;

        synchronized (sActivities) {// 多线程环境，防止并发修改activity集合
            if (sIsLogOpen && context != null) {

                // Start type: 0 for a first launch, 2 after the background, and 1 whenever push
                // start is set, which wins over 2; e.g. a return from background with sPushStart
                // true logs type 1.
                int type = 0;
                if (sOnBackground) {
                    type = 2; // 如果从后台启动
                }
                if (sPushStart) {
                    type = 1;
                }

                LogUtil.d("onResume sOnBackground = " + sOnBackground);
                LogUtil.d("onResume sFirstOpen = " + sFirstOpen);
                // Clearing both flags means only the first resume of a launch or return logs a
                // start; resumes while switching between the app's activities skip this block.
                if (sOnBackground || sFirstOpen) {
                    sOnBackground = false;
                    sFirstOpen = false;
                    Log.onAppStart(context);
                    // A released manager is replaced by a new instance without a listener, so it
                    // is installed again here before cached logs are uploaded.
                    initLogPostlistener(context);
                    // 上传已缓存的日志
                    LogManager.getManager(context).postAll();
                    onAppStart(context, type);
                }

                if (context instanceof Activity) {
                    // Only Activity contexts are tracked, so a non-Activity context never counts
                    // toward the exit check in onPause.
                    sActivities.add((Activity) context);
                }

            }
        }

    }

    public static void onPause(final Context context) {
        synchronized (sActivities) {// 多线程环境，防止activity同时切换导致出错
            if (sIsLogOpen && context != null) {

                // Removes the paused context by identity.
                Iterator<Activity> iterator = sActivities.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    if (activity == context) {
                        iterator.remove();
                    }
                }
                // Handler() binds to the calling thread's Looper, so onPause must be called on a
                // thread that has one, normally the main thread; the posted check runs on a later
                // pass of that loop, after the current callback returns.
                final Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Exit means a finishing activity with no tracked activity left; the set
                        // is read here outside the lock.
                        if (context instanceof Activity && ((Activity) context).isFinishing() && sActivities.size() == 0) {
                            LogUtil.d("onPause() app退出");
                            onExit(context);

                            // Resetting sFirstOpen makes the next onResume log a fresh launch of
                            // type 0.
                            sFirstOpen = true;
                            sOnBackground = false;
                            isAppRunning = false;
                        } else {
                            // Otherwise the app either went to the background, which logs an end
                            // record and makes the next resume type 2, or moved between its own
                            // activities, which logs nothing.
                            sOnBackground = CommonUtil.isAppOnBackground(context);//判断是否在后台
                            LogUtil.d("onPause() app进入后台 onBackground = " + sOnBackground);
                            if (sOnBackground) {
                                onExit(context);
                                sFirstOpen = false;
                            }
                        }
                    }
                });
            }

        }

    }


    /**
     * The end record is added before release, through the manager about to shut down;
     * ExecutorService.shutdown still runs tasks already submitted.
     */
    private static void onExit(Context context) {
        if (sIsLogOpen && context != null) {
            if (LogManager.getManager(context) != null) {
                onAppEnd(context);
                LogManager.getManager(context).release();
                LogUtil.d("应用退出");
            }
        }
    }

    public static void setIsPushStart(boolean b) {
        // Read on each onResume start and never reset in this class.
        sPushStart = b;
    }

    /**
     * 设置日志上传的时间间隔
     *
     * @param seconds 秒 0代表立即上传 LogManager.INTERVAL_DEFAULT代表默认值
     */
    public static void setInterval(Context context, int seconds) {
        // seconds goes straight to LogManager.setInterval; 0 uploads each record as it is added,
        // even off Wi-Fi.
        if (sIsLogOpen && context != null) {
            if (LogManager.getManager(context) != null) {

                LogManager.getManager(context).setInterval(seconds);
            }
        }
    }

    /**
     * 日志存储的根目录
     *
     * @param path 根目录名称
     */
    public static void setLogDir(Context context, String path) {
        // The root name is read only when a LogManager is constructed, and getManager here builds
        // one first if none exists, so the new directory applies to managers created after the
        // next release.
        if (sIsLogOpen && context != null) {
            if (LogManager.getManager(context) != null) {

                LogManager.getManager(context).setLogDir(path);
            }
        }
    }

    /**
     * Maps a log type key to its upload URL, replacing any earlier URL for that key.
     */
    public static void setLogType(Context context, String key, String url) {
        if (sIsLogOpen && context != null) {
            if (LogManager.getManager(context) != null) {

                LogManager.getManager(context).addLogType(key, url);
            }
        }
    }

    public static void setLogUrls(Context context, Map<String, String> logUrls) {
        if (sIsLogOpen && context != null) {
            if (LogManager.getManager(context) != null) {

                LogManager.getManager(context).addLogs(logUrls);
            }
        }
    }

    /**
     * Re-applies the same five default URLs LogManager sets on construction, overwriting any
     * replaced by setLogType or the map overload.
     */
    public static void setLogUrls(Context context) {
        if (sIsLogOpen && context != null) {
            if (LogManager.getManager(context) != null) {
                Map<String, String> logUrls = new HashMap<>();
                logUrls.put(LogManager.LOG_CACHE_DIRECTORY_START, "https://collection.example/App/start_log.ashx");
                logUrls.put(LogManager.LOG_CACHE_DIRECTORY_BROWSE, "https://collection.example/App/flow_log.ashx");
                logUrls.put(LogManager.LOG_CACHE_DIRECTORY_EVENT, "https://collection.example/App/event_log.ashx");
                logUrls.put(LogManager.LOG_CACHE_DIRECTORY_ERROR, "https://collection.example/App/error_log.ashx");
                logUrls.put(LogManager.LOG_CACHE_DIRECTORY_STRATEGY, "https://collection.example/App/strategy.ashx");
                LogManager.getManager(context).addLogs(logUrls);
            }
        }
    }

    /**
     * LogManager keeps only the first listener set on an instance, so repeated calls change
     * nothing and a newly created manager gets sListener on the next call.
     */
    public static void initLogPostlistener(Context context) {
        if (sIsLogOpen && context != null) {
            if (LogManager.getManager(context) != null) {
                LogManager.getManager(context).setOnPostLogListener(sListener);
            }
        }
    }

    /**
     * 触发时长，单位毫秒（默认30s）
     **/
    public void setSessionContinueMillis(long millis) {
        // Instance method writing the shared static, so the value in milliseconds applies
        // class-wide.
        sSessionDuration = millis;
    }

    /**
     * True from onResume until onPause sees the last tracked activity finish.
     */
    public static boolean isAppRunning() {
        return isAppRunning;
    }
}
