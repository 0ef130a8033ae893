/*
 * Keeps a car-brand SQLite database file in the app's cache directory, seeded from a raw resource
 * bundled with the app. The file is copied again when the app's version code exceeds the version
 * stored through SpDataProvider. A separate temp database with empty CarBrand, CarSeries and
 * CarSpec tables can be built, then renamed over the main file by tempDBReplaceFormalDB. Both open
 * methods store their handle in the shared db field, and closeDb closes whichever was opened last.
 */
package com.melrilio.CarMaid.common.car_selected.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CarDBManager {
    private static final String PACKAGE_NAME = "com.melrilio.autotradercloud";
    private static final String DB_BRANDS_14 = "cache.db";
    private static final String DB_BRANDS_15 = "cars.db";
    private static final String TEMP_CAR_DB_NAME = "cars_temp.db";

    /**
     * Static, so each constructor overwrites it with the external cache directory, or the internal
     * cache directory when none exists. This initial value applies only before any instance
     * exists.
     */
    private static String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() +
            "/" + PACKAGE_NAME;

    private final Context context;
    /**
     * Chunk size, in bytes, for copying the bundled database.
     */
    private final int BUFFER_SIZE = 400000;

    private SQLiteDatabase db = null;

    private static CarDBManager mDatabaseManager = null;

    public CarDBManager(Context context) {
        this.context = context;
        File dir = context.getExternalCacheDir();
        DB_PATH = (dir != null ? dir : context.getCacheDir()).getPath();
    }

    /**
     * Built from the application context so the shared instance does not hold on to an Activity.
     * It returns null if called with a null context before the first instance exists.
     */
    public static synchronized CarDBManager getInstance(Context context) {
        if ((mDatabaseManager == null) && (context != null)) {
            mDatabaseManager = new CarDBManager(context.getApplicationContext());
        }
        return mDatabaseManager;
    }

    public SQLiteDatabase openDatabase() {
        return this.openDatabaseEx(DB_PATH + "/" + DB_BRANDS_15);
    }

    private SQLiteDatabase openDatabaseEx(String dbfile) {
        SQLiteDatabase database = null;
        // A leftover cache.db from the older file name is deleted on every open.
        File db14 = new File(DB_PATH + "/" + DB_BRANDS_14);
        if (db14.exists()) {
            db14.delete();
        }
        File db = new File(dbfile);
        try {
            if (!db.exists()) {
                this.copyDb(dbfile);
                // Records the current version code as a float, so version code 42 is stored as
                // 42.0.
                SpDataProvider.saveCarDbVersion(Float.valueOf("" + CommonUtil.getAppVersionCode(context)));
            } else {
                String CurrversionCode = "" + CommonUtil.getAppVersionCode(context);
                float fVersion = Float.valueOf(CurrversionCode);
                // For example, with 41.0 stored and version code 42, the file is deleted,
                // recreated, refilled from the resource, and 42.0 is saved. An unsaved version
                // reads as 0, so an existing file is recopied on the first check.
                if (SpDataProvider.getCarDbVersion() < fVersion) {
                    if (db.exists()) {
                        db.delete();
                        db.createNewFile();
                        this.copyDb(dbfile);
                    }
                    SpDataProvider.saveCarDbVersion(fVersion);
                }
            }

            // Closes any handle held from an earlier open before the new one replaces it in db.
            closeDb();
            SQLiteDatabase checkDB = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            this.db = checkDB;
            database = checkDB;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return database;
    }

    public void closeDb() {
        if (db != null) {
            db.close();
        }
    }

    /**
     * Deletes any previous temp file and creates a fresh one with empty CarBrand, CarSeries and
     * CarSpec tables. The handle replaces db, so a later closeDb closes this temp database.
     */
    public SQLiteDatabase openTempDatabaseEx() {
        SQLiteDatabase database = null;
        File tempDB = new File(DB_PATH + "/" + TEMP_CAR_DB_NAME);
        try {
            if (tempDB.exists())
                tempDB.delete();

            tempDB.createNewFile();

            db = SQLiteDatabase.openOrCreateDatabase(tempDB, null);

            String creatCarBrandTable = "CREATE TABLE IF NOT EXISTS CarBrand (\n" + "  BrandId integer PRIMARY KEY not null,\n"
                    + "  Name text not null,\n" + "  FirstLetter text not null,\n" + "  LogoUrl text not null\n" + ");";
            db.execSQL(creatCarBrandTable);
            String creatCarSeriesTable = "CREATE TABLE IF NOT EXISTS CarSeries (\n"
                    + "  SeriesId integer PRIMARY KEY not null,\n" + "  Name text not null,\n"
                    + "  FatherId integer not null,\n" + "  FactoryId integer not null,\n" + "  FactoryName text not null,\n"
                    + "  Orderby integer not null\n" + ");";
            db.execSQL(creatCarSeriesTable);
            String creatCarSpecTable = "CREATE TABLE IF NOT EXISTS CarSpec (\n" + "  SpecId integer PRIMARY KEY not null,\n"
                    + "  Name text not null,\n" + "  Year integer not null,\n" + "  FatherId integer not null\n" + ");";
            db.execSQL(creatCarSpecTable);
            database = db;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return database;
    }

    /**
     * Returns false when the temp file is missing or when the delete or the rename fails. If the
     * delete succeeds but the rename fails, the formal file is already gone.
     */
    public boolean tempDBReplaceFormalDB() {
        boolean result = false;
        // temp数据库文件是否存在
        File tempDB = new File(DB_PATH + "/" + TEMP_CAR_DB_NAME);
        if (tempDB.exists()) {
            File formalDB = new File(DB_PATH + "/" + DB_BRANDS_15);
            if (formalDB.exists()) {
                if (formalDB.delete() && tempDB.renameTo(formalDB)) {
                    result = true;
                }
            } else {
                if (tempDB.renameTo(formalDB)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Streams the R.raw.cars resource into dbfile chunk by chunk, replacing any content the file
     * had; both streams are closed after the loop ends.
     */
    private void copyDb(String dbfile) throws IOException {
        InputStream is_s = this.context.getResources().openRawResource(R.raw.cars);
        FileOutputStream fos = new FileOutputStream(dbfile);
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        while ((count = is_s.read(buffer)) > 0) {
            fos.write(buffer, 0, count);
        }
        fos.close();
        is_s.close();
    }
}
