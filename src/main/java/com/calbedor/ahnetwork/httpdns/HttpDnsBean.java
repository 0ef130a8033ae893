/*
 * Holds one host's resolved IP with its ttl, time and network type, and can rewrite a URL to point
 * at that IP.
 */
package com.calbedor.ahnetwork.httpdns;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 一个域名的HttpDNS解析结果
 */
public class HttpDnsBean {
    public String ip;
    public int ttl;
    public long time;
    public String netWorkType;
    public String host;

    public HttpDnsBean(String ip, int ttl, long time, String netWorkType, String host) {
        this.ip = ip;
        this.ttl = ttl;
        this.time = time;
        this.netWorkType = netWorkType;
        this.host = host;
    }

    /**
     * 把url中的域名换成解析出的ip
     */
    public URL getNewUrl(URL oldUrl) {
        try {
            // Keeps the protocol, the port (-1 stays the default) and the path with query; only
            // the host changes and the fragment is dropped.
            return new URL(oldUrl.getProtocol(), ip, oldUrl.getPort(), oldUrl.getFile());
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
