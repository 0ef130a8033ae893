/*
 * Uploads one log entry in the background, using the stored-file branch when the bean has a path
 * and the live branch otherwise. The target address comes from the manager's log-type map, keyed
 * by the bean's type. The listener turns the type and a LogFile into the request body bytes, which
 * HttpUtil posts. Only a reply body of exactly "1" counts as success: then a stored file is
 * deleted, and otherwise a live entry goes through saveLog.
 */
package com.calbedor.ahanalytics.task;

import android.os.Process;
import android.text.TextUtils;

import com.calbedor.ahanalytics.LogManager;
import com.calbedor.ahanalytics.OnPostLogListener;
import com.calbedor.ahanalytics.bean.PostLogBean;
import com.calbedor.ahanalytics.utils.HttpUtil;
import com.calbedor.ahanalytics.utils.LogFile;
import com.calbedor.ahanalytics.utils.LogFileHandle;
import com.calbedor.ahanalytics.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PostTask implements Runnable {

    private LogManager manager;
    private PostLogBean mPostLogBean;

    public PostTask(LogManager manager, PostLogBean postLogBean) {
        this.manager = manager;
        mPostLogBean = postLogBean;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        postData();
    }

    private void postData() {
        if (manager != null) {
            // Looked up before either branch, so both branches post a given type to the same
            // address.
            String url = (String) manager.getLogTypes().get(mPostLogBean.type);
            final LogFileHandle handle = manager.getLogFileHandle();
            final OnPostLogListener listener = manager.getOnPostLogListener();
            //提交之前存储的文件
            if (!TextUtils.isEmpty(mPostLogBean.path)) {
                // With no listener, or a null or empty body, nothing is sent and the path stays in
                // the manager's queue.
                if (listener != null) {
                    LogFile logFile = handle.logFile(mPostLogBean.path);
                    byte[] headData = listener.postData(mPostLogBean.type, logFile);
                    if (headData != null && headData.length != 0) {
                        LogUtil.d("按照策略开始上传");
                        HttpUtil.postData(url, headData, new HttpUtil.RequestListener() {
                            @Override
                            public void onSuccess(String response) {
                                LogUtil.d("uploadOnStrategy() response = " + response);
                                // Any other body, including an empty one, leaves the file on disk.
                                if (!TextUtils.isEmpty(response) && "1".equals(response)) {
                                    boolean flag = handle.removeLogFile(mPostLogBean.path);
                                    LogUtil.d("按照策略上传成功，删除文件path = " + mPostLogBean.path + " 状态flag= " + flag);
                                } else {
                                    LogUtil.d("按照策略上传失败了--> 日志类型 = " + mPostLogBean.type);
                                }
                                //无论成功还是失败   都将任务从队列中删除
                                manager.remove(mPostLogBean.path);
                            }
                        });
                    }
                }
            } else {//实时上传
                LogUtil.d("开始实时上传");
                // Wraps the single live entry in a fresh LogFile so the listener sees the same
                // shape as for stored files.
                LogFile logFile = new LogFile();
                List<byte[]> logs = new ArrayList<>();
                try {
                    // UTF-8 first; the platform default charset is the fallback.
                    logs.add(mPostLogBean.content.getBytes("utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    logs.add(mPostLogBean.content.getBytes());
                }
                logFile.setLogs(logs);
                if (listener != null) {
                    byte[] headData = listener.postData(mPostLogBean.type, logFile);
                    if (headData != null && headData.length != 0) {
                        HttpUtil.postData(url, headData, new HttpUtil.RequestListener() {
                            @Override
                            public void onSuccess(String response) {
                                LogUtil.d("uploadOnStrategy() response = " + response);
                                // A body of "1" only logs success; any other body stores the entry
                                // through saveLog.
                                if (!TextUtils.isEmpty(response) && "1".equals(response)) {
                                    if (!TextUtils.isEmpty(response) && "1".equals(response)) {
                                        LogUtil.d("实时上传成功 日志类型 = " + mPostLogBean.type);
                                    } else {
                                        saveLog();
                                    }
                                } else {
                                    saveLog();
                                    LogUtil.d("实时上传失败--> 日志类型 = " + mPostLogBean.type);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * In debug builds a failed entry is not kept: the file at the bean's path is removed instead
     * of writing the content. In release builds the content is appended under its type, as UTF-8
     * with a default-charset fallback. Nothing happens when the manager is null.
     */
    private void saveLog() {
        if (manager != null) {
            LogFileHandle handle = manager.getLogFileHandle();
            if (LogUtil.DEBUG) {//测试环境， 上传失败之后就删除本地文件
                handle.removeLogFile(mPostLogBean.path);
            } else {
                try {
                    handle.addLog(mPostLogBean.content.getBytes("utf-8"), mPostLogBean.type);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    handle.addLog(mPostLogBean.content.getBytes(), mPostLogBean.type);
                }
            }
        }
    }
}
