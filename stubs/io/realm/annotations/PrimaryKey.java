// Stand-in for Realm's io.realm.annotations.PrimaryKey (Realm's native core won't load on a desktop JVM).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键字段：copyToRealmOrUpdate / insertOrUpdate 按它替换已存在的对象
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
