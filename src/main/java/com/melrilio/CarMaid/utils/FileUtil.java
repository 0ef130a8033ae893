/*
 * Deletes files and directory trees, copies one file to another, and turns a Uri into a filesystem
 * path. Failures are not thrown: delete results are ignored, copy errors are printed, and getPath
 * returns null when no path can be found. getPath chooses a resolution by scheme and document
 * authority, and for content-backed cases reads the _data column through getDataColumn.
 */
package com.melrilio.CarMaid.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：删除、复制、Uri转路径
 */
public class FileUtil {

    /**
     * 删除指定路径下的文件及目录
     *
     * @param filePath       文件或目录
     * @param deleteThisPath 是否连同该路径本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        // Children are deleted first, each with deleteThisPath true, because a directory can only
        // be deleted once it is empty; listFiles returns null when the directory cannot be read,
        // and then nothing inside is touched.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        // With false, only the contents are removed and the path itself stays.
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * 删除文件或目录（含目录下所有内容）
     */
    public static void delete(File file) {
        deleteFolderFile(file.getAbsolutePath(), true);
    }

    /**
     * 删除单个文件
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除该文件所在目录下的其它文件（如旧的安装包）
     */
    public static void deleteFolerOtherFiles(File file) {
        if (file == null || file.getParentFile() == null) {
            return;
        }
        // Siblings are matched by File.equals on the path, so file itself is kept while every
        // other entry, including subdirectories and their contents, is removed.
        File[] files = file.getParentFile().listFiles();
        if (files == null) {
            return;
        }
        for (File other : files) {
            if (!other.equals(file)) {
                delete(other);
            }
        }
    }

    /**
     * 复制文件，目标目录不存在时创建
     */
    public static void copyFile(File srcFile, File destFile) {
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists()) {
            // Missing parent directories are created so the output stream can open; an existing
            // destFile is overwritten.
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * 由Uri（file、content、相册/文档选择返回的document）得到文件的绝对路径，得不到时返回null
     */
    public static String getPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain file path.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // docId primary:Download/a.jpg gives the external storage directory plus
                // /Download/a.jpg; ids for other volumes fall through to the final return null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A raw: prefix carries the path itself, so raw:/x/y returns /x/y; otherwise the
                // id must be numeric and is appended to the public downloads Uri, and a
                // non-numeric id gives null.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // 图片，如 image:1234
                String[] split = docId.split(":");
                // The number after the colon is looked up as _id in the external images table.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(scheme)) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; query and getColumnIndexOrThrow may throw runtime
                // exceptions, which are printed and end in null, and the cursor is closed in every
                // case.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
