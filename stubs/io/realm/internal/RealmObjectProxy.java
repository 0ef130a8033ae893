// Stand-in for Realm's io.realm.internal.RealmObjectProxy, the interface of Realm's generated managed-object
// proxies (Realm's native core won't load on a desktop JVM). The in-memory stand-in makes no proxies.
package io.realm.internal;

public interface RealmObjectProxy {

    /**
     * Realm's interface also declares realm$getProxyState(); this stub lacks it.
     */
    void realm$injectObjectContext();
}
