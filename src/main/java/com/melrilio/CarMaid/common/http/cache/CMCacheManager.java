/*
 * Keeps one Realm database in a "db" folder under the app cache directory, and uses it to store
 * model objects and cached HTTP responses keyed by URL. The holder class builds the single manager
 * the first time getInstance is called. The constructor creates the folder, initialises Realm,
 * sets the default configuration and opens the one Realm that every method shares. Single-bean
 * insert and clear write on the calling thread, while list insert, insertOrUpdate and
 * saveCacheResp hand their writes to executeTransactionAsync. getCacheResp reads on the calling
 * thread, so a response saved just before may not be visible until its background write commits.
 */
package com.melrilio.CarMaid.common.http.cache;

import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.constants.Constants;
import com.melrilio.CarMaid.utils.LogUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

import java.io.File;
import java.util.List;

/**
 * Package: com.melrilio.CarMaid.common.http.cache
 * Description: 缓存数据管理
 */

public class CMCacheManager {
    /**
     * The database folder is Constants.CACHE_APP_DIR with "/db" appended, and the constructor
     * creates it when absent.
     */
    private static final String CACHE_DIR = Constants.CACHE_APP_DIR + "/db";

    private final static String TAG = "CMCacheManager";

    private static final String REALM_DB_NAME = "CarMaidCache.realm";

    /**
     * Opened once in the constructor and shared by every method, so each call goes through this
     * one Realm instance.
     */
    private final Realm mRealm;

    public static CMCacheManager getInstance() {
        return CMCacheManagerHolder.sCacheManager;
    }

    //内部类：
    public static class CMCacheManagerHolder {
        public static CMCacheManager sCacheManager = new CMCacheManager();
    }

    private CMCacheManager() {
        File dir = new File(CACHE_DIR);
        //创建文件夹
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //数据库初始化
        Realm.init(ContextProvider.getContext());
        //配置设置
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()

                .directory(dir)//文件存储路径配置
                .name(REALM_DB_NAME)//文件名称配置
                .build();
        // With deleteRealmIfMigrationNeeded, a changed schema deletes the stored file instead of
        // migrating it. Making this the default configuration lets getDefaultInstance open this
        // folder and file name.
        Realm.setDefaultConfiguration(config);
        mRealm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
        return mRealm;
    }

    /**
     * Writes on the calling thread inside its own transaction. If the bean's primary key is
     * already stored, Realm's insert throws and the catch takes over, so the caller gets no error
     * back.
     */
    public void insert(RealmModel bean) {
        try {
            mRealm.beginTransaction();
            mRealm.insert(bean);
            mRealm.commitTransaction();
        } catch (Exception e) {
            // The check is needed because the failure may come from beginTransaction itself, and
            // then there is no open transaction to cancel.
            if (mRealm.isInTransaction()) {
                mRealm.cancelTransaction();
            }
            e.printStackTrace();
        }
    }

    /**
     * Returns before the write runs, and the bean later replaces any stored object with the same
     * primary key. This catch only sees errors thrown while scheduling.
     */
    public void insertOrUpdate(final RealmModel bean) {
        try {
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(bean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the whole list in one background transaction, so one failing element fails the whole
     * batch.
     */
    public void insert(final List<? extends RealmModel> realmModels) {
        try {
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(realmModels);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null class is ignored. Otherwise every stored object of that type is deleted in one
     * synchronous transaction, which is cancelled on failure.
     */
    public void clear(Class<? extends RealmModel> clazz) {
        if (clazz != null) {
            try {
                mRealm.beginTransaction();
                mRealm.delete(clazz);
                mRealm.commitTransaction();
            } catch (Exception e) {
                if (mRealm.isInTransaction()) {
                    mRealm.cancelTransaction();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存缓存的数据
     */
    public void saveCacheResp(final String url, final String response) {
        // url is the primary key of ResponseBean, so copyToRealmOrUpdate replaces the earlier
        // entry. For example, saving "a" and then "b" for one URL leaves a single row holding "b".
        final ResponseBean responseBean = new ResponseBean();
        responseBean.setUrl(url);
        responseBean.setResponse(response);
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                //主键如果已存在，则修改此数据
                realm.copyToRealmOrUpdate(responseBean);
                // Runs on the background thread inside the transaction, before the commit.
                LogUtil.d(TAG, "保存请求数据成功,url:" + url);
            }
        });
    }

    /**
     * 获取缓存的请求数据
     */
    public void getCacheResp(final String url, ResultCallback callback) {

        // Finds the first ResponseBean whose url matches. success is called only on a hit, and a
        // miss calls neither callback method.
        LogUtil.d(TAG, "获取缓存请求数据：url:" + url);
        //同步查找数据，注意：只能查找一条数据
        ResponseBean bean = mRealm.where(ResponseBean.class).equalTo("url", url).findFirst();
        if (bean != null) {
            callback.success(bean);
        }
    }

    /**
     * The bean passed to success is a managed Realm object read from the shared Realm.
     */
    public interface ResultCallback {
        void success(ResponseBean bean);

        void failed(Exception ex);
    }
}
