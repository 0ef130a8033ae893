/*
 * Uploads one log entry in the background: a stored log file when the bean has a path, or a single
 * live log string when it does not. Both branches ask the manager's post-log listener to turn the
 * type and a LogFile into a sorted parameter map. They read the target address from the map's
 * "requestUrl" entry and POST the map with HttpRequest. A stored file is deleted through the
 * manager's file handle only on a successful JSON reply, while a failed live entry is written back
 * to storage via saveLog.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahanalytics.utils.LogFile;
import com.calbedor.ahanalytics.utils.LogUtil;
import com.calbedor.ahnetwork.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable for a worker thread; the manager supplies the file handle, the listener and the upload
 * queue, and the bean says what to send.
 */
public class ADPostTask implements Runnable {

    private ADLogManager manager;
    private ADPostLogBean mPostLogBean;

    public ADPostTask(ADLogManager manager, ADPostLogBean postLogBean) {
        this.manager = manager;
        mPostLogBean = postLogBean;
    }

    @Override
    public void run() {
        // Background priority keeps uploads from competing with foreground work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        postData();
    }

    /**
     * Does nothing at all when the manager is null.
     */
    private void postData() {
        if (manager != null) {
            final ADLogFileHandle handle = manager.getLogFileHandle();
            final ADOnPostLogListener listener = manager.getOnPostLogListener();
            //提交之前存储的文件
            if (!TextUtils.isEmpty(mPostLogBean.path)) {
                // With no listener, a null or empty map, or a map lacking "requestUrl", nothing is
                // sent and the path is not removed from the manager's queue.
                if (listener != null) {
                    LogFile logFile = handle.logFile(mPostLogBean.path);
                    TreeMap<String, String> params = listener.postData(mPostLogBean.type, logFile);
                    if (params != null && params.size() != 0) {
                        String request_Url = params.get("requestUrl");
                        if (request_Url != null) {
                            LogUtil.d("按照策略开始上传");
                            // The whole map, including the "requestUrl" entry itself, is sent as
                            // POST parameters, and the manager.remove call below runs right after
                            // the request is started rather than from a callback.
                            postData(request_Url, params, new HttpRequest.HttpRequestListener() {//提交数据到指定url
                                @Override
                                public void onSuccess(HttpRequest request, Object data) {
                                    // A null reply, like a reply that fails to parse as JSON,
                                    // leaves the file on disk.
                                    if (data != null) {
                                        LogUtil.d("uploadOnStrategy() response = " + data);
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject = new JSONObject(data.toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                        // optInt yields 0 when "returncode" is missing or not
                                        // numeric, so such a reply also counts as success and
                                        // deletes the file.
                                        int ret = jsonObject.optInt("returncode");
                                        if (ret == 0) {
                                            boolean flag = handle.removeLogFile(mPostLogBean.path);
                                            LogUtil.d("按照策略上传成功，删除文件path = " + mPostLogBean.path + " 状态flag= " + flag);
                                        }
                                    }
                                }

                                @Override
                                public void onError(HttpRequest request, HttpRequest.HttpError error) {
                                    // Failure only logs; the file stays on disk.
                                    LogUtil.d("按照策略上传失败了--> 日志类型 = " + mPostLogBean.type);
                                }
                            });
                            //无论成功还是失败   都将任务从队列中删除
                            manager.remove(mPostLogBean.path);
                        }
                    }
                }
            } else {//实时上传
                LogUtil.d("开始实时上传");
                // Wraps the single live entry in a fresh LogFile so the listener receives the same
                // shape as for a stored file.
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
                    TreeMap<String, String> params = listener.postData(mPostLogBean.type, logFile);
                    if (params != null && params.size() != 0) {
                        String request_Url = params.get("requestUrl");
                        if (request_Url != null) {
                            postData(request_Url, params, new HttpRequest.HttpRequestListener() {//提交数据到指定url
                                @Override
                                public void onSuccess(HttpRequest request, Object data) {
                                    if (data != null) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject = new JSONObject(data.toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // A reply that is not valid JSON stores the entry
                                            // locally so it is not lost.
                                            saveLog();
                                            return;
                                        }
                                        int ret = jsonObject.optInt("returncode");
                                        // Same rule as the stored branch: a missing or zero
                                        // returncode counts as success, and any other value stores
                                        // the entry.
                                        if (ret == 0) {
                                            LogUtil.d("实时上传成功 日志类型 = " + mPostLogBean.type);
                                        } else {
                                            saveLog();
                                            LogUtil.d("实时上传失败--> 日志类型 = " + mPostLogBean.type);
                                        }
                                    }
                                }

                                @Override
                                public void onError(HttpRequest request, HttpRequest.HttpError error) {
                                    Log.e("myking", error.toString());
                                    // Network or HTTP errors also store the entry locally.
                                    saveLog();
                                    LogUtil.d("实时上传失败--> 日志类型 = " + mPostLogBean.type);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends the live content under its type through the file handle, as UTF-8 with a
     * default-charset fallback; skipped when the manager is null.
     */
    private void saveLog() {
        if (manager != null) {
            ADLogFileHandle handle = manager.getLogFileHandle();
            try {
                handle.addLog(mPostLogBean.content.getBytes("utf-8"), mPostLogBean.type);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                handle.addLog(mPostLogBean.content.getBytes(), mPostLogBean.type);
            }
        }
    }

    /**
     * The outcome arrives only through the listener's onSuccess or onError callbacks.
     */
    private void postData(String URL, TreeMap<String, String> params, HttpRequest.HttpRequestListener listener) {
        HttpRequest httpRequest = new HttpRequest("POST", URL, params);
        httpRequest.setHttpRequestListener(listener);
        httpRequest.start();
    }

}
