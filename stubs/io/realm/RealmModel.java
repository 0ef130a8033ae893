// Stand-in for Realm's io.realm.RealmModel (Realm's native core won't load on a desktop JVM).
package io.realm;

/**
 * 可存入 Realm 的数据类的标记接口
 */
public interface RealmModel {
}
