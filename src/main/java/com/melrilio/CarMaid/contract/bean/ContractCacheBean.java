/*
 * Stores one cached contract draft in Realm, keyed by crmuserid and dealerid, with the draft held
 * as a JSON string in cachedata. ContractModel reads and writes it through the realmGet$ and
 * realmSet$ accessors and queries by these field names, so renaming the fields breaks those
 * queries.
 */
package com.melrilio.CarMaid.contract.bean;

import io.realm.ContractCacheBeanRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class ContractCacheBean implements RealmModel, ContractCacheBeanRealmProxyInterface {

    public String crmuserid;

    public long dealerid;

    public String cachedata;

    public ContractCacheBean() {
        // Only a Realm-generated proxy gets its object context injected here; a plain instance
        // skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$cachedata() {
        return cachedata;
    }

    @Override
    public String realmGet$crmuserid() {
        return crmuserid;
    }

    @Override
    public long realmGet$dealerid() {
        return dealerid;
    }

    @Override
    public void realmSet$cachedata(String cachedata) {
        this.cachedata = cachedata;
    }

    @Override
    public void realmSet$crmuserid(String crmuserid) {
        this.crmuserid = crmuserid;
    }

    @Override
    public void realmSet$dealerid(long dealerid) {
        this.dealerid = dealerid;
    }
}
