/*
 * Keeps a process-wide map from host to HttpDnsBean. A put replaces any earlier entry, and nothing
 * here expires entries.
 */
package com.calbedor.ahnetwork.httpdns;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 域名 -> HttpDNS解析结果的内存缓存
 */
public class HttpDnsCache {

    private static final ConcurrentHashMap<String, HttpDnsBean> sCache = new ConcurrentHashMap<String, HttpDnsBean>();

    public static void put(String host, HttpDnsBean bean) {
        sCache.put(host, bean);
    }

    public static HttpDnsBean getDoaminInfoByHost(String host) {
        // ConcurrentHashMap rejects null keys, so a null host returns null instead of throwing.
        return host == null ? null : sCache.get(host);
    }
}
