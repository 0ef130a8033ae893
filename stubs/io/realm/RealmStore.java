// Part of the in-memory stand-in for Realm (io.realm.*), whose native core won't load on a desktop JVM:
// the data of one Realm file, kept in memory and shared by every Realm instance opened on the same path.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    static synchronized RealmStore of(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.getPath());
        if (store == null) {
            store = new RealmStore();
            STORES.put(configuration.getPath(), store);
        }
        return store;
    }

    // 同一时间只有一个写事务
    final ReentrantLock writeLock = new ReentrantLock();

    // 已提交的数据：每个类一张表；提交时整体替换，发布后不再改动
    volatile Map<Class<?>, List<Object>> tables = new HashMap<>();

    // 注册了监听的查询结果
    private final List<RealmResults<?>> listened = new CopyOnWriteArrayList<>();

    void listen(RealmResults<?> results) {
        listened.add(results);
    }

    void committed(Set<Class<?>> changed) {
        for (RealmResults<?> results : listened) {
            if (changed.contains(results.clazz)) {
                results.reloadLater();
            }
        }
    }

    /**
     * Names are looked up directly on the class and its superclasses, so a linked path such as
     * "owner.name", which Realm accepts, throws IllegalArgumentException here.
     */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    static Object get(Object row, Field field) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // 存入的是副本，调用方之后改动原对象不影响库中数据
    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            // The copy is shallow: a linked object or list in a field stays shared with the
            // caller's object, whereas Realm copies linked objects into the database too.
            for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}
