// Stand-in for Realm's io.realm.RealmResults (Realm's native core won't load on a desktop JVM): the rows a
// query found; once a listener is added, it runs its query again after each commit that changes its class.
package io.realm;

import android.os.Handler;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    final Class<E> clazz;
    private final Realm mRealm;
    private final RealmQuery<E> mQuery;
    private final Field mSortField;
    volatile List<E> rows = new ArrayList<>();
    private final List<RealmChangeListener<RealmResults<E>>> mListeners = new CopyOnWriteArrayList<>();
    // 创建结果或注册监听所在线程的 Handler，通知在该线程回调
    private Handler mHandler;

    RealmResults(Realm realm, RealmQuery<E> query, Field sortField) {
        clazz = query.getModelClass();
        mRealm = realm;
        mQuery = query;
        mSortField = sortField;
    }

    /**
     * There is no thread check here, while Realm throws IllegalStateException when results are
     * read from a thread other than the one that made them.
     */
    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(mRealm, clazz, this);
    }

    public boolean deleteAllFromRealm() {
        if (rows.isEmpty()) {
            return false;
        }
        mRealm.delete(clazz, rows);
        rows = new ArrayList<>();
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (mListeners.isEmpty()) {
            mRealm.store.listen(this);
        }
        mListeners.add(listener);
    }

    void reload() {
        rows = mQuery.evaluate(mSortField);
    }

    void reloadLater() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                reload();
                for (RealmChangeListener<RealmResults<E>> listener : mListeners) {
                    listener.onChange(RealmResults.this);
                }
            }
        });
    }
}
