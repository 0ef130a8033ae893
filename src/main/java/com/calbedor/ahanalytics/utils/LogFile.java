/*
 * Reads and appends a binary log container. The file starts with an 8-byte header: 4 magic bytes,
 * a 2-byte little-endian version and 2 unused bytes. Records follow, each a 4-byte little-endian
 * length and then that many payload bytes. The path constructor loads an existing file into the
 * header and the log list. write appends the current log list, adds the header only when the file
 * is new or empty, and refuses to append when an existing header's magic or version differs.
 */
package com.calbedor.ahanalytics.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LogFile {
    /**
     * The header takes 8 bytes, and each record's length prefix takes 4.
     */
    private static final int BYTES_HEADER_LENGTH = 8;
    private static final int BYTES_LOG_LENGTH = 4;
    /**
     * Stays null until setLogs or a successful read. write returns false while it is null or
     * empty.
     */
    private List<byte[]> mLogs;
    private short mVersion;
    /**
     * Every byte starts at zero, so a new object has version 0 and zero padding until setVersion
     * or read changes them.
     */
    private byte[] mBytesHeader = new byte[BYTES_HEADER_LENGTH];   //[0,1,2,3] 文件格式标识，[4,5] 是版本号 2个字节表示0-65535，6字节和7字节无意义

    public LogFile() {
        setHeader(null);
    }

    /**
     * Starts from the default header, then read replaces the header and the logs if the file's
     * magic matches. Otherwise the object keeps the default header and null logs.
     */
    public LogFile(String filePath) {
        this();
        read(filePath);
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        // Only the low 16 bits are kept, stored little-endian in header bytes 4 and 5. For
        // example, 258 (0x0102) gives byte 4 = 0x02 and byte 5 = 0x01.
        mVersion = (short) version;
        mBytesHeader[4] = (byte) (mVersion & 0xFF);
        mBytesHeader[5] = (byte) ((mVersion >> 8) & 0xFF);
    }

    public List<byte[]> getLogs() {
        return mLogs;
    }

    public void setLogs(List<byte[]> logs) {
        mLogs = logs;
    }

    public boolean write(final String filePath) {
        if (filePath == null || filePath.length() == 0 || mLogs == null || mLogs.size() == 0) return false;
        boolean isNeedWriteHeader;
        File file = new File(filePath);
        // A missing or empty file gets a fresh header. An existing non-empty file must already
        // start with a header that matches this object's magic and version.
        if (!file.exists() || file.length() == 0) {
            isNeedWriteHeader = true;
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            isNeedWriteHeader = false;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] headInFile = new byte[BYTES_HEADER_LENGTH];
                if (fis.read(headInFile) != -1) {//头部
                    // A mismatch returns false before anything is appended, so records with
                    // different versions never share a file. If reading the header throws, the
                    // error is printed and the append still goes ahead.
                    if (!isValid(headInFile, true)) return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        BufferedOutputStream bos = null;
        try {
            // The file is opened in append mode, so earlier records stay. Each non-empty log is
            // written as its 4-byte length followed by its bytes; for example, a 300-byte log is
            // prefixed by 2C 01 00 00. Null or empty entries are skipped.
            bos = new BufferedOutputStream(new FileOutputStream(file, true));
            if (isNeedWriteHeader) bos.write(mBytesHeader);//头部
            for (byte[] log : mLogs) {
                if (log != null && log.length > 0) {
                    byte[] lengthBytes = intToBytes(log.length);
                    byte[] bytes = byteArrayMerge(lengthBytes, log);
                    bos.write(bytes);
                }
            }
            // The return value is settled here; the finally block then closes the stream, which
            // flushes the buffer.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private void read(final String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) return;

        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            byte[] headInFile = new byte[BYTES_HEADER_LENGTH];
            // Only the magic is checked here, not the version. A file of any version is accepted,
            // and setHeader then adopts its version.
            if (bis.read(headInFile) != -1 && isValid(headInFile, false)) {//header 验证
                List<byte[]> logs = new ArrayList<>();
                byte[] logLengthBytes = new byte[BYTES_LOG_LENGTH];//log长度
                // Reads a length prefix and then its payload until the end of the stream. A length
                // of 0 or below adds nothing, and the loop moves on to the next prefix.
                while (bis.read(logLengthBytes) != -1) {//log长度
                    int len = bytesToInt(logLengthBytes);
                    if (len > 0) {//log
                        byte[] log = new byte[len];
                        if (bis.read(log) != -1) {
                            logs.add(log);
                        }
                    }
                }
                // The header and logs are adopted only after the whole loop finishes. An
                // IOException partway through leaves the object as it was before read.
                setHeader(headInFile);
                setLogs(logs);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setHeader(byte[] header) {
        // Null or wrong-length input restores only the magic bytes; bytes 4 to 7 and mVersion keep
        // their current values.
        if (header == null || header.length != BYTES_HEADER_LENGTH) {
            mBytesHeader[0] = 'A';//前4个字节分别是 0x41 0x4D 0x4C 0x31
            mBytesHeader[1] = 'M';
            mBytesHeader[2] = 'L';
            mBytesHeader[3] = '1';
        } else {
            mBytesHeader[0] = header[0];//前4个字节分别是 0x41 0x4D 0x4C 0x31
            mBytesHeader[1] = header[1];
            mBytesHeader[2] = header[2];
            mBytesHeader[3] = header[3];
            mBytesHeader[4] = header[4];//2个字节表示0-65535
            mBytesHeader[5] = header[5];
            // Rebuilds the version from the little-endian bytes: 0x02 and 0x01 give 258.
            mVersion = (short) ((header[4] & 0xFF) | ((header[5] & 0xFF) << 8));

        }
    }

    /**
     * Compares header bytes 0 to 3 with this object's header, and also bytes 4 and 5 when
     * checkVersion is set. Bytes 6 and 7 are never compared, and null or wrong-length input gives
     * false.
     */
    private boolean isValid(byte[] header, boolean checkVersion) {
        boolean isSame = false;
        if (header != null && header.length == BYTES_HEADER_LENGTH) {
            isSame = header[0] == mBytesHeader[0] && header[1] == mBytesHeader[1]
                    && header[2] == mBytesHeader[2] && header[3] == mBytesHeader[3];
            if (checkVersion) isSame = isSame && header[4] == mBytesHeader[4] && header[5] == mBytesHeader[5];

        }
        return isSame;
    }

    /**
     * 数组合并
     *
     * @param paramOne 数组
     * @param paramTwo 数组
     * @return 合并数组
     */
    private byte[] byteArrayMerge(final byte[] paramOne, final byte[] paramTwo) {
        // Returns a new array holding paramOne followed by paramTwo, or null if either one is
        // null.
        byte[] result = null;
        if (paramOne != null && paramTwo != null) {
            result = new byte[paramOne.length + paramTwo.length];
            System.arraycopy(paramOne, 0, result, 0, paramOne.length);
            System.arraycopy(paramTwo, 0, result, paramOne.length, paramTwo.length);
        }
        return result;
    }

    /**
     * Integer转化为bytes[]<br/>
     * 将int类型的数据转化为长度为4的byte数组
     *
     * @param intValue int数值
     */
    private byte[] intToBytes(final int intValue) {
        // Little-endian, with the least significant byte first: 300 gives 2C 01 00 00.
        byte[] result = new byte[4];
        result[0] = (byte) (intValue & 0xFF);
        result[1] = (byte) ((intValue >> 8) & 0xFF);
        result[2] = (byte) ((intValue >> 16) & 0xFF);
        result[3] = (byte) ((intValue >> 24) & 0xFF);
        return result;
    }


    /**
     * bytes[]还原为Integer<br/>
     * 将bytes还原为int数值
     *
     * @return int数值
     */
    private int bytesToInt(final byte[] bytes) {
        int result = 0;
        // Reverses intToBytes. Any array that is not exactly 4 long yields 0, which read then
        // treats as an empty record.
        if (bytes != null && bytes.length == 4) {
            result = (bytes[0] & 0xFF)
                    | ((bytes[1] & 0xFF) << 8)
                    | ((bytes[2] & 0xFF) << 16)
                    | ((bytes[3] & 0xFF) << 24);
        }
        return result;
    }

}
