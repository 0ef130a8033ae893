// Stand-in for Realm's generated io.realm.ContractCacheBeanRealmProxyInterface, the field accessors of
// com.melrilio.CarMaid.contract.bean.ContractCacheBean (Realm's native core won't load on a desktop JVM).
package io.realm;

public interface ContractCacheBeanRealmProxyInterface {

    String realmGet$cachedata();

    String realmGet$crmuserid();

    long realmGet$dealerid();

    void realmSet$cachedata(String cachedata);

    void realmSet$crmuserid(String crmuserid);

    void realmSet$dealerid(long dealerid);
}
