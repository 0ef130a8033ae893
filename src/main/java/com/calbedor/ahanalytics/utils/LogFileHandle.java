/*
 * Stores byte log records in files grouped by type, one subdirectory per type under a root
 * directory. A type's file is named with a millisecond timestamp and the suffix _write.mlog while
 * it can still take records; addLog finds such a file below the size limit, or makes a new path,
 * and LogFile writes the records there. postLogs renames every _write file to _post and returns
 * the _post paths per type, so later addLog calls start new files. removeLogFile deletes a file
 * given its path. addLog, logFile and postLogs lock on the instance, so writing, opening and
 * renaming do not interleave.
 */
package com.calbedor.ahanalytics.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogFileHandle {
    private static final String LOG_FILE_STATE_WRITE    = "_write.mlog";
    private static final String LOG_FILE_STATE_POST     = "_post.mlog";

    private String              mRootPath;
    /**
     * Size limit in bytes. A file is reused only while its length is below this value.
     */
    private int                 mSingleLogFileMaxSize;

    /**
     * The default root is a Logs folder in the app's internal files directory. The default limit
     * is 10 * 10240 = 102400 bytes.
     */
    public LogFileHandle(Context context) {
        setRootPath(context.getFilesDir() + "/Logs");
        // 100k
        setSingleLogFileMaxSize(10 * 10240);
    }

    /**
     * Runs the default constructor first and then replaces the root, so the size limit keeps its
     * 102400-byte default.
     */
    public LogFileHandle(Context context, String rootPath) {
        this(context);
        setRootPath(rootPath);
    }

    public String getRootPath() {
        return mRootPath;
    }

    public void setRootPath(String rootPath) {
        mRootPath = rootPath;
    }

    /**
     * 单个日志文件最大尺寸，单位是：Byte
     *
     * @return
     */
    public int getSingleLogFileMaxSize() {
        return mSingleLogFileMaxSize;
    }

    /**
     * 单个日志文件最大尺寸，单位是：Byte
     *
     * @param singleLogFileMaxSizeBytes
     */
    public void setSingleLogFileMaxSize(int singleLogFileMaxSizeBytes) {
        mSingleLogFileMaxSize = singleLogFileMaxSizeBytes;
    }

    /**
     * @param log  日志内容
     * @param type 日志类型，如request，user
     * @return
     */
    public boolean addLog(byte[] log, String type) {
        // Wraps the single record in a one-element list so both overloads share the same checks
        // and write path.
        List<byte[]> logs = new ArrayList<byte[]>(1);
        logs.add(log);

        return addLog(logs, type);
    }

    /**
     * @param logs 日志内容列表，全部写入同一类型
     * @param type 日志类型，如request，user
     * @return
     */
    public boolean addLog(List<byte[]> logs, String type) {
        // Returns false without touching disk when there is no root, no records or no type.
        // Otherwise the result is whatever LogFile.write returns.
        if (mRootPath == null || mRootPath.length() == 0 || logs == null || logs.size() == 0) {
            return false;
        }
        if (type == null || type.length() == 0) {
            return false;
        }

        boolean bRet;
        // The lock keeps choosing a file and appending to it atomically against postLogs, which
        // could otherwise rename the chosen _write file between these two steps.
        synchronized (LogFileHandle.this) {
            LogFile logFile = new LogFile();
            logFile.setLogs(logs);

            String filePath = availableLogFilePath(type);
            bRet = logFile.write(filePath);
        }

        return bRet;
    }

    public boolean removeLogFile(String path) {
        boolean bRet = false;
        if (path != null && path.length() != 0) {
            File file = new File(path);
            // Returns false for an empty path, a missing path or a directory. Otherwise it returns
            // the result of File.delete.
            if (file.isFile()) {
                bRet = file.delete();
            }
        }
        return bRet;
    }

    public LogFile logFile(String path) {
        // Only paths with one of the two state suffixes are opened. Any other path returns null.
        if (!path.endsWith(LOG_FILE_STATE_WRITE) && !path.endsWith(LOG_FILE_STATE_POST)) {
            return null;
        }

        LogFile result;
        synchronized (LogFileHandle.this) {
            result = new LogFile(path);
        }

        return result;
    }

    /**
     * 把需要进行发送的日志置为发送中状态
     *
     * @return 所有类型发送的日志列表，key：type，value：该类型全部日志文件路径
     */
    public HashMap<String, List<String>> postLogs() {
        // Returns null when no root is set. With a root that is missing or empty it returns an
        // empty map instead.
        if (mRootPath == null || mRootPath.length() == 0) {
            return null;
        }

        HashMap<String, List<String>> resultPathsMap = null;
        synchronized (LogFileHandle.this) {
            resultPathsMap = new HashMap<String, List<String>>();

            // Each child directory of the root is treated as one type, and its name becomes the
            // map key. Plain files directly under the root are skipped.
            File[] typeFiles = new File(mRootPath).listFiles();
            if (typeFiles != null && typeFiles.length > 0) {
                for (File typeFile : typeFiles) {
                    if (typeFile.isDirectory()) {
                        List<String> pathsByType = new ArrayList<String>();
                        File[] logFiles = new File(typeFile.getAbsolutePath()).listFiles();
                        if (logFiles != null && logFiles.length > 0) {
                            for (File logFile : logFiles) {
                                String oldPath = logFile.getAbsolutePath();

                                // Moves a file still open for writing into the post state, and
                                // keeps the new path so the check below picks it up. Files already
                                // ending in _post from an earlier call are collected again as
                                // well.
                                if (oldPath.endsWith(LOG_FILE_STATE_WRITE)) {
                                    String newPath = oldPath.replace(LOG_FILE_STATE_WRITE, LOG_FILE_STATE_POST);
                                    logFile.renameTo(new File(newPath));
                                    oldPath = newPath;
                                }
                                if (oldPath.endsWith(LOG_FILE_STATE_POST)) {
                                    pathsByType.add(oldPath);
                                }
                            }
                        }
                        // A type directory with no log files still gets an entry, holding an empty
                        // list.
                        resultPathsMap.put(typeFile.getName(), pathsByType);
                    }
                }
            }
        }

        return resultPathsMap;
    }

    private String availableLogFilePath(String type) {
        String  result  = null;
        boolean hasFind = false;

        if (mRootPath == null || mRootPath.length() == 0 || type == null || type.length() == 0) {
            return null;
        }

        // 目录
        String    typePathString = mRootPath + "/" + type;
        File      typeFiles      = new File(typePathString);
        File[]    subFiles       = typeFiles.listFiles();
        // listFiles returns null when the directory does not exist yet. That case is treated as
        // zero files, so a new path is created.
        final int fileCount      = null == subFiles ? 0 : subFiles.length;
        if (fileCount > 0) {
            for (File subFile : subFiles) {
                // Takes the first regular _write file whose length is below the limit, in listing
                // order. Length is checked before writing, so a file can pass the limit by one
                // batch. For example, a 102399-byte file is reused, while a 102400-byte file leads
                // to a new path.
                hasFind = subFile.isFile() && subFile.getName().endsWith(LOG_FILE_STATE_WRITE) && (subFile.length() < mSingleLogFileMaxSize);
                if (hasFind) {
                    result = subFile.getAbsolutePath();
                    break;
                }
            }
        }

        if (!hasFind) {
            result = newLogFilePathWithType(type);
        }

        return result;
    }

    private String newLogFilePathWithType(String type) {
        String  result = null;

        if (mRootPath == null || mRootPath.length() == 0 || type == null || type.length() == 0) {
            return null;
        }

        // 目录
        String  typePathString  = mRootPath + "/" + type;
        File    typeFiles       = new File(typePathString);
        // Creates the type directory on first use. If mkdirs fails, the method returns null and
        // builds no path.
        boolean bFileEnable     = typeFiles.exists() || typeFiles.isDirectory();
        if (!bFileEnable) {
            boolean bSuccess = typeFiles.mkdirs();
            if (!bSuccess) {
                return result;
            }
        }

        long   time        = System.currentTimeMillis();
        // The name is the current time in milliseconds plus _write.mlog. Only the path is built
        // here; the file itself appears when LogFile writes to it.
        String newFileName = time + LOG_FILE_STATE_WRITE;
        String finalPath   = typePathString + "/" + newFileName;

        result = finalPath;

        return result;
    }
}
