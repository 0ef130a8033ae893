/*
 * Process-wide singleton that sends each ad log at once or caches it to disk and uploads cached
 * files on a timer. On Wi-Fi addLog posts the content directly; otherwise it starts a main-thread
 * Handler timer and queues a file write. Each tick re-arms the timer and posts every cached file.
 * Writes and posts run on a four-thread pool, and release drops the singleton so getManager builds
 * a fresh instance.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calbedor.ahanalytics.bean.WriteLogBean;
import com.calbedor.ahanalytics.utils.LogUtil;
import com.calbedor.ahnetwork.utils.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ADLogManager {
    private static final String TAG = "LogManager";

    private ADLogFileHandle mLogFileHandle;
    private ExecutorService mExecutorService;
    private static ADLogManager sManager;
    private Context mContext;
    /**
     * Static and replaced whenever a new manager is built; each tick calls whatever sManager holds
     * at that moment.
     */
    private static Handler mHandler;

    private ADOnPostLogListener mOnPostLogListener;
    public final static String LOG_CACHE_DIRECTORY_AD = "log_Ad";
    /**
     * Timer period in seconds; 0 disables the timer and makes addLog post directly. mLastInterval
     * restores the configured value after Wi-Fi has set this to 0.
     */
    private int mInterval = 90;
    private int mLastInterval = 90;

    private static final int MSG_SEND_LOGS = 101;
    private static final int INTERVAL_DEFAULT = 90; // 90s
    /**
     * Read only by the constructor, so setLogDir affects only managers built afterwards.
     */
    private static String sRootKey = "analytic_logs_Ad";
    /**
     * Paths whose upload is already queued; it is touched only inside the synchronized postData
     * and remove.
     */
    private final Set<String> mLogPaths = new HashSet<String>();
    private boolean mMessageRunning = false;

    /**
     * Files go under <files dir>/<sRootKey>, not the handle's default Logs folder; only the
     * application context is kept.
     */
    private ADLogManager(Context context) {
        mContext = context.getApplicationContext();
        mLogFileHandle = new ADLogFileHandle(mContext);
        File fileDir = mContext.getFilesDir();
        File subDir = new File(fileDir, sRootKey);
        mLogFileHandle.setRootPath(subDir.getAbsolutePath());
        mExecutorService = Executors.newFixedThreadPool(4);
    }

    /**
     * Removes any pending tick first, so at most one MSG_SEND_LOGS is queued; the default 90 gives
     * a 90000 ms delay.
     */
    private void checkMessage() {
        mHandler.removeMessages(MSG_SEND_LOGS);
        if (mInterval != 0) {
            mMessageRunning = true;
            mHandler.sendEmptyMessageDelayed(MSG_SEND_LOGS, mInterval * 1000);
            LogUtil.d("checkMessage() MSG_SEND_LOGS = " + MSG_SEND_LOGS);
        }
    }

    public void release() {
        mHandler.removeMessages(MSG_SEND_LOGS);
        mExecutorService.shutdown();
        sManager = null;
    }

    /**
     * Returns null only for a null context. The Handler is created right after the instance on the
     * main looper, and each tick re-arms the timer before postAll runs.
     */
    public static ADLogManager getManager(Context context) {
        if (context == null) {
            return null;
        }
        if (sManager == null) {
            synchronized (ADLogManager.class) {
                if (sManager == null) {
                    sManager = new ADLogManager(context);
                    mHandler = new Handler(context.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == MSG_SEND_LOGS) {
                                sManager.checkMessage();
                                LogUtil.d(TAG + "定时上传一次");
                                sManager.postAll();
                            }
                        }
                    };
                }
            }
        }
        return sManager;
    }

    /**
     * On Wi-Fi the content is posted at once as an ADPostLogBean with a null path. Otherwise the
     * interval is restored, a stopped timer is started and the content is written to a cache file.
     * After setInterval(0), the non-Wi-Fi branch restores 0 and also posts directly.
     */
    public void addLog(String cacheDirectory, String content) {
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
        if (mInterval <= 0) {
            ADPostLogBean postBean = new ADPostLogBean(cacheDirectory, null, content);
            postData(postBean);
        } else {
            WriteLogBean writeBean = new WriteLogBean(cacheDirectory, content);
            makeStorage(writeBean);
        }
    }

    /**
     * A path already in mLogPaths is skipped. A null path never matches because empty entries are
     * ignored, so direct posts are never deduplicated.
     */
    private synchronized void postData(ADPostLogBean postBean) {
        for (String dequeSet : mLogPaths) {
            if (!TextUtils.isEmpty(dequeSet)) {
                if (dequeSet.equals(postBean.path)) {
                    return;
                }
            }
        }
        if (!mExecutorService.isShutdown()) {
            mExecutorService.submit(new ADPostTask(sManager, postBean));
        }
        mLogPaths.add(postBean.path);
    }

    /**
     * Gathers all cached files through postLogs, which renames them to _post, and posts each path
     * with its folder name as the cache directory.
     */
    public synchronized void postAll() {
        HashMap<String, List<String>> allKeyPaths = mLogFileHandle.postLogs();
        if (allKeyPaths == null || allKeyPaths.size() == 0) {
            return;
        }
        Set<String> logFileFolder = allKeyPaths.keySet();
        Iterator<String> iterator = logFileFolder.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            List<String> list = allKeyPaths.get(key);
            if (list != null && list.size() > 0) {
                LogUtil.d(TAG + "开始上传日志 key = " + key);
                for (String path : list) {
                    ADPostLogBean postBean = new ADPostLogBean(key, path, null);
                    postData(postBean);
                }
            }
        }
    }

    private void makeStorage(WriteLogBean writeBean) {
        if (!mExecutorService.isShutdown()) {
            mExecutorService.submit(new ADWriteTask(mLogFileHandle, writeBean));
        }
    }

    /**
     * Sets both the current and the remembered interval, then restarts the timer, or only cancels
     * it for 0.
     */
    public void setInterval(int interval) {// s
        mInterval = interval;
        mLastInterval = interval;
        LogUtil.d("setInterval() mInterval = " + mInterval);
        LogUtil.d("setInterval() mLastInterval = " + mLastInterval);
        checkMessage();
    }

    public synchronized void remove(String path) {
        mLogPaths.remove(path);
    }

    public ADLogFileHandle getLogFileHandle() {
        return mLogFileHandle;
    }

    public void setLogDir(String logDir) {
        sRootKey = logDir;
    }

    /**
     * 设置接口
     */
    public void setOnPostLogListener(ADOnPostLogListener listener) {
        // Only the first listener is kept; later calls leave it unchanged.
        if (mOnPostLogListener == null) {
            mOnPostLogListener = listener;
        }
    }

    /**
     * 获取接口
     */
    public ADOnPostLogListener getOnPostLogListener() {
        return mOnPostLogListener;
    }

}
