/*
 * Holds static switches and a domain list as plain mutable static fields.
 */
package com.calbedor.ahnetwork.httpdns;

import java.util.ArrayList;
import java.util.List;

/**
 * HttpDNS的开关与配置。HttpDNS向 119.29.29.29 解析域名，默认关闭；
 * 由应用置 enableDnsPod 并在 domains 中加入需解析的地址前缀(如 "http://host")后才生效。
 */
public class HttpDnsConfig {

    public enum DnsPodVersion {
        Free,
        Enterprise
    }

    public static DnsPodVersion dnsPodVersion = DnsPodVersion.Free;
    public static boolean enableDnsPod = false;
    public static boolean enableHtmlDnsPod = false;
    public static boolean enableDnsPing = false;
    /**
     * Null until initConfig runs. initConfig replaces it with a new empty list, dropping any
     * earlier entries.
     */
    public static List<String> domains;

    public static void initConfig() {
        domains = new ArrayList<String>();
    }
}
