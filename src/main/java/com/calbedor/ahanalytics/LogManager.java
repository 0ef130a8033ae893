/*
 * Routes each log record either to immediate upload or to a file cache that is uploaded later in
 * bulk, through one shared instance. On Wi-Fi, or with an interval of 0, addLog submits a PostTask
 * at once; otherwise it submits a WriteTask and arms a main-looper timer that re-arms itself and
 * calls postAll every interval seconds. Both task kinds run on a four-thread pool, and mLogPaths
 * keeps a file path from being queued twice until remove() frees it. release() cancels the timer,
 * shuts the pool and drops the instance, so the next getManager builds a fresh one.
 */
package com.calbedor.ahanalytics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calbedor.ahanalytics.bean.PostLogBean;
import com.calbedor.ahanalytics.bean.WriteLogBean;
import com.calbedor.ahanalytics.task.PostTask;
import com.calbedor.ahanalytics.task.WriteTask;
import com.calbedor.ahanalytics.utils.LogFileHandle;
import com.calbedor.ahanalytics.utils.LogUtil;
import com.calbedor.ahnetwork.utils.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志分为启动日志、浏览流程日志、事件日志、错误日志 日志统一处理机制，间隔不为0时先放入缓存，定时统一发送
 *
 */
public class LogManager {

    private static final String TAG = "LogManager";
    private static final int MSG_SEND_LOGS = 101;
    /**
     * Type keys, also the keys of mLogTypes, each mapped to its upload URL.
     */
    public static final String LOG_CACHE_DIRECTORY_START = "log_start";
    public static final String LOG_CACHE_DIRECTORY_BROWSE = "log_flow";
    public static final String LOG_CACHE_DIRECTORY_EVENT = "log_event";
    public static final String LOG_CACHE_DIRECTORY_ERROR = "log_error";
    public static final String LOG_CACHE_DIRECTORY_STRATEGY = "strategy";
    // 默认间隔上传的秒数
    private static final int INTERVAL_DEFAULT = 90;
    private static LogManager sManager;
    /**
     * Name of the cache root under the app files directory; read only in the constructor.
     */
    private static String sRootKey = "analytic_logs";
    private int mInterval = INTERVAL_DEFAULT;
    /**
     * Keeps the configured interval so addLog can restore it after Wi-Fi forced mInterval to 0.
     */
    private int mLastInterval = INTERVAL_DEFAULT;
    private HashMap<String, String> mLogTypes = new HashMap<String, String>(); // 日志上传类型
    /**
     * Paths queued for upload and not yet passed to remove(); guarded by this instance's lock.
     */
    private final Set<String> mLogPaths = new HashSet<>(); // 去重
    /**
     * Bound to the main looper and replaced only when a new instance is created.
     */
    private static Handler mHandler;
    /**
     * True once a timer message is armed; addLog clears it on Wi-Fi so that leaving Wi-Fi arms the
     * timer again.
     */
    private boolean mMessageRunning = false;
    private Context mContext;
    private LogFileHandle mLogFileHandle;
    private OnPostLogListener mOnPostLogListener;
    private ExecutorService mExecutorService;


    private LogManager(Context context) {
        // The application context is kept so the shared instance holds no Activity.
        mContext = context.getApplicationContext();
        mLogFileHandle = new LogFileHandle(mContext);
        File files = mContext.getFilesDir();
        File rootPth = new File(files, sRootKey);
        mLogFileHandle.setRootPath(rootPth.getAbsolutePath());
        mExecutorService = Executors.newFixedThreadPool(4);
        initLogTypes();

    }

    public void initLogTypes() {
        mLogTypes.put(LOG_CACHE_DIRECTORY_START, "https://collection.example/App/start_log.ashx");
        mLogTypes.put(LOG_CACHE_DIRECTORY_BROWSE, "https://collection.example/App/flow_log.ashx");
        mLogTypes.put(LOG_CACHE_DIRECTORY_EVENT, "https://collection.example/App/event_log.ashx");
        mLogTypes.put(LOG_CACHE_DIRECTORY_ERROR, "https://collection.example/App/error_log.ashx");
        mLogTypes.put(LOG_CACHE_DIRECTORY_STRATEGY, "https://collection.example/App/strategy.ashx");
    }

    private void checkMessage() {
        mHandler.removeMessages(MSG_SEND_LOGS);
        if (mInterval != 0) {
            mMessageRunning = true;
            // Interval is in seconds, e.g. the default 90 schedules the next upload after 90000
            // ms; an interval of 0 leaves no timer.
            mHandler.sendEmptyMessageDelayed(MSG_SEND_LOGS, mInterval * 1000);
            LogUtil.d("checkMessage() MSG_SEND_LOGS = " + MSG_SEND_LOGS);
        }
    }

    public void release() {
        mHandler.removeMessages(MSG_SEND_LOGS);
        // Tasks already submitted still run; later writes and uploads are skipped by the
        // isShutdown checks.
        mExecutorService.shutdown();
        sManager = null;
    }

    public static LogManager getManager(Context context) {
        if (context == null) {
            return null;
        }
        // Double-checked creation; the handler is built in the same locked block, and on each tick
        // re-arms the timer before uploading, so uploads repeat every interval.
        if (sManager == null) {
            synchronized (LogManager.class) {
                if (sManager == null) {
                    sManager = new LogManager(context);
                    mHandler = new Handler(context.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == MSG_SEND_LOGS) {
                                sManager.checkMessage();
                                LogUtil.d("LogManager定时上传一次");
                                sManager.postAll();
                            }
                        }
                    };
                }
            }

        }
        return sManager;
    }


    public void addLog(String type, String log) {
        // Wi-Fi forces immediate upload for this and later records until one is added off Wi-Fi,
        // which restores the configured interval and arms the timer if it is not running.
        if (NetworkUtil.isWifi(mContext)) {
            mInterval = 0;
            mMessageRunning = false;
        } else {
            mInterval = mLastInterval;
            if (!mMessageRunning) {
                checkMessage();
            }
        }
        LogUtil.d("addLog() mInterval = " + mInterval);
        // A record uploaded now carries its text and no path; a cached one is written by a
        // WriteTask and later found by postAll.
        if (mInterval <= 0) { // 间隔为0（如wifi环境下）时立即上传，否则写入缓存
            PostLogBean postLogBean = new PostLogBean(type, null, log);
            postData(postLogBean);
        } else {
            WriteLogBean logBean = new WriteLogBean(type, log);
            makeStorage(logBean);
        }
    }

    private synchronized void postData(PostLogBean bean) { // 放到线程池中上传
        // A path already queued is skipped; a bean with a null path never matches, since
        // equals(null) is false, so each such record is posted.
        for (String key : mLogPaths) {
            if (!TextUtils.isEmpty(key) && key.equals(bean.path)) {
                return;
            }
        }
        if (!mExecutorService.isShutdown()) {
            PostTask postTask = new PostTask(sManager, bean);
            mExecutorService.submit(postTask);
        }
        mLogPaths.add(bean.path);

    }


    /**
     * LogFileHandle supplies cached file paths grouped by type; each path becomes a PostLogBean
     * with the path and no text, passed through postData's duplicate check so overlapping timer
     * and onResume calls don't queue a file twice.
     */
    public synchronized void postAll() { // 上传所有日志文件
        HashMap<String, List<String>> map = mLogFileHandle.postLogs();
        if (map != null && map.size() != 0) {
            Set<String> sets = map.keySet();
            Iterator<String> iterator = sets.iterator();
            while (iterator.hasNext()) {
                String logType = iterator.next();
                List<String> paths = map.get(logType);
                if (paths != null && paths.size() > 0) {
                    LogUtil.d("LogManager开始上传日志 key = " + logType);
                    for (String path : paths) {
                        PostLogBean destBean = new PostLogBean(logType, path, null);
                        postData(destBean);
                    }
                }
            }
        }


    }

    private void makeStorage(WriteLogBean bean) {
        // After release() the record is not written.
        if (!mExecutorService.isShutdown()) {
            WriteTask writeTask = new WriteTask(mLogFileHandle, bean);
            mExecutorService.submit(writeTask);
        }
    }


    /**
     * Sets both the current and the restored interval, in seconds, and re-arms the timer; 0 makes
     * addLog upload immediately even off Wi-Fi.
     */
    public void setInterval(int interval) {
        mInterval = interval;
        mLastInterval = interval;
        LogUtil.d("setInterval() mInterval = " + mInterval);
        LogUtil.d("setInterval() mLastInterval = " + mLastInterval);
        checkMessage();
    }


    /**
     * Frees a path so a later postAll may queue it again.
     */
    public synchronized void remove(String path) {
        mLogPaths.remove(path);
    }

    public void addLogType(String key, String url) {
        mLogTypes.put(key, url);
    }

    public void addLogs(Map<String, String> logUrls) {
        mLogTypes.putAll(logUrls);
    }

    /**
     * Returns the live map, so changes through it affect later uploads.
     */
    public HashMap<String, String> getLogTypes() {
        return mLogTypes;
    }

    public LogFileHandle getLogFileHandle() {
        return mLogFileHandle;
    }

    /**
     * Changes the static root name, which only an instance constructed later uses.
     */
    public void setLogDir(String path) {
        sRootKey = path;
    }

    public void setOnPostLogListener(OnPostLogListener listener) {
        // Only the first listener set on an instance is kept; later calls are ignored.
        if (mOnPostLogListener == null) {
            mOnPostLogListener = listener;
        }

    }

    public OnPostLogListener getOnPostLogListener() {
        return mOnPostLogListener ;
    }
}
