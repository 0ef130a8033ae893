// Stand-in for Realm's io.realm.RealmObject (Realm's native core won't load on a desktop JVM).
package io.realm;

/**
 * 可存入 Realm 的数据类的基类
 */
public abstract class RealmObject implements RealmModel {
}
