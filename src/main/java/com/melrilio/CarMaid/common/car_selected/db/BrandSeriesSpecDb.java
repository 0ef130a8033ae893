/*
 * Reads and writes a local car catalogue in SQLite, made of three tables linked by FatherId:
 * CarBrand, then CarSeries whose FatherId is a BrandId, then CarSpec whose FatherId is a SeriesId.
 * One instance, built from the application context by getInstance, serves every caller. Each read
 * method opens the database through CarDBManager, turns rows into bean objects, flat lists or
 * LinkedHashMaps of groups, and then in its finally block closes the cursor, the database and the
 * manager's handle. Two write paths fill the tables from server data. updateCarsDb parses a
 * JSONObject straight into the open database in one transaction. fullQuantityUpdate writes a
 * CarModelBean into a temporary database and then has CarDBManager put it in place of the formal
 * one.
 */
package com.melrilio.CarMaid.common.car_selected.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melrilio.CarMaid.common.car_selected.Contants;
import com.melrilio.CarMaid.common.car_selected.bean.CarModelBean;
import com.melrilio.CarMaid.common.car_selected.bean.MBrandsBean;
import com.melrilio.CarMaid.common.car_selected.bean.MSeriesBean;
import com.melrilio.CarMaid.common.car_selected.bean.MSpecBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从本地数据库获得品牌、车系、车型列表和搜索品牌、车系
 */
public class BrandSeriesSpecDb {

    /**
     * The single shared instance, created on the first getInstance call that passes a non-null
     * context.
     */
    private static BrandSeriesSpecDb mBrandDataDb;
    /**
     * Cursor of the query in progress in the read methods; each method closes it in its finally
     * block, and the next call overwrites it.
     */
    private Cursor cursor;
    /**
     * Handle last returned by CarDBManager; every method that assigns it closes it in its finally
     * block and then also calls closeDb on the manager.
     */
    private SQLiteDatabase db;
    /**
     * Application context taken from the caller's context, so the long-lived singleton keeps no
     * reference to a shorter-lived context; several methods also lock on it.
     */
    private final Context mContext;

    /**
     * 热门品牌 key
     */
    public static final String HOT_BRAND = "热门品牌";
    /**
     * Label of the "all series" placeholder that getSeriesGroup puts under KEY_ALL.
     */
    public static final String ALL_SERIES = "全部车系";
    public static final String ALL_SPEC = "全部车型";
    /**
     * 全部 key
     */
    public static final String KEY_ALL = "*";
    /**
     * Text of the "all" entry; the two-flag getBrandsEx joins it with a brand word to label its
     * placeholder.
     */
    public static final String VALUE_ALL = "全部";

    /**
     * Synchronized so concurrent first calls build only one instance. While no instance exists, a
     * null context returns null; once one exists, the context argument is ignored.
     */
    public static synchronized BrandSeriesSpecDb getInstance(Context context) {
        if (mBrandDataDb == null && context != null) {
            mBrandDataDb = new BrandSeriesSpecDb(context.getApplicationContext());
        }
        return mBrandDataDb;
    }

    private BrandSeriesSpecDb(Context context) {
        this.mContext = context;
    }

    /**
     * Returns three maximum SpecId values joined by commas: the highest below 100000, the highest
     * below 1000000, and the highest overall, e.g. "99870,512004,1200450". If the database cannot
     * be opened or the query throws, the empty string is returned.
     */
    public String querryMaxCarId() {
        String maxid = "";
        Cursor cursor = null;
        try {

            SQLiteDatabase db = CarDBManager.getInstance(mContext).openDatabase();
            if (db != null) {
                cursor = db
                        .rawQuery(
                                "select (select max(SpecId) as SpecId from CarSpec where specid < 100000) as a,"
                                        + "(select max(SpecId) as SpecId from CarSpec where specid < 1000000 ) as b,(select max(SpecId) as SpecId from CarSpec) as c",
                                null);
                if (cursor != null && cursor.moveToNext()) {
                    // The three scalar subselects always yield exactly one row, so only the first
                    // row is read, with columns in the order a, b, c.
                    maxid = cursor.getString(0) + "," + cursor.getString(1) + "," + cursor.getString(2);
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (db != null) {
                        db.close();
                    }
                }
            }
        } catch (Exception e) {

        }
        return maxid;
    }

    /**
     * Walks brandidlist, then each brand's serieslist, then each series' productlist, inside one
     * transaction. Products go into CarSpec first, then the series into CarSeries, and the brand
     * into CarBrand last. An SQLException on one row is printed and that row is skipped. A
     * NumberFormatException from any id or year leaves the loop before setTransactionSuccessful,
     * so endTransaction discards every row written so far. Rows are only inserted, never updated,
     * so an existing key is handled by the table's own constraints.
     */
    public void updateCarsDb(JSONObject jsonObject) {
        db = CarDBManager.getInstance(mContext).openDatabase();
        // The transaction lets all inserts be committed together, or rolled back together when
        // parsing fails part way.
        db.beginTransaction();
        try {

            String brandidStr, brandnameStr, firstletterStr, logourlStr;
            JSONArray jsonArray = jsonObject.optJSONArray("brandidlist");
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject curBrand = jsonArray.optJSONObject(i);
                brandidStr = curBrand.optString("brandid");
                brandnameStr = curBrand.optString("brandname");
                firstletterStr = curBrand.optString("firstletter");
                logourlStr = curBrand.optString("logourl");
                String orderbyStr = curBrand.optString("orderby");
                // A brand with a blank id is skipped before parseInt, which would throw on an
                // empty string and abort the whole update.
                if (TextUtils.isEmpty(brandidStr.trim())) {
                    continue;
                }
                int brandid = Integer.parseInt(brandidStr);
                // A brand needs a serieslist, a positive id, a name and a first letter; if any is
                // missing, none of its series or products are written either.
                if (curBrand.isNull("serieslist") || brandid <= 0
                        || brandnameStr.length() <= 0
                        || firstletterStr.length() <= 0) {
                    continue;
                }

                // 获取车系列表
                String seriesidStr, seriesnameStr, fatoryidStr, fatoryNameStr;
                JSONArray jsonarrayseries = curBrand
                        .optJSONArray("serieslist");

                for (int j = 0; j < jsonarrayseries.length(); j++) {

                    JSONObject curSeries = jsonarrayseries.optJSONObject(j);
                    seriesidStr = curSeries.optString("seriesid");
                    seriesnameStr = curSeries.optString("seriesname");
                    fatoryidStr = curSeries.optString("factoryid");
                    fatoryNameStr = curSeries.optString("factoryname");
                    if (TextUtils.isEmpty(seriesidStr.trim())) {
                        continue;
                    }
                    int sid = Integer.parseInt(seriesidStr);
                    // Products are written only when the series has a productlist, a positive id
                    // and a name. The series row itself is still attempted below even when this
                    // test fails.
                    if (!curSeries.isNull("productlist") && sid > 0
                            && seriesnameStr.length() > 0) {

                        // 款式
                        String productid, productname;
                        JSONArray jsonArrayProduct = curSeries
                                .optJSONArray("productlist");

                        for (int k = 0; k < jsonArrayProduct.length(); k++) {
                            JSONObject curProduct = jsonArrayProduct.optJSONObject(k);
                            productid = curProduct.optString("productid");
                            productname = curProduct.optString("productname");

                            // Year is stored as -1 when productyear is empty. A non-numeric year
                            // makes parseInt throw, which ends the whole update and rolls it back.
                            int productyear = -1;
                            if (!TextUtils.isEmpty(curProduct.optString("productyear"))) {
                                productyear = Integer.parseInt(curProduct.optString("productyear"));
                            }

                            // Products with a blank or non-positive id, or an empty name, are
                            // skipped. Only a blank id is tested before parseInt.
                            if (TextUtils.isEmpty(productid.trim())) {
                                continue;
                            }

                            int pid = Integer.parseInt(productid);
                            if (pid <= 0 || productname.length() <= 0) {
                                continue;
                            }

                            // insert reports a failed row by returning -1, and that value is
                            // ignored here, so the loop simply moves on to the next product.
                            try {
                                ContentValues values = new ContentValues();
                                values.put("SpecId", pid);
                                values.put("Name", productname);
                                values.put("Year", productyear);
                                values.put("FatherId", sid);
                                db.insert("CarSpec", null, values);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The series row is written even when the series had no products. Its Orderby
                    // value is the orderby field read from the parent brand object, not from the
                    // series, and all six values are bound as strings.
                    try {
                        if (TextUtils.isEmpty(seriesidStr)
                                || TextUtils.isEmpty(seriesnameStr)
                                || TextUtils.isEmpty(brandidStr))
                            continue;
                        db.execSQL(
                                "insert into CarSeries(SeriesId, Name, FatherId,FactoryId,FactoryName,Orderby) values(?, ?, ?,?,?,? )",
                                new Object[]{seriesidStr, seriesnameStr,
                                        brandidStr, fatoryidStr, fatoryNameStr, orderbyStr});

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

                // The brand row is written only when its series list is non-empty. Series and
                // products inserted above stay in the transaction even when this check skips the
                // brand.
                if (brandid <= 0
                        || jsonarrayseries.length() <= 0
                        || brandnameStr.length() <= 0)
                    continue;
                try {
                    db.execSQL(
                            "insert into CarBrand(BrandId, Name,FirstLetter,LogoUrl) values(?, ?, ? ,?)",
                            new Object[]{brandidStr, brandnameStr,
                                    firstletterStr, logourlStr});
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // Reached only when no NumberFormatException occurred, so only then does
            // endTransaction commit.
            db.setTransactionSuccessful();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits if the transaction was marked successful and rolls back
            // otherwise. The database is closed after that, and the manager's handle last.
            db.endTransaction();

            if (db != null) {
                db.close();
            }

            CarDBManager.getInstance(mContext).closeDb();

        }
    }

    /**
     * Runs sql with no bound arguments and returns each row as a map from column name to string
     * value, so numeric columns come back as text. A query with no rows returns an empty list, not
     * null.
     */
    private List<HashMap<String, String>> querryTable(SQLiteDatabase db, String sql) {
        List<HashMap<String, String>> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<>();
            for (String name : cursor.getColumnNames()) {
                map.put(name, cursor.getString(cursor.getColumnIndex(name)));
            }
            // A row whose map ended up with no columns is not added to the list.
            if (map.size() > 0) {
                list.add(map);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * 模糊查询车系品牌
     *
     * @param name
     * @return
     */
    public synchronized List<Object> fuzzySearchCar(String name) {
        // Builds one mixed list in this order: brands whose name contains the text, then series
        // whose name contains it, sorted by Orderby. If the text equals a brand name exactly, that
        // brand's other series are added, skipping any series id already in the list. If it equals
        // a series name exactly, that series' specs are added in SpecId order. Blank input or no
        // matches returns null. Example: text equal to one brand name gives that brand, the series
        // whose names contain the text, then the rest of the brand's series.
        List<Object> searchResults = new ArrayList<>();
        SQLiteDatabase db = CarDBManager.getInstance(mContext).openDatabase();
        if (name.trim().length() > 0) {
            // The text is placed inside a quoted SQL literal, so single quotes are stripped; a
            // quote would end the literal early and break the statement.
            if (name.indexOf("'") >= 0) {
                name = name.replace("'", "");
            }
            String brandFuzzySql = "SELECT * FROM CarBrand WHERE Name LIKE '%" + name + "%'";
            List<HashMap<String, String>> brandFuzzyResults = querryTable(db, brandFuzzySql);
            //品牌模糊搜索
            if (brandFuzzyResults.size() > 0) {
                for (int i = 0; i < brandFuzzyResults.size(); i++) {
                    HashMap<String, String> mapBrands = brandFuzzyResults.get(i);
                    MBrandsBean mBrandsBean = new MBrandsBean(mapBrands);
                    searchResults.add(mBrandsBean);
                }
            }
            //车系模糊搜索
            String seriesFuzzySql = "SELECT * FROM CarSeries WHERE Name LIKE '%" + name + "%' ORDER BY Orderby";
            List<HashMap<String, String>> seriesFuzzyResults = querryTable(db, seriesFuzzySql);
            if (seriesFuzzyResults.size() > 0) {
                for (int i = 0; i < seriesFuzzyResults.size(); i++) {
                    HashMap<String, String> mapSeries = seriesFuzzyResults.get(i);
                    MSeriesBean mSeriesBean = new MSeriesBean(mapSeries);
                    searchResults.add(mSeriesBean);
                }
            }

            // The exact-match queries use the same stripped text as the LIKE queries above, so
            // what they find is always a subset of what the fuzzy queries found.
            String brandFullSql = "SELECT * FROM CarBrand WHERE Name = '" + name + "' order by BrandId";
            List<HashMap<String, String>> brandFullResults = querryTable(db, brandFullSql);

            String seriesFullSql = "SELECT * FROM CarSeries WHERE Name = '" + name + "' order by Orderby";
            List<HashMap<String, String>> seriesFullResults = querryTable(db, seriesFullSql);

            if (brandFullResults.size() > 0 || seriesFullResults.size() > 0) {
                int i;
                for (i = 0; i < brandFullResults.size(); i++) {
                    HashMap<String, String> mapBrands = brandFullResults.get(i);
                    MBrandsBean mBrandsBean = new MBrandsBean(mapBrands);
                    // Brand id is appended to the SQL as text, so this finds every series whose
                    // FatherId is that brand.
                    String findSeriesSql = "SELECT * FROM CarSeries WHERE FatherId = " + mBrandsBean.getBrandId() + " order by Orderby";
                    List<HashMap<String, String>> findSeriesResults = querryTable(db, findSeriesSql);
                    for (int j = 0; j < findSeriesResults.size(); j++) {
                        HashMap<String, String> mapSeries = findSeriesResults.get(j);
                        MSeriesBean mSeriesBean = new MSeriesBean(mapSeries);
                        boolean hasSame = false;
                        // Linear scan comparing series ids; brand entries are passed over because
                        // only series can collide. This costs list length times series count for
                        // each brand.
                        for (int k = 0; k < searchResults.size(); k++) {
                            if (searchResults.get(k) instanceof MBrandsBean) {
                                continue;
                            }
                            if (searchResults.get(k) instanceof MSeriesBean) {
                                if (((MSeriesBean) searchResults.get(k)).getSeriesId() == mSeriesBean.getSeriesId()) {
                                    hasSame = true;
                                    break;
                                }
                            }
                        }
                        if (hasSame) {
                            continue;
                        }
                        searchResults.add(mSeriesBean);
                    }
                }

                // Specs are appended without a duplicate check, because the fuzzy phase above adds
                // only brands and series.
                for (i = 0; i < seriesFullResults.size(); i++) {
                    HashMap<String, String> mapSeries = seriesFullResults
                            .get(i);
                    MSeriesBean mSeriesBean = new MSeriesBean(mapSeries);
                    String findSpecSql = "SELECT * FROM CarSpec WHERE FatherId = " + mSeriesBean.getSeriesId() + " order by SpecId";
                    List<HashMap<String, String>> findSpecResults = querryTable(db, findSpecSql);
                    for (int j = 0; j < findSpecResults.size(); j++) {
                        HashMap<String, String> mapSpec = findSpecResults.get(j);
                        MSpecBean mSpecBean = new MSpecBean(mapSpec);
                        searchResults.add(mSpecBean);
                    }
                }
            }
        }

        // Releases the database through the manager once every query for this search has finished.
        CarDBManager.getInstance(mContext).closeDb();

        // An empty result becomes null, so callers must check for null rather than for an empty
        // list.
        if (searchResults.size() <= 0) {
            searchResults = null;
        }
        return searchResults;
    }

    /**
     * 按首字母排序获取品牌列表
     */
    public synchronized Map<String, ArrayList<MBrandsBean>> getBrandsEx(
            boolean hasAllItem) {
        // Groups every brand by FirstLetter into a LinkedHashMap whose keys keep the order they
        // were first inserted. If requested, a "*" group holding one unrestricted-brand
        // placeholder comes first. Returns null when the query throws. Example: rows with letters
        // A, B, B give keys "*", "A", "B", and the B group holds two beans.
        synchronized (new Object()) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();

                Map<String, ArrayList<MBrandsBean>> groupMap = new LinkedHashMap<>();
                ArrayList<MBrandsBean> groupList = new ArrayList<>();
                //全部品牌
                if (hasAllItem) {
                    groupList.add(new MBrandsBean(Contants.UNRESTRICT_BRAND, "不限品牌", ""));
                    // The literal "*" is the same value as KEY_ALL; putting it first makes the
                    // placeholder group iterate first.
                    groupMap.put("*", groupList);
                }

                // 获得品牌列表
                cursor = db.rawQuery("select BrandId,Name,FirstLetter,LogoUrl from CarBrand order by FirstLetter asc", null);
                while (cursor.moveToNext()) {
                    String firstLetter = cursor.getString(2);

                    // Rows arrive sorted by FirstLetter, so letter groups are created in ascending
                    // order, and each later row with the same letter is appended to the list
                    // already stored.
                    if (!groupMap.containsKey(firstLetter)) {
                        groupList = new ArrayList<MBrandsBean>();
                        // Only BrandId, Name and LogoUrl are passed to the bean; the first letter
                        // serves only as the map key.
                        groupList.add(new MBrandsBean(cursor.getInt(0), cursor.getString(1), cursor.getString(3)));
                        groupMap.put(firstLetter, groupList);
                    } else {
                        groupList = groupMap.get(firstLetter);
                        groupList.add(new MBrandsBean(cursor.getInt(0), cursor.getString(1), cursor.getString(3)));
                    }
                }
                return groupMap;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs after groupMap has been computed for the return, so the
                // map is handed back with the cursor and database already closed.
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }

                CarDBManager.getInstance(mContext).closeDb();
            }
        }


        // Reached only when the try block threw.
        return null;
    }

    public synchronized Map<String, ArrayList<MBrandsBean>> getBrandsEx(
            boolean hasAllItem, boolean hasHotBrands) {
        // Same letter grouping as the one-flag getBrandsEx. Here the "all" placeholder is labelled
        // from VALUE_ALL and keyed KEY_ALL. An optional HOT_BRAND group follows it, holding a
        // single placeholder whose id is UNRESTRICT_BRAND and whose name is HOT_BRAND. This method
        // puts no real brands into that group. Returns null when the query throws.
        synchronized (new Object()) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                Map<String, ArrayList<MBrandsBean>> groupMap = new LinkedHashMap<>();
                ArrayList<MBrandsBean> groupList = new ArrayList<>();
                //全部品牌
                if (hasAllItem) {
                    groupList.add(new MBrandsBean(Contants.UNRESTRICT_BRAND, VALUE_ALL + "品牌", ""));
                    groupMap.put(KEY_ALL, groupList);
                }

                //热门品牌
                if (hasHotBrands) {
                    ArrayList<MBrandsBean> hotBrandsList = new ArrayList<>();
                    hotBrandsList.add(new MBrandsBean(Contants.UNRESTRICT_BRAND, HOT_BRAND, ""));
                    // Inserted after the "all" group and before any letter group, so it iterates
                    // second, or first when hasAllItem is false.
                    groupMap.put(HOT_BRAND, hotBrandsList);
                }
                // 获得品牌列表
                cursor = db.rawQuery("select BrandId,Name,FirstLetter,LogoUrl from CarBrand order by FirstLetter asc", null);
                while (cursor.moveToNext()) {
                    String firstLetter = cursor.getString(2);
                    if (!groupMap.containsKey(firstLetter)) {
                        groupList = new ArrayList<>();
                        groupList.add(new MBrandsBean(cursor.getInt(0), cursor.getString(1), cursor.getString(3)));
                        groupMap.put(firstLetter, groupList);
                    } else {
                        groupList = groupMap.get(firstLetter);
                        groupList.add(new MBrandsBean(cursor.getInt(0), cursor.getString(1), cursor.getString(3)));
                    }
                }
                return groupMap;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
        }
        return null;
    }

    /**
     * 根据车品牌id获得SeriesBean数据集合
     *
     * @param brandId
     * @param hasAllItem 是否包含"全部车系"Item
     * @return
     */
    public synchronized Map<String, ArrayList<MSeriesBean>> getSeriesGroup(int brandId, boolean hasAllItem) {
        // Groups a brand's series by FactoryName, reading them in Orderby order, so each factory's
        // group is placed where its first series appears. Rows whose FactoryName is NULL are
        // dropped. Unlike getBrandsEx, a failing query still returns the map, holding only what
        // was built, which may be just the "all" group.
        synchronized (new Object()) {
            // The database is opened outside the try block, so a failure while opening goes
            // straight to the caller.
            db = CarDBManager.getInstance(mContext).openDatabase();
            Map<String, ArrayList<MSeriesBean>> groupMap = new LinkedHashMap<>();
            ArrayList<MSeriesBean> groupList = new ArrayList<>();
            if (hasAllItem) {
                groupList.add(new MSeriesBean(Contants.UNRESTRICT_SERIES, ALL_SERIES));
                groupMap.put(KEY_ALL, groupList);
            }
            try {
                String sql = "select SeriesId,Name,FactoryName,FatherId from CarSeries where FatherId=? order by Orderby";
                // The brand id is bound as a string parameter; SQLite compares it against FatherId
                // using that column's type affinity.
                cursor = db.rawQuery(sql, new String[]{"" + brandId});
                while (cursor.moveToNext()) {
                    String factoryName = cursor.getString(2);
                    if (factoryName == null) {
                        continue;
                    }
                    if (!groupMap.containsKey(factoryName)) {
                        groupList = new ArrayList<>();
                        groupList.add(new MSeriesBean(cursor.getInt(0), cursor.getString(1)));
                        groupMap.put(factoryName, groupList);
                    } else {
                        groupList = groupMap.get(factoryName);
                        groupList.add(new MSeriesBean(cursor.getInt(0), cursor.getString(1)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return groupMap;
        }
    }

    public synchronized ArrayList<MSeriesBean> getSeriesEx(int brandId, boolean hasAllItem) {
        // Returns a brand's series as a flat list in Orderby order, with an optional unrestricted
        // placeholder first. If the query fails, whatever was added before the failure is
        // returned, never null. The lock on mContext is the same one taken by the other methods
        // that synchronize on it.
        synchronized (mContext) {
            db = CarDBManager.getInstance(mContext).openDatabase();
            ArrayList<MSeriesBean> seriesList = new ArrayList<>();
            if (hasAllItem) {
                seriesList.add(new MSeriesBean(Contants.UNRESTRICT_SERIES, "不限车系"));
            }
            try {
                String sql = "select SeriesId,Name,FatherId from CarSeries where FatherId=? order by Orderby";
                cursor = db.rawQuery(sql, new String[]{"" + brandId});
                while (cursor.moveToNext()) {
                    MSeriesBean mSeriesBean = new MSeriesBean();
                    mSeriesBean.setSeriesId(cursor.getInt(0));
                    mSeriesBean.setSeriesName(cursor.getString(1));
                    seriesList.add(mSeriesBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                if (db != null)
                    db.close();

                CarDBManager.getInstance(mContext).closeDb();

            }
            return seriesList;
        }
    }

    /**
     * 根据车系id获得其所属品牌对象
     *
     * @param seriesid
     * @return
     */
    public synchronized MBrandsBean getBrand(int seriesid) {
        // Looks up in two steps: first the FatherId of the series, then the brand row with that
        // id. If several series rows match, the last one's FatherId is used. If the series is
        // missing, brandId stays -1, nothing matches, and a bean with default fields is returned.
        // Null is returned only when an exception occurs.
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext)
                        .openDatabase();

                String sql = "select FatherId from CarSeries where SeriesId=?  ORDER BY Orderby";
                cursor = db.rawQuery(sql, new String[]{"" + seriesid});
                int brandId = -1;
                while (cursor.moveToNext()) {
                    brandId = cursor.getInt(0);
                }
                // 根据id获取品牌对象
                sql = "select BrandId,Name,FirstLetter,LogoUrl from CarBrand where BrandId=?";
                // The cursor field is pointed at the second query, so the finally block closes
                // only this cursor.
                cursor = db.rawQuery(sql, new String[]{"" + brandId});
                MBrandsBean mBrandsBean = new MBrandsBean();
                while (cursor.moveToNext()) {
                    mBrandsBean.setBrandId(cursor.getInt(0));
                    mBrandsBean.setBrandName(cursor.getString(1));
                    mBrandsBean.setFirstLetter(cursor.getString(2));
                    mBrandsBean.setBrandLogo(cursor.getString(3));
                }
                return mBrandsBean;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }

    /**
     * 根据车型id获得其所属车系对象
     *
     * @param specid
     * @return
     */
    public synchronized MSeriesBean getSeries(int specid) {
        // Looks up in two steps: the spec's FatherId, then that series row. A missing spec leaves
        // seriesId at -1, so an empty MSeriesBean is returned, not null. Null is returned only on
        // an exception.
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                String sql = "select FatherId from CarSpec where SpecId=?";
                cursor = db.rawQuery(sql, new String[]{"" + specid});
                int seriesId = -1;
                while (cursor.moveToNext()) {
                    seriesId = cursor.getInt(0);
                }

                sql = "select SeriesId,Name,FatherId,FactoryId,FactoryName from CarSeries where SeriesId=? ORDER BY Orderby";
                cursor = db.rawQuery(sql, new String[]{"" + seriesId});
                MSeriesBean mSeriesBean = new MSeriesBean();
                while (cursor.moveToNext()) {
                    mSeriesBean.setSeriesId(cursor.getInt(0));
                    mSeriesBean.setSeriesName(cursor.getString(1));
                    mSeriesBean.setFatherId(cursor.getInt(2));
                    mSeriesBean.setFactoryId(cursor.getInt(3));
                    mSeriesBean.setFactoryName(cursor.getString(4));
                }
                return mSeriesBean;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }

    }

    public synchronized ArrayList<MSpecBean> getSpecEx(int seriesId, boolean hasAllItem) {
        // Returns a series' specs ordered by Year, newest first, with an optional unrestricted
        // placeholder. The bean gets SpecId, Name and the YearId column. Year, FatherId and
        // LogoUrl are selected but not read. Returns null on any exception.
        synchronized (mContext) {
            ArrayList<MSpecBean> specList = null;
            try {
                db = CarDBManager.getInstance(mContext)
                        .openDatabase();
                specList = new ArrayList<>();
                if (hasAllItem) {
                    specList.add(new MSpecBean(Contants.UNRESTRICT_SPEC, "不限车型", Contants.UNRESTRICT_SPEC));
                }

                String sql = "select SpecId,Name,Year,FatherId,YearId,LogoUrl from CarSpec where FatherId = ? order by Year desc";
                cursor = db.rawQuery(
                        sql,
                        new String[]{"" + seriesId});
                while (cursor.moveToNext()) {
                    specList.add(new MSpecBean(cursor.getInt(0), cursor
                            .getString(1), cursor.getInt(4)));
                }
                return specList;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();

            }
            return null;
        }
    }

    public synchronized MSeriesBean getSeriesEntity(int seriesId) {
        // Looks up a single series by id. When no row matches, a bean with default fields is
        // returned; null is returned only when an exception occurs.
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                String sql = "select SeriesId,Name,FatherId,FactoryId,FactoryName from CarSeries where SeriesId=? ORDER BY Orderby";
                cursor = db.rawQuery(sql, new String[]{String.valueOf(seriesId)});
                MSeriesBean mSeriesBean = new MSeriesBean();
                while (cursor.moveToNext()) {
                    mSeriesBean.setSeriesId(cursor.getInt(0));
                    mSeriesBean.setSeriesName(cursor.getString(1));
                    mSeriesBean.setFatherId(cursor.getInt(2));
                    mSeriesBean.setFactoryId(cursor.getInt(3));
                    mSeriesBean.setFactoryName(cursor.getString(4));
                }
                return mSeriesBean;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }


    public synchronized MBrandsBean getBrandEntity(int brandId) {
        // Looks up a single brand by id. When no row matches, a bean with default fields is
        // returned; null is returned only when an exception occurs.
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                String sql = "select BrandId,Name,FirstLetter,LogoUrl from CarBrand where BrandId=?";
                cursor = db.rawQuery(sql, new String[]{String.valueOf(brandId)});
                MBrandsBean mBrandsBean = new MBrandsBean();
                while (cursor.moveToNext()) {
                    mBrandsBean.setBrandId(cursor.getInt(0));
                    mBrandsBean.setBrandName(cursor.getString(1));
                    mBrandsBean.setFirstLetter(cursor.getString(2));
                    mBrandsBean.setBrandLogo(cursor.getString(3));
                }
                return mBrandsBean;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }


    public synchronized MSpecBean getSpecEntity(int Specid) {
        // Looks up a single spec by id. Year is read as text. When no row matches, a default bean
        // is returned; null is returned only on an exception.
        synchronized (mContext) {
            try {
                db = CarDBManager.getInstance(mContext).openDatabase();
                String sql = "select SpecId,Name,Year,FatherId from CarSpec where SpecId = ? ";
                cursor = db.rawQuery(sql, new String[]{String.valueOf(Specid)});
                MSpecBean mSpecBean = new MSpecBean();
                while (cursor.moveToNext()) {
                    mSpecBean.setSpecId(cursor.getInt(0));
                    mSpecBean.setSpecName(cursor.getString(1));
                    mSpecBean.setYear(cursor.getString(2));
                    mSpecBean.setFatherId(cursor.getInt(3));
                }
                return mSpecBean;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }

    public synchronized List<MSpecBean> getSpecEntitys(int[] specids) {
        // Joins the ids into an SQL list, e.g. {101, 205} gives "(101,205)", and fetches those
        // specs. The query has no ORDER BY, so the result order is not tied to the order of
        // specids. An empty array leaves just "(", so the query fails and null is returned. Ids
        // with no matching row are simply absent from the result.
        synchronized (mContext) {
            try {
                List<MSpecBean> list = new ArrayList<>();
                StringBuffer value = new StringBuffer();
                value.append("(");
                for (int i = 0; i < specids.length; i++) {
                    if (i == specids.length - 1) {
                        value.append(specids[i] + ")");
                    } else {
                        value.append(specids[i] + ",");
                    }
                }
                db = CarDBManager.getInstance(mContext).openDatabase();
                // the id list holds only integers, so it is put into the statement directly
                String sql = "select SpecId,Name,Year,FatherId from CarSpec where SpecId in " + value.toString();
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    MSpecBean mSpecBean = new MSpecBean();
                    mSpecBean.setSpecId(cursor.getInt(0));
                    mSpecBean.setSpecName(cursor.getString(1));
                    mSpecBean.setYear(cursor.getString(2));
                    mSpecBean.setFatherId(cursor.getInt(3));
                    list.add(mSpecBean);
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return null;
        }
    }

    /**
     * 根据车系id获得SpecBean数据集合 车型有年款
     */
    public synchronized Map<String, ArrayList<MSpecBean>> getSpecGroup(int seriesId, boolean hasAllItem, List<MSpecBean> checkSpecs) {
        // Groups a series' specs by year label, which is Year plus a year suffix, reading newest
        // year first. Example: Year 2019 gives key "2019款". With hasAllItem on, each year group
        // starts with an id-0 entry named "2019款 全部", whose last word matches VALUE_ALL. A Year
        // that parseInt rejects, including NULL, which becomes "null" plus the suffix, throws;
        // grouping stops, and the map built so far is returned.
        synchronized (new Object()) {
            db = CarDBManager.getInstance(mContext).openDatabase();
            Map<String, ArrayList<MSpecBean>> groupMap = new LinkedHashMap<>();
            ArrayList<MSpecBean> groupList = new ArrayList<>();
            if (hasAllItem) {
                groupList.add(new MSpecBean(Contants.UNRESTRICT_SPEC, "全部车型", Contants.UNRESTRICT_SPEC));
                groupMap.put(KEY_ALL, groupList);
            }
            try {
                MSpecBean spec;
                String sql = "select SpecId,Name,Year,FatherId from CarSpec where FatherId = ? order by Year desc";
                cursor = db.rawQuery(
                        sql,
                        new String[]{"" + seriesId});
                while (cursor.moveToNext()) {
                    String factoryName = cursor.getString(2) + "款";
                    if (factoryName == null) {
                        continue;
                    }
                    if (!groupMap.containsKey(factoryName)) {
                        groupList = new ArrayList<>();
                        if (hasAllItem) {
                            spec = new MSpecBean(0, factoryName
                                    + " 全部",
                                    Integer.parseInt(cursor.getString(2)));
                            spec.setYear(factoryName);
                            // Each new item takes the check state of the previous selection entry
                            // with the same name, so the selection carries over when the groups
                            // are rebuilt.
                            initCheckState(spec, checkSpecs);
                            groupList.add(spec);
                        }

                        spec = new MSpecBean(cursor.getInt(0), cursor.getString(1),
                                Integer.parseInt(cursor.getString(2)));
                        spec.setYear(factoryName);
                        initCheckState(spec, checkSpecs);
                        groupList.add(spec);
                        groupMap.put(factoryName, groupList);

                    } else {
                        groupList = groupMap.get(factoryName);
                        spec = new MSpecBean(cursor.getInt(0), cursor.getString(1),
                                Integer.parseInt(cursor.getString(2)));
                        spec.setYear(factoryName);
                        initCheckState(spec, checkSpecs);
                        groupList.add(spec);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                CarDBManager.getInstance(mContext).closeDb();
            }
            return groupMap;
        }
    }


    /**
     * Same grouping with no previous selection, so every item keeps its default check state.
     */
    public synchronized Map<String, ArrayList<MSpecBean>> getSpecGroup(int seriesId, boolean hasAllItem) {
        return getSpecGroup(seriesId, hasAllItem, null);
    }

    /**
     * Copies isCheck from the first entry in specs whose name equals spec's name, then stops. If
     * nothing matches, or if specs or the spec's name is null, spec is left unchanged. Matching
     * goes by name, not id, and the per-year "all" entries stay distinct because their names
     * contain the year.
     */
    private void initCheckState(MSpecBean spec, List<MSpecBean> specs) {
        if (specs == null || spec.getSpecName() == null) {
            return;
        }
        for (int i = 0; i < specs.size(); i++) {
            if (spec.getSpecName().equals(specs.get(i) .getSpecName())) {
                spec.setCheck(specs.get(i).isCheck());
                return;
            }
        }
    }

    /**
     * Writes the whole catalogue from a CarModelBean into a temporary database in one transaction,
     * then asks CarDBManager to make the temporary copy the formal database. Returns true only
     * when that replacement succeeds. Null beans and null lists are skipped, but ids and names are
     * not checked, unlike updateCarsDb. Any exception makes it return false; the finally block has
     * already rolled back and closed the temporary database by then.
     */
    public boolean fullQuantityUpdate(Context context, CarModelBean carModelBean) {
        if (context == null || carModelBean == null || carModelBean.getBrandidlist() == null || carModelBean.getBrandidlist().size() <= 0) {
            return false;
        }
        List<CarModelBean.CarBrandeBean> carBrandeBeanList = carModelBean.getBrandidlist();

        // The context parameter is used here instead of mContext, so the caller's context decides
        // which manager instance is used.
        db = CarDBManager.getInstance(context).openTempDatabaseEx();

        if (db == null) {
            return false;
        }
        try {
            db.beginTransaction();
            for (int i = 0 ; i < carBrandeBeanList.size(); i++) {
                CarModelBean.CarBrandeBean carBrandeBean = carBrandeBeanList.get(i);
                if (carBrandeBean != null) {
                    ContentValues brandeValues = new ContentValues();
                    brandeValues.put("BrandId", carBrandeBean.getBrandid());
                    brandeValues.put("Name", carBrandeBean.getBrandname());
                    brandeValues.put("FirstLetter", carBrandeBean.getFirstletter());
                    brandeValues.put("LogoUrl", carBrandeBean.getLogourl());
                    db.insert("CarBrand", null, brandeValues);

                    // Each series' FatherId is taken from the enclosing brand, not from the series
                    // data.
                    int brandId = carBrandeBean.getBrandid();
                    //车系
                    List<CarModelBean.CarSeriesBean> carSeriesBeanList = carBrandeBean.getSerieslist();
                    if (carSeriesBeanList != null) {
                        for (int s = 0; s < carSeriesBeanList.size(); s++) {
                            CarModelBean.CarSeriesBean carSeriesBean = carSeriesBeanList.get(s);
                            if (carSeriesBean != null) {
                                ContentValues seriesValues = new ContentValues();
                                seriesValues.put("SeriesId", carSeriesBean.getSeriesid());
                                seriesValues.put("Name", carSeriesBean.getSeriesname());
                                seriesValues.put("FatherId", brandId);
                                seriesValues.put("FactoryId", carSeriesBean.getFactoryid());
                                seriesValues.put("FactoryName", carSeriesBean.getFactoryname());
                                seriesValues.put("Orderby", carSeriesBean.getOrderby());
                                db.insert("CarSeries", null, seriesValues);

                                int seriesId = carSeriesBean.getSeriesid();
                                // 车型
                                List<CarModelBean.CarProductBean> carProductBeanList = carSeriesBean.getProductlist();
                                // The null test inside the loop condition makes a missing product
                                // list mean no products for that series.
                                for (int p = 0; carProductBeanList != null && p < carProductBeanList.size(); p++) {
                                    CarModelBean.CarProductBean carProductBean = carProductBeanList.get(p);
                                    if (carProductBean != null) {
                                        ContentValues productValues = new ContentValues();
                                        productValues.put("SpecId", carProductBean.getProductid());
                                        productValues.put("Name", carProductBean.getProductname());
                                        productValues.put("Year", carProductBean.getProductyear());
                                        productValues.put("FatherId", seriesId);
                                        db.insert("CarSpec", null, productValues);
                                    }
                                }
                            }

                        }
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return false;
        } finally {

            // endTransaction runs before close. It rolls back when an exception skipped
            // setTransactionSuccessful, and it also runs on the early return from the catch block.
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }

        // The swap is attempted only after the temporary database has been closed above, so it
        // never sees an open transaction.
        if (CarDBManager.getInstance(context).tempDBReplaceFormalDB()) {
            return true;
        }
        return false;
    }
}
