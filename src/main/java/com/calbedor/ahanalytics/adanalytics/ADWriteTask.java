/*
 * Appends one log entry to local storage at background thread priority, passing the bean's content
 * as UTF-8 bytes to the file handle under the bean's type.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.os.Process;

import com.calbedor.ahanalytics.bean.WriteLogBean;
import com.calbedor.ahanalytics.utils.LogUtil;

import java.io.UnsupportedEncodingException;

public class ADWriteTask implements Runnable {

    private ADLogFileHandle mFileHandle;
    private WriteLogBean mLogBean;

    public ADWriteTask(ADLogFileHandle fileHandle, WriteLogBean logBean) {
        mFileHandle = fileHandle;
        mLogBean = logBean;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            LogUtil.d("保存日志开始");
            // If UTF-8 is reported unsupported, the platform default charset is used instead.
            mFileHandle.addLog(mLogBean.content.getBytes("utf-8"), mLogBean.type);
        } catch (UnsupportedEncodingException e) {
            mFileHandle.addLog(mLogBean.content.getBytes(), mLogBean.type);
        }
        LogUtil.d("保存日志结束");
    }
}
