/*
 * Record of a failed request. The constructor fills a device snapshot: memory, storage, network
 * type and the last coordinates held by the LocationHelper singleton. The request fields, the
 * message and the diagnostic strings are left for the caller to set.
 */
package com.calbedor.ahnetwork;

import android.content.Context;

import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.ahkit.utils.AHDeviceUtil;
import com.calbedor.ahnetwork.utils.NetworkUtil;

/**
 * 网络错误时上传的信息
 */
public class HttpErrorBean {
    public String requestUrl;
    public String requestParam;
    public String errorMessage;
    public int errorCode;
    public String freeMemory;
    public String freeStorageSize;
    public String locationLat;
    public String locationLong;
    public String networkType;
    public String totalMemory;

    public String localip;
    public String locadns;
    public String ping;
    public String traceroute;
    public String source; // 本次请求的数据来源（网络缓存 or 本地缓存）
    public String carId;
    public String pingWebsiteTime;

    public HttpErrorBean(Context context) {
        // -1 stays as the code unless the caller assigns a real one.
        errorCode = -1;
        freeMemory = AHDeviceUtil.getAvailableMemory(context);// 剩余Ram
        freeStorageSize = AHDeviceUtil.getAvailableInternalFileSize(context);// 剩余存储空间
        // Only reads what the helper last stored and does not request a fix, so it gives "0.0" if
        // no location has arrived yet.
        locationLat = LocationHelper.getInstance().getLat2Str();
        locationLong = LocationHelper.getInstance().getLng2Str();
        networkType = NetworkUtil.getNetworkType(context);
        totalMemory = AHDeviceUtil.getTotalMemory(context);// 获取总Ram
    }
}
