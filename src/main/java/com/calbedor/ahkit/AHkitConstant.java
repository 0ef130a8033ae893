/*
 * Holds three fixed HTTPS base addresses as string constants; only the last ends with a slash.
 */
package com.calbedor.ahkit;

public final class AHkitConstant {

    public static final String SERVER_ADRESS_APP = "https://appapi.service.example";
    public static final String SERVER_ADRESS_APPS = "https://appsapi.service.example";
    public static final String M_SERVER = "https://app.service.example/";
}
