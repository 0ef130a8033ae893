/*
 * Reads province, city, county and hot-area records from a bundled SQLite database, and keeps a
 * short list of recently chosen places through SpUtils. Each query method first asks
 * openSQLiteDatabase for the database held by AssetsDatabaseManager. It then runs one or more raw
 * queries, copies each row into a bean and closes the cursor. When no database is available, it
 * returns an empty list, null or 0 instead. saveBrowsingHistory and getBrowsingHistory share one
 * preference key and store the list as JSON, while getCityMap and getProvinceAndCityName turn a
 * selection into request parameters or a display label.
 */
package com.melrilio.CarMaid.common.city_selected.module;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melrilio.CarMaid.common.city_selected.AssetsDatabaseManager;
import com.melrilio.CarMaid.common.city_selected.bean.CityBean;
import com.melrilio.CarMaid.common.city_selected.bean.CountyBean;
import com.melrilio.CarMaid.common.city_selected.bean.HotAreaBean;
import com.melrilio.CarMaid.common.city_selected.bean.ProvinceBean;
import com.melrilio.CarMaid.common.city_selected.bean.SearchBean;
import com.melrilio.CarMaid.common.city_selected.bean.SelectCityBean;
import com.melrilio.CarMaid.common.city_selected.util.JsonParser;
import com.melrilio.CarMaid.utils.SpUtils;
import com.melrilio.CarMaid.utils.StringFormat;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All members are static and the class keeps no state of its own beyond its constants; each query
 * call opens and closes its own cursors.
 */
public class CityModel {

    /**
     * Name handed to openSQLiteDatabase by every query below; this one file must hold the
     * Province, City, County and HotArea tables they read.
     */
    private static final String CITY_DB_NAME = "ChinaCountry.db";
    /*** 保存选择过的城市 */
    public static final String KEY_SELECTCITY_RECORD = "SelectCity_Records";

    /***定位*/
    public static final String SECTION_LOCATION = "当前位置";
    public static final String SECTION_LOCATION_INDEXBAR = "定";
    /*** 历史记录 */
    public static final String SECTION_RECORDS = "最近浏览";
    public static final String SECTION_RECORDS_INDEXBAR = "近";

    /**
     * Display name given to the in-memory nationwide entry that getCountry builds.
     */
    public static final String SECTION_COUNTRY_VALUE = "全国";
    public static final String SECTION_HOTAREA = "热门地区";
    
    /**
     * These keys are not final, so assigning one elsewhere changes the map keys that getCityMap
     * writes; KEY_CID, KEY_PID and KEY_AREAID are the three it uses.
     */
    public static String KEY_AREAID = "areaid";
    public static String KEY_PID = "pid";
    public static String KEY_CID = "cid";
    public static String KEY_CITY = "city";
    public static String KEY_PROVINCE = "province";
    public static String KEY_AREANAME = "areaname";

    /**
     * Builds the nationwide entry without touching the database: province id 0, first letter "*"
     * and the name SECTION_COUNTRY_VALUE, so it can sit in a province list beside rows from
     * getAllProvinces. Each call returns a new bean, so callers may change it freely.
     */
    public static ProvinceBean getCountry() {
        ProvinceBean country = new ProvinceBean();
        country.setPN(SECTION_COUNTRY_VALUE);
        country.setFL("*");
        country.setPI(0);

        return country;
    }

    /**
     * Returns one entry per hot area in ascending HotId order, or an empty list when the database
     * cannot be opened.
     */
    public static List<HotAreaBean> getAllHotAreas(Context context) {
        List<HotAreaBean> data = new ArrayList<HotAreaBean>();
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, context);
        if (db != null) {
            // GROUP BY HotId collapses each area's item rows into one, and SQLite takes HotName,
            // HotType and HotItemName for that row from one of the group's rows, so HotItemName
            // here is not a chosen item; getProvincesByHotAreasId reads the individual items.
            String sql = "SELECT * FROM HotArea GROUP BY HotId order by HotId ASC;";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                HotAreaBean hotArea = new HotAreaBean();
                hotArea.setHI(cursor.getLong(cursor.getColumnIndex("HotId")));
                hotArea.setHN(cursor.getString(cursor.getColumnIndex("HotName")));
                hotArea.setHotType(cursor.getInt(cursor.getColumnIndex("HotType")));
                hotArea.setHotItemName(cursor.getString(cursor.getColumnIndex("HotItemName")));
                data.add(hotArea);
            }
            cursor.close();
        }
        return data;
    }

    /**
     * Loads every province except the three ids excluded in the query, ordered by first letter, or
     * an empty list when the database is missing.
     */
    public static List<ProvinceBean> getAllProvinces(Context context) {
        List<ProvinceBean> data = new ArrayList<ProvinceBean>();
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, context);
        if (db != null) {
            // Columns are aliased to the bean's short names (PI, PN, FL) and read back by those
            // aliases, so renaming an alias means changing the matching getColumnIndex call;
            // ProvinceSimple is selected but not copied into the bean.
            String sql = "select ProvinceId as PI, ProvinceName as PN, FirstCharacter as FL, lat, lng, ProvinceSample as ProvinceSimple, Pinyin, IsMunicipalities"
                    + " from Province where Provinceid not in (820000, 710000, 810000) order by FL;";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                ProvinceBean province = new ProvinceBean();
                province.setPI(cursor.getLong(cursor.getColumnIndex("PI")));
                province.setPN(cursor.getString(cursor.getColumnIndex("PN")));
                province.setFL(cursor.getString(cursor.getColumnIndex("FL")));
                province.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                province.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                province.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                province.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
                data.add(province);
            }
            cursor.close();
        }
        return data;
    }

    /**
     * Returns the province name for the id, or null when the database is missing or no row
     * matches.
     */
    public static String getProvinceNameById(long provinceId, Context context) {
        String provinceName = null;
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, context);
        if (db != null) {
            String sql = "select ProvinceName as PN from Province where ProvinceId = %s;";
            // The id is a long, so formatting it leaves only digits in the SQL; for 12345 the
            // query ends in "where ProvinceId = 12345;".
            sql = String.format(sql, String.valueOf(provinceId));
            Cursor cursor = db.rawQuery(sql, null);
            // moveToLast keeps the last matching row if there were several, and fails on an empty
            // result, which leaves provinceName null.
            if (cursor.moveToLast()) {
                provinceName = cursor.getString(cursor.getColumnIndex("PN"));
            }
            cursor.close();
        }
        return provinceName;
    }

    /**
     * Same lookup as getProvinceNameById but fills a whole ProvinceBean; returns null when nothing
     * matches, which getProvinceAndCityName checks for.
     */
    public static ProvinceBean getProvinceById(long provinceId, Context context) {
        ProvinceBean province = null;
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, context);
        if (db != null) {
            String sql = "select ProvinceId as PI, ProvinceName as PN, FirstCharacter as FL, lat, lng, ProvinceSample as ProvinceSimple, Pinyin, " +
                    "IsMunicipalities from Province where ProvinceId = %s;";
            sql = String.format(sql, String.valueOf(provinceId));
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToLast()) {
                province = new ProvinceBean();
                province.setPI(cursor.getLong(cursor.getColumnIndex("PI")));
                province.setPN(cursor.getString(cursor.getColumnIndex("PN")));
                province.setFL(cursor.getString(cursor.getColumnIndex("FL")));
                province.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                province.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                province.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                province.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
            }
            cursor.close();
        }
        return province;
    }

    /**
     * Lists the cities of one province in CityId order. With isCountry true the row whose CityId
     * is 0 is kept, otherwise it is filtered out; an unknown province gives an empty list.
     */
    public static List<CityBean> getCitiesByProvinceId(boolean isCountry, long provinceId, Context context) {
        List<CityBean> data = new ArrayList<CityBean>();
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, context);
        if (db != null) {
            String sql = "";
            if (isCountry) { //true为显示不限
                sql = "select CityId as CI, CityName as CN, FirstCharacter as FL, lat, lng, Pinyin, IsMunicipalities from City where ProvinceId = %s order by CityId;";
            } else {
                sql = "select CityId as CI, CityName as CN, FirstCharacter as FL, lat, lng, Pinyin, IsMunicipalities from City where ProvinceId = %s and CityId <> 0 order by CityId;";
            }
            sql = String.format(sql, String.valueOf(provinceId));
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                CityBean city = new CityBean();
                city.setCI(cursor.getLong(cursor.getColumnIndex("CI")));
                city.setCN(cursor.getString(cursor.getColumnIndex("CN")));
                city.setFL(cursor.getString(cursor.getColumnIndex("FL")));
                city.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                city.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                city.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                city.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
                // The query does not select ProvinceId, so each bean takes the province id that
                // was passed in.
                city.setPI(provinceId);
                data.add(city);
            }
            cursor.close();
        }
        return data;
    }

    /**
     * Lists the counties of one city by CountyId, keeping the CountyId 0 row only when isCountry
     * is true, the same way getCitiesByProvinceId treats CityId 0.
     */
    public static List<CountyBean> getCountysByCityId(boolean isCountry, long cityId, Context context) {
        List<CountyBean> data = new ArrayList<CountyBean>();
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, context);
        if (db != null) {
            String sql;
            if (isCountry) {
                // Rows from select * are read by the table's own column names, unlike the aliased
                // city query, so renaming a County column breaks the getColumnIndex calls below.
                sql = "select * from County where CityId = %s order by CountyId";
            } else {
                sql = "select * from County where CityId = %s and CountyId <> 0 order by CountyId";
            }
            sql = String.format(sql, String.valueOf(cityId));
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                CountyBean countyBean = new CountyBean();
                countyBean.setFirstCharacter(cursor.getString(cursor.getColumnIndex("FirstCharacter")));
                countyBean.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                countyBean.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
                countyBean.setProvinceId(cursor.getLong(cursor.getColumnIndex("ProvinceId")));
                countyBean.setCityId(cursor.getLong(cursor.getColumnIndex("CityId")));
                countyBean.setCountyId(cursor.getLong(cursor.getColumnIndex("CountyId")));
                countyBean.setCountyName(cursor.getString(cursor.getColumnIndex("CountyName")));
                data.add(countyBean);
            }
            cursor.close();
        }
        return data;
    }

    /**
     * Returns the CityId of the last row the query yields for the province, or 0 when the database
     * is missing or the province has no cities. The query has no ORDER BY, so the result is simply
     * the province's city id only when it has exactly one City row.
     */
    public static long getMunicipalityId(long provinceId, Context context) {
        long CityId = 0;
        String sql = "select CityId from City where ProvinceId = %s ";
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, context);
        if (db != null) {
            sql = String.format(sql, String.valueOf(provinceId));
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToLast()) {
                CityId = cursor.getLong(cursor.getColumnIndex("CityId"));
            }
            cursor.close();
        }
        return CityId;
    }

    /**
     * Returns the items of one hot area as a mixed list, so callers must check each element's
     * type. Ids 440100 and 440300 become CityBean objects, and every other item becomes a
     * ProvinceBean carrying the hot-area id in HI. With isCountry true, the HotItemId 0 row is
     * kept.
     */
    public static List<Object> getProvincesByHotAreasId(boolean isCountry, long hotAreasId, Context context) {
        List<Object> data = new ArrayList<Object>();
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, context);
        if (db != null) {
            String sql = "";
            if (isCountry) {
                sql = "select * from HotArea where HotId = %s order by HotItemId;";
            } else {
                sql = "select * from HotArea where HotId = %s and HotItemId <> 0 order by HotItemId;";
            }
            sql = String.format(sql, String.valueOf(hotAreasId));
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // All six columns are read before branching because both bean types take most of
                // them.
                long HotItemId = cursor.getLong(cursor.getColumnIndex("HotItemId"));
                String HotItemName = cursor.getString(cursor.getColumnIndex("HotItemName"));
                long HotId = cursor.getLong(cursor.getColumnIndex("HotId"));
                String FirstCharacter = cursor.getString(cursor.getColumnIndex("FirstCharacter"));
                double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
                double lng = cursor.getDouble(cursor.getColumnIndex("lng"));
                // Only these two ids take the city branch; a CityBean built here has no province
                // id and no hot-area id set.
                if (HotItemId == 440100 || HotItemId == 440300) {
                    CityBean city = new CityBean();
                    city.setCI(HotItemId);
                    city.setCN(HotItemName);
                    city.setFL(FirstCharacter);
                    city.setLat(lat);
                    city.setLng(lng);
                    data.add(city);
                } else {
                    ProvinceBean province = new ProvinceBean();
                    province.setPI(HotItemId);
                    province.setPN(HotItemName);
                    province.setHI(HotId);
                    province.setFL(FirstCharacter);
                    province.setLat(lat);
                    province.setLng(lng);
                    data.add(province);
                }
            }
            cursor.close();
        }
        return data;
    }

    /**
     * Finds a city by exact name and joins its province to fill PI and PN; returns null when not
     * found. The name is bound as a query argument, and String.valueOf turns a null name into the
     * text "null", which is then searched for literally.
     */
    public static CityBean getCityByCn(String cityName, Context context) {
        CityBean city = null;
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, context);
        if (db != null) {
            String sql = "select * from Province p, City c where p.ProvinceId = c.ProvinceId and c.CityName = ?;";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(cityName)});
            // When several cities share the name, moveToLast picks the last joined row.
            if (cursor.moveToLast()) {
                city = new CityBean();
                city.setPI(cursor.getLong(cursor.getColumnIndex("ProvinceId")));
                city.setPN(cursor.getString(cursor.getColumnIndex("ProvinceName")));
                city.setCI(cursor.getLong(cursor.getColumnIndex("CityId")));
                city.setCN(cursor.getString(cursor.getColumnIndex("CityName")));
                city.setFL(cursor.getString(cursor.getColumnIndex("FirstCharacter")));
                city.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                city.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                city.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                city.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
            }
            cursor.close();
        }
        return city;
    }

    /**
     * Resolves a county name to a SelectCityBean holding province, city and county ids and names
     * by joining all three tables; returns null when no county has that name. Unlike getCityByCn,
     * it leaves the first-letter and pinyin fields unset.
     */
    public static SelectCityBean getCityByCountyName(String countyName, Context context) {
        SelectCityBean city = null;
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, context);
        if (db != null) {
            String sql = "select * from Province p, City c, County d where p.ProvinceId = c.ProvinceId and c.CityId = d.CityId and d.CountyName = ?;";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(countyName)});
            if (cursor.moveToLast()) {
                city = new SelectCityBean();
                city.setPI(cursor.getLong(cursor.getColumnIndex("ProvinceId")));
                city.setPN(cursor.getString(cursor.getColumnIndex("ProvinceName")));
                city.setCI(cursor.getLong(cursor.getColumnIndex("CityId")));
                city.setCN(cursor.getString(cursor.getColumnIndex("CityName")));
                city.setCountyId(cursor.getLong(cursor.getColumnIndex("CountyId")));
                city.setCountyName(cursor.getString(cursor.getColumnIndex("CountyName")));
                city.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                city.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                city.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
            }
            cursor.close();
        }
        return city;
    }

    /**
     * Returns 0 both when the database is missing and when no City row has that id, so a caller
     * cannot tell these cases apart from the result.
     */
    public static long getProvinceIdByCityId(long cityId, Context context) {
        long provinceId = 0;
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, context);
        if (db != null) {
            // Unlike the province queries, the id is quoted as a text literal here, so 12345 is
            // written as '12345'.
            String sql = "select ProvinceId from City where CityId = '%s';";
            sql = String.format(sql, String.valueOf(cityId));
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToLast()) {
                provinceId = cursor.getLong(cursor.getColumnIndex("ProvinceId"));
            }
            cursor.close();
        }
        return provinceId;
    }

    /**
     * Loads one City row by id into a CityBean holding its province id but not the province name;
     * returns null when not found. getProvinceAndCityName builds on this.
     */
    public static CityBean getCityById(long cityId, Context context) {
        CityBean city = null;
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, context);
        if (db != null) {
            String sql = "select * from City where CityId = '%s';";
            sql = String.format(sql, String.valueOf(cityId));
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToLast()) {
                city = new CityBean();
                city.setPI(cursor.getLong(cursor.getColumnIndex("ProvinceId")));
                city.setCI(cursor.getLong(cursor.getColumnIndex("CityId")));
                city.setCN(cursor.getString(cursor.getColumnIndex("CityName")));
                city.setFL(cursor.getString(cursor.getColumnIndex("FirstCharacter")));
                city.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                city.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                city.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                city.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
            }
            cursor.close();
        }
        return city;
    }

    /**
     * Searches counties, then cities, then provinces for names or pinyin starting with the
     * keyword, and appends every hit to one list in that order, so county matches come first.
     * County hits carry county, city and province ids and names but no coordinates, city hits
     * carry city and province fields plus coordinates, and province hits carry only province
     * fields. An empty keyword becomes "%" and matches every row each query allows.
     */
    public static List<SearchBean> getSearchKeywords(String keyworkd, Context context) {
        List<SearchBean> data = new ArrayList<SearchBean>();
        SQLiteDatabase db = openSQLiteDatabase(CITY_DB_NAME, context);
        if (db != null) {
            // prefix match on name or pinyin, bound as arguments
            String likeKeyword = keyworkd + "%";
            // The same two-element array feeds all three queries, because each has exactly two
            // placeholders, the name pattern and the pinyin pattern; for keyword "bei" both are
            // "bei%".
            String[] likeArgs = new String[]{likeKeyword, likeKeyword};
            //搜索县
            String sqlFindCounty = "SELECT c.ProvinceId AS PI, c.ProvinceName AS PN, b.CityId AS CI, CountyId, CountyName, b.CityName AS CN, " +
                    "a.Pinyin AS PY, a.IsMunicipalities AS IM FROM "
                    + "(SELECT ProvinceId, CityId, CountyId, CountyName, Pinyin, IsMunicipalities FROM County WHERE CountyName like ?"
                    + " OR Pinyin LIKE ?"
                    + ") AS a JOIN City AS b ON a.CityId = b.CityId JOIN Province AS c ON b.ProvinceId = c.ProvinceId";
            Cursor cursor = db.rawQuery(sqlFindCounty, likeArgs);
            while (cursor.moveToNext()) {
                SearchBean search = new SearchBean();
                // County hits take IsMunicipalities from the county row through the IM alias, not
                // from the joined city or province.
                search.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IM")));
                search.setPI(cursor.getLong(cursor.getColumnIndex("PI")));
                search.setPN(cursor.getString(cursor.getColumnIndex("PN")));
                search.setCI(cursor.getLong(cursor.getColumnIndex("CI")));
                search.setCountyId(cursor.getLong(cursor.getColumnIndex("CountyId")));
                search.setCountyName(cursor.getString(cursor.getColumnIndex("CountyName")));
                search.setCN(cursor.getString(cursor.getColumnIndex("CN")));
                search.setPinYin(cursor.getString(cursor.getColumnIndex("PY")));
                data.add(search);
            }
            cursor.close();
            //搜索城市
            String sqlFindCity = "SELECT b.ProvinceId AS PI, b.ProvinceName AS PN, CityId, CityName, a.Pinyin AS PY, a.lat AS LAT, a.lng AS LNG, a.IsMunicipalities AS IM FROM "
                    + "(SELECT ProvinceId, CityId, CityName, Pinyin, lat, lng, IsMunicipalities FROM City WHERE CityName LIKE ?"
                    + " OR Pinyin LIKE ?) AS a JOIN Province AS b ON a.ProvinceId = b.ProvinceId";
            // The cursor variable is reused; the county cursor was closed just above, so each
            // cursor is closed before the next query opens one.
            cursor = db.rawQuery(sqlFindCity, likeArgs);
            while (cursor.moveToNext()) {
                SearchBean search = new SearchBean();
                search.setPI(cursor.getLong(cursor.getColumnIndex("PI")));
                search.setCI(cursor.getLong(cursor.getColumnIndex("CityId")));
                search.setCN(cursor.getString(cursor.getColumnIndex("CityName")));
                search.setPN(cursor.getString(cursor.getColumnIndex("PN")));
                search.setPinYin(cursor.getString(cursor.getColumnIndex("PY")));
                search.setLat(cursor.getDouble(cursor.getColumnIndex("LAT")));
                search.setLng(cursor.getDouble(cursor.getColumnIndex("LNG")));
                search.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IM")));
                data.add(search);
            }
            cursor.close();
            //搜索省
            String sqlFindProvince = "SELECT * FROM Province WHERE (ProvinceName LIKE ?"
                    + " OR Pinyin LIKE ?) AND IsMunicipalities <> 1;";
            // This third query leaves out provinces whose IsMunicipalities is 1.
            cursor = db.rawQuery(sqlFindProvince, likeArgs);
            while (cursor.moveToNext()) {
                SearchBean search = new SearchBean();
                search.setPI(cursor.getLong(cursor.getColumnIndex("ProvinceId")));
                search.setPN(cursor.getString(cursor.getColumnIndex("ProvinceName")));
                search.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
                search.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                search.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                search.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
                data.add(search);
            }

            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 保存浏览记录
     */
    public static void saveBrowsingHistory(SelectCityBean bean, Context context) {
        // A null bean changes nothing. Otherwise the history stays newest first, free of
        // duplicates and at most three long: stored [A, B, C] plus B gives [B, A, C], and plus a
        // new D gives [D, A, B, C], cut to [D, A, B].
        if (bean != null) {
            List<SelectCityBean> beans = null;
            String recordString = SpUtils.getString(KEY_SELECTCITY_RECORD);
            // With nothing stored yet, the list starts with just this bean, and the dedupe and
            // trim steps are skipped since there is nothing to compare.
            if (TextUtils.isEmpty(recordString)) {
                beans = new ArrayList<SelectCityBean>();
                beans.add(bean);
            } else {
                beans = JsonParser.fromJson(recordString, new TypeToken<List<SelectCityBean>>() {
                }.getType());
                if (beans != null) {
                    for (int i = 0; i < beans.size(); i++) {
                        SelectCityBean b = beans.get(i);
                        // Entries count as the same place when county, city and province ids all
                        // match; names and coordinates are ignored. Only the first match is
                        // removed, which is enough while every save keeps the list free of
                        // duplicates.
                        if ((b != null) && (b.getCountyId() == bean.getCountyId()
                                && b.getCI() == bean.getCI() && b.getPI() == bean.getPI())) {
                            beans.remove(i);
                            break;
                        }
                    }
                    beans.add(0, bean);
                    if (beans.size() > 3) {
                        // subList returns a view of the longer list; it is serialized straight
                        // away below and not kept past this call.
                        beans = beans.subList(0, 3);
                    }
                }
            }
            // The whole list is rewritten as JSON under KEY_SELECTCITY_RECORD on each save,
            // replacing the old value.
            SpUtils.saveString(KEY_SELECTCITY_RECORD, JsonParser.toJson(beans));
        }
    }

    /**
     * 获取浏览记录
     */
    public static List<SelectCityBean> getBrowsingHistory(Context context) {
        // Decodes the JSON list that saveBrowsingHistory writes under the same key, so entries
        // come back newest first.
        String recordString = SpUtils.getString(KEY_SELECTCITY_RECORD);
        List<SelectCityBean> beans = JsonParser.fromJson(recordString, new TypeToken<List<SelectCityBean>>() {
        }.getType());
        return beans;
    }

    /**
     * Turns a selection into three request parameters under KEY_CID, KEY_PID and KEY_AREAID. Each
     * id is written as is only when StringFormat.isCityOrBrandNeedValue accepts it, and as "0"
     * otherwise. A null selection gives "0" for all three, so the map always holds exactly these
     * three keys.
     */
    public static HashMap<String, String> getCityMap(SelectCityBean selectedBean) {
        HashMap<String, String> cityMap = new HashMap<>();
        if (selectedBean != null) {
            if (StringFormat.isCityOrBrandNeedValue(selectedBean.getCI())) {
                cityMap.put(KEY_CID, String.valueOf(selectedBean.getCI()));
            } else {
                cityMap.put(KEY_CID, "0");
            }
            if (StringFormat.isCityOrBrandNeedValue(selectedBean.getPI())) {
                cityMap.put(KEY_PID, String.valueOf(selectedBean.getPI()));
            } else {
                cityMap.put(KEY_PID, "0");
            }
            if (StringFormat.isCityOrBrandNeedValue(selectedBean.getHI())) {
                cityMap.put(KEY_AREAID, String.valueOf(selectedBean.getHI()));
            } else {
                cityMap.put(KEY_AREAID, "0");
            }
        } else {
            cityMap.put(KEY_CID, "0");
            cityMap.put(KEY_PID, "0");
            cityMap.put(KEY_AREAID, "0");
        }
        return cityMap;
    }

    /**
     * Builds a display label for a city id: just the city name for a municipality
     * (IsMunicipalities 1), otherwise province and city joined by a hyphen. It falls back to the
     * city name alone when the province row is missing, and an unknown city gives the empty
     * string.
     */
    public static String getProvinceAndCityName(long cityId, Context mContext) {
        String name = "";
        CityBean cityBean = getCityById(cityId, mContext);
        if (cityBean != null) {
            if (cityBean.getIsMunicipalities() == 1) {
                name = cityBean.getCN();
            } else {
                // A second lookup is needed because getCityById fills only the province id, not
                // its name.
                ProvinceBean provinceBean = getProvinceById(cityBean.getPI(), mContext);
                if (provinceBean != null) {
                    name = provinceBean.getPN() + "-" + cityBean.getCN();
                } else {
                    name = cityBean.getCN();
                }
            }
        }
        return name;
    }

    /**
     * Returns the database that AssetsDatabaseManager holds under the given name, or null for an
     * empty name or when no manager is available. It passes the application context, which
     * outlives any single activity a caller may hand in. The methods in this class close only
     * their cursors, never this database.
     */
    protected static SQLiteDatabase openSQLiteDatabase(String dbName, Context context) {
        SQLiteDatabase sqliteDB = null;
        if (!TextUtils.isEmpty(dbName) && AssetsDatabaseManager.getInstance(context.getApplicationContext()) != null) {
            sqliteDB = AssetsDatabaseManager.getInstance(context.getApplicationContext()).getDatabase(dbName);
        }
        return sqliteDB;
    }

}
