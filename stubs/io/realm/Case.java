// Stand-in for Realm's io.realm.Case (Realm's native core won't load on a desktop JVM).
package io.realm;

/**
 * 字符串查询条件是否区分大小写
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
