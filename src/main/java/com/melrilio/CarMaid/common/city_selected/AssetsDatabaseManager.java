/*
 * Hands out read-only SQLite databases shipped in assets. On the first request for a file, it is
 * copied into the app's databases directory, opened, and kept in a map keyed by file name, so
 * later calls return the same open instance. getInstance and getDatabase are synchronized, so two
 * concurrent first calls cannot copy or open one file twice.
 */
package com.melrilio.CarMaid.common.city_selected;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理assets下打包的数据库：第一次使用时拷贝到应用的databases目录，打开后按文件名缓存
 */
public class AssetsDatabaseManager {

    private static final int BUFFER_SIZE = 400000;

    private static AssetsDatabaseManager mInstance = null;

    private final Context context;
    private final Map<String, SQLiteDatabase> databases = new HashMap<>();

    private AssetsDatabaseManager(Context context) {
        this.context = context;
    }

    public static synchronized AssetsDatabaseManager getInstance(Context context) {
        // If no instance exists yet and the context is null, this returns null.
        if ((mInstance == null) && (context != null)) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to an Activity.
            mInstance = new AssetsDatabaseManager(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * @param dbfile assets下的数据库文件名
     * @return 打开失败返回null
     */
    public synchronized SQLiteDatabase getDatabase(String dbfile) {
        SQLiteDatabase database = databases.get(dbfile);
        if (database != null) {
            return database;
        }
        File db = context.getDatabasePath(dbfile);
        // A file already on disk is never copied again, so a changed asset reaches only installs
        // that lack the file.
        if (!db.exists()) {
            try {
                copyDb(dbfile, db);
            } catch (IOException e) {
                e.printStackTrace();
                // Deleting the partial copy lets the next call retry the copy instead of opening a
                // broken file.
                db.delete();
                return null;
            }
        }
        database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        databases.put(dbfile, database);
        return database;
    }

    private void copyDb(String dbfile, File db) throws IOException {
        db.getParentFile().mkdirs();
        InputStream is_s = context.getAssets().open(dbfile);
        FileOutputStream fos = new FileOutputStream(db);
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        while ((count = is_s.read(buffer)) > 0) {
            fos.write(buffer, 0, count);
        }
        fos.close();
        is_s.close();
    }
}
