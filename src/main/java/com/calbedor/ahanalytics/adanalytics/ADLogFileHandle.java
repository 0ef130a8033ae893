/*
 * Stores log records in files under a root folder, with one subfolder per cache directory name,
 * and hands the files over for upload. A file name ends in _write.mlog while the file may still
 * get records; postLogs renames it to _post.mlog, so new writes go to a different file. addLog,
 * logFile and postLogs synchronize on the handle, so a rename cannot interleave with a write
 * choosing its file.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.content.Context;

import com.calbedor.ahanalytics.utils.LogFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ADLogFileHandle {

    /**
     * A null or empty root makes addLog return false and postLogs return null.
     */
    private String mRootPath;
    /**
     * An existing _write file is reused while it is below this many bytes; the check comes before
     * writing, so a file can end up larger.
     */
    private int mSingleLogFileMaxSize;

    private static final String LOG_FILE_STATE_WRITE = "_write.mlog";
    private static final String LOG_FILE_STATE_POST = "_post.mlog";

    /**
     * Defaults to <files dir>/Logs and 1024 * 100 = 102400 bytes per file.
     */
    public ADLogFileHandle(Context context) {
        setRootPath(context.getFilesDir() + "/Logs");
        setSingleLogFileMaxSize(1024 * 100);
    }

    public ADLogFileHandle(Context context, String rootPath) {
        this(context);
        setRootPath(rootPath);
    }

    public String getRootPath() {
        return mRootPath;
    }

    public void setRootPath(String rootPath) {
        mRootPath = rootPath;
    }

    public int getSingleLogFileMaxSize() {
        return mSingleLogFileMaxSize;
    }

    public void setSingleLogFileMaxSize(int singleLogFileMaxSize) {
        mSingleLogFileMaxSize = singleLogFileMaxSize;
    }

    public boolean addLog(byte[] log, String cacheDirectory) {
        List<byte[]> logs = new ArrayList<byte[]>(1);
        logs.add(log);
        return addLog(logs, cacheDirectory);
    }

    /**
     * Returns false for a missing root, an empty list or an empty directory name. Otherwise
     * LogFile.write gets the chosen path, which is null if the subfolder could not be created.
     */
    public boolean addLog(List<byte[]> logs, String cacheDirectory) {
        if (mRootPath == null || mRootPath.length() == 0 || logs == null || logs.size() == 0 || cacheDirectory == null
                || cacheDirectory.length() == 0) {
            return false;
        }

        synchronized (this) {
            LogFile logFile = new LogFile();
            logFile.setLogs(logs);
            return logFile.write(availableLogFilePath(cacheDirectory));
        }
    }

    /**
     * Deletes only regular files and returns false for an empty path, a directory or a missing
     * file.
     */
    public boolean removeLogFile(String path) {
        boolean b = false;
        if (path != null && path.length() != 0) {
            File file = new File(path);
            if (file.isFile()) {
                b = file.delete();
            }
        }
        return b;
    }

    /**
     * Returns null for any path without one of the two log suffixes.
     */
    public LogFile logFile(String path) {
        LogFile logFile = null;
        if (path.endsWith(LOG_FILE_STATE_WRITE) || path.endsWith(LOG_FILE_STATE_POST)) {
            synchronized (this) {
                logFile = new LogFile(path);
            }
        }
        return logFile;
    }

    /**
     * Maps each subfolder name to its log paths, with every _write file renamed to its _post name
     * first. Existing _post files are listed again, so any not yet deleted are posted again. A
     * subfolder with no log files maps to an empty list.
     */
    public HashMap<String, List<String>> postLogs() {
        if (mRootPath == null || mRootPath.length() == 0) {
            return null;
        }

        synchronized (this) {
            File rootFolder = new File(mRootPath);
            HashMap<String, List<String>> allTypeLogFilePaths = new HashMap<String, List<String>>();

            File[] rootChildren = rootFolder.listFiles();
            if (rootChildren == null || rootChildren.length <= 0) {
                return allTypeLogFilePaths;
            }

            for (File folder : rootChildren) {
                if (folder.isDirectory()) {
                    List<String> logFilePaths = new ArrayList<String>();
                    File cacheFolder = new File(folder.getAbsolutePath());
                    File[] logFiles = cacheFolder.listFiles();
                    if (logFiles != null && logFiles.length > 0) {
                        for (File file : logFiles) {
                            String path = file.getAbsolutePath();
                            if (path.endsWith(LOG_FILE_STATE_WRITE) || path.endsWith(LOG_FILE_STATE_POST)) {
                                if (path.endsWith(LOG_FILE_STATE_WRITE)) {
                                    String tmpPath = path.replace(LOG_FILE_STATE_WRITE, LOG_FILE_STATE_POST);
                                    file.renameTo(new File(tmpPath));
                                    path = tmpPath;
                                }
                                logFilePaths.add(path);
                            }
                        }
                    }
                    allTypeLogFilePaths.put(folder.getName(), logFilePaths);
                }
            }
            return allTypeLogFilePaths;
        }
    }

    /**
     * Reuses the first _write file in listFiles order that is under the limit; with the
     * 102400-byte default, a 90000-byte file is reused and a 102400-byte file is skipped.
     */
    private String availableLogFilePath(String cacheDirectory) {
        if (mRootPath == null || mRootPath.length() == 0 || cacheDirectory == null || cacheDirectory.length() == 0) {
            return null;
        }
        String cacheDir = mRootPath + "/" + cacheDirectory;
        File cachefolder = new File(cacheDir);
        File[] logFiles = cachefolder.listFiles();
        if (logFiles != null && logFiles.length > 0) {
            for (File file : logFiles) {
                if (file.isFile() && file.getName().endsWith(LOG_FILE_STATE_WRITE)) {
                    if (file.length() < mSingleLogFileMaxSize) {
                        return file.getAbsolutePath();
                    }
                }
            }
        }
        return newLogFilePathWithType(cacheDirectory);
    }

    /**
     * Creates the subfolder if needed, returning null if mkdirs fails, and names the file <current
     * millis>_write.mlog.
     */
    private String newLogFilePathWithType(String cacheDirectory) {
        if (mRootPath == null || mRootPath.length() == 0 || cacheDirectory == null || cacheDirectory.length() == 0) {
            return null;
        }

        String cacheDir = mRootPath + "/" + cacheDirectory;
        File file = new File(cacheDir);
        if (!file.exists() && !file.isDirectory()) {
            boolean isOk = file.mkdirs();
            if (!isOk) {
                return null;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(System.currentTimeMillis()).append(LOG_FILE_STATE_WRITE);
        String fileName = stringBuilder.toString();
        stringBuilder.setLength(0);
        stringBuilder.append(cacheDir).append("/").append(fileName);
        return stringBuilder.toString();
    }

}
