// Stand-in for Realm's io.realm.RealmChangeListener (Realm's native core won't load on a desktop JVM).
package io.realm;

/**
 * 数据变化监听：写事务提交并改动了被监听的类后，在注册监听的线程上回调
 */
public interface RealmChangeListener<T> {

    void onChange(T element);
}
