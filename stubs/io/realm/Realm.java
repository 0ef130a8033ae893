// Stand-in for Realm's io.realm.Realm (Realm's native core won't load on a desktop JVM): a small in-memory
// database. Data lives in a RealmStore per configuration path, so every instance on that path sees the same data.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Realm {

    private static Context sApplicationContext;
    private static RealmConfiguration sDefaultConfiguration;

    // 异步事务在后台线程依次执行
    private static final Executor ASYNC_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "RealmAsyncTransaction");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final RealmConfiguration mConfiguration;
    final RealmStore store;

    // 写事务中的数据副本，提交时替换已提交的数据
    private Map<Class<?>, List<Object>> mWorking;
    private final Set<Class<?>> mChanged = new HashSet<>();

    private Realm(RealmConfiguration configuration) {
        mConfiguration = configuration;
        store = RealmStore.of(configuration);
    }

    public static void init(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    /**
     * Each call builds a new Realm over the shared store, unlike Realm, which hands back a cached,
     * reference-counted instance per thread that close() releases.
     */
    public static Realm getDefaultInstance() {
        return new Realm(sDefaultConfiguration);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void beginTransaction() {
        store.writeLock.lock();
        mWorking = new HashMap<>();
        for (Map.Entry<Class<?>, List<Object>> entry : store.tables.entrySet()) {
            mWorking.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    public void commitTransaction() {
        store.tables = mWorking;
        Set<Class<?>> changed = new HashSet<>(mChanged);
        mWorking = null;
        mChanged.clear();
        store.writeLock.unlock();
        store.committed(changed);
    }

    public boolean isInTransaction() {
        return mWorking != null;
    }

    public void cancelTransaction() {
        mWorking = null;
        mChanged.clear();
        store.writeLock.unlock();
    }

    public void executeTransactionAsync(final Transaction transaction) {
        ASYNC_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Realm realm = new Realm(mConfiguration);
                realm.beginTransaction();
                try {
                    transaction.execute(realm);
                    realm.commitTransaction();
                } catch (RuntimeException e) {
                    realm.cancelTransaction();
                    throw e;
                }
            }
        });
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, null);
    }

    public void insert(RealmModel object) {
        put(object, false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            put(object, false);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        put(object, true);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return put(object, true);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        writeTable(clazz).clear();
    }

    void delete(Class<?> clazz, List<?> rows) {
        List<Object> table = writeTable(clazz);
        for (Object row : rows) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == row) {
                    table.remove(i);
                    break;
                }
            }
        }
    }

    List<Object> readTable(Class<?> clazz) {
        Map<Class<?>, List<Object>> tables = mWorking != null ? mWorking : store.tables;
        List<Object> table = tables.get(clazz);
        return table != null ? table : Collections.emptyList();
    }

    private List<Object> writeTable(Class<?> clazz) {
        if (mWorking == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        mChanged.add(clazz);
        List<Object> table = mWorking.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            mWorking.put(clazz, table);
        }
        return table;
    }

    // 有主键时：已存在则替换（update）或报错，否则追加
    private <E extends RealmModel> E put(E object, boolean update) {
        E copy = RealmStore.copy(object);
        List<Object> table = writeTable(object.getClass());
        Field primaryKey = RealmStore.primaryKey(object.getClass());
        if (primaryKey != null) {
            Object key = RealmStore.get(copy, primaryKey);
            for (int i = 0; i < table.size(); i++) {
                Object existing = RealmStore.get(table.get(i), primaryKey);
                if (key == null ? existing == null : key.equals(existing)) {
                    if (!update) {
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    }
                    table.set(i, copy);
                    return copy;
                }
            }
        }
        table.add(copy);
        return copy;
    }
}
