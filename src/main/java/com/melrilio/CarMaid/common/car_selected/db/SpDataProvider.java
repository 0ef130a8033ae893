/*
 * Static wrappers over SpUtils for two preference values: the hot-brand filter id and the float
 * version of the bundled car database, which CarDBManager compares with the app's version code.
 */
package com.melrilio.CarMaid.common.car_selected.db;

import com.melrilio.CarMaid.utils.SpUtils;

public class SpDataProvider {

    public static final String PRE_FILTER_HOT_BRAND = "filter_hot_brand";
    public static final String KEY_CAR_DB_VERSION = "versioncardb";

    public static void saveFilterHotBrand(String brandId) {
        SpUtils.saveString(PRE_FILTER_HOT_BRAND, brandId);
    }

    public static String getFilterHotBrand() {
        return SpUtils.getString(PRE_FILTER_HOT_BRAND);
    }

    public static void saveCarDbVersion(float version) {
        SpUtils.saveFloat(KEY_CAR_DB_VERSION, version);
    }

    public static float getCarDbVersion() {
        // Defaults to 0f when nothing has been saved, so any positive version code counts as
        // newer.
        return SpUtils.getFloat(KEY_CAR_DB_VERSION, 0f);
    }
}
