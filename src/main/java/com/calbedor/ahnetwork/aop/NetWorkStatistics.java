/*
 * Static hub that finishes and publishes the per-request network statistics gathered by
 * NetworkStatisticsAop. The aspect reads isOpenNetworkAop and isInvalidHost to decide whether to
 * track a request. It then hands each completed NetWorkStatisticsBean to statistics, which derives
 * upload and download speeds, fills in connection type, carrier, location, local IP and DNS,
 * serializes the bean with Gson and passes the JSON to the single registered listener.
 * statisticsTimeout runs on timeout errors and sends a GET to a public address, throttled by the
 * shared startNanos and baiduReqSuccess state. All state is static, so settings apply to every
 * request in the process.
 */
package com.calbedor.ahnetwork.aop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.ahnetwork.AHNetWork;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahnetwork.utils.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 网络监控主功能类</br>
 */
public class NetWorkStatistics {
    private static final String tag = "NetworkStatistics";
    private static final String URL_GET_M_BAIDU = "https://m.baidu.com";//用户网络异常检测，通过访问m.baidu.com来判断当前网络是否有问题
    /**
     * Result of the last probe sent by statisticsTimeout; set by that probe's callback and read on
     * the next call to decide whether another probe is needed.
     */
    private static boolean baiduReqSuccess = false;//用于判断用户网络
    /**
     * Matched as a substring in isInvalidHost, so any host containing it is filtered even without
     * a map lookup.
     */
    private static final String HOST_NSTOOL_NETEASE = "nstool.netease.com";
    /**
     * Read by each advice of NetworkStatisticsAop before it does any work; when false, no advice
     * records or publishes anything.
     */
    protected static boolean isOpenNetworkAop = true;// 是否开启网络监控。默认启动
    /**
     * Created lazily by getInvalidHostMap; setInvalidHosts relies on calling that method first so
     * the map exists before it is written.
     */
    private static Map<String, Boolean> invalidHostsMap;
    /**
     * Single receiver: a later setter call replaces the previous listener, and null stops
     * publishing.
     */
    private static NetWorkStatisticsListener mListener;

    /**
     * 开启/关闭 网络监控功能 默认开启
     *
     * @param isOpenNetworkAop
     */
    public static void setOpenNetworkAop(boolean isOpenNetworkAop) {
        NetWorkStatistics.isOpenNetworkAop = isOpenNetworkAop;
    }

    public static void setNetWorkStatisticsListener(NetWorkStatisticsListener netWorkStatisticsListener) {
        mListener = netWorkStatisticsListener;
    }

    /**
     * 添加需要过滤的host
     *
     * @param hosts
     */
    public static void setInvalidHosts(String... hosts) {
        // A null varargs array is ignored; hosts are only ever added, never removed, and a
        // duplicate just rewrites the same key.
        if (hosts != null) {
            // Ensures the map exists with its default entries before adding to it.
            getInvalidHostMap();
            for (String host : hosts) {
                invalidHostsMap.put(host, true);
            }
        }
    }

    /**
     * 该host是否需要过滤
     *
     * @param host
     * @return
     */
    public static boolean isInvalidHost(String host) {
        // A null or empty host counts as filtered, so requests whose host cannot be determined are
        // not tracked.
        if (!TextUtils.isEmpty(host)) {
            Boolean isInvalid = false;
            if (host.contains(HOST_NSTOOL_NETEASE)) {
                isInvalid = true;
            } else {
                isInvalid = getInvalidHostMap().get(host);
            }
            // Hosts absent from the map give null, which counts as not filtered; map matching is
            // exact, not by suffix.
            return isInvalid == null ? false : isInvalid;
        }
        return true;
    }

    /**
     * 获取过滤的域名列 <br>
     * 默认加入统计，无效host(nstool.netease.com、uclog.printer)<br>
     *
     * @return
     */
    private static Map<String, Boolean> getInvalidHostMap() {
        // Defaults are added only when the map is first created, so they stay after
        // setInvalidHosts adds more.
        if (invalidHostsMap == null) {
            invalidHostsMap = new ConcurrentHashMap<>();
            invalidHostsMap.put(HOST_NSTOOL_NETEASE, true);
            invalidHostsMap.put("uclog.printer", true);
            invalidHostsMap.put("collectionpv.carsite.example", true);
            invalidHostsMap.put("119.29.29.29", true);
        }
        return invalidHostsMap;
    }

    /**
     * 统计 计算速率、获取网络链接状态、运营商信息\地址、gps、localIp、dns。转json。打印
     *
     * @return
     */
    public static void statistics(NetWorkStatisticsBean bean) {
        if (bean != null) {
            // 计算上行速率，测试单位为 kb/s
            try {
                // Times are in milliseconds, so dividing by 1000 gives seconds, and dividing bytes
                // per second by 1024 gives KB/s: 2048 bytes with respTime 500 gives 2048 / 0.5 /
                // 1024 = 4.00.
                float time = ((float) bean.respTime) / 1000;
                float upSpeed = (((float) bean.upContentLength) / time) / 1024;
                // A zero time makes the float division yield Infinity or NaN, which BigDecimal
                // rejects with NumberFormatException; the catch then leaves upSpeed at 0.
                bean.upSpeed = new BigDecimal(upSpeed).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();//数据保留2位小数
            } catch (Exception e) {}
            // 计算下行速率，测试单位为 kb/s
            try {
                float time = ((float) bean.readTime) / 1000;
                float downSpeed = (((float) bean.downContentLength) / time) / 1024;
                // Rounded to two places like the upload speed; readTime is the duration of the
                // response callback measured by the aspect.
                bean.downSpeed = new BigDecimal(downSpeed).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();//数据保留2位小数
            } catch (Exception e) {}
            // 获取网络链接状态、运营商信息
            Context mContext = AHNetWork.getApplicationContext();
            // Without an application context, net and carrier stay null, and Gson by default
            // leaves null fields out of the JSON.
            if (mContext != null) {
                //net
                bean.net = NetworkUtil.getNetworkType(mContext);
                //carrier
                bean.carrier = NetworkUtil.getSIMOperator(mContext);
            }
            // 获取地址、gps信息
            if (!TextUtils.isEmpty(LocationHelper.getInstance().getAddrStr())) {
                //address
                bean.add = LocationHelper.getInstance().getAddrStr();
            }
            //经纬度
            bean.gps = LocationHelper.getInstance().getLat() + "," + LocationHelper.getInstance().getLng();
            //localip
            bean.locIp = NetworkStatusHelper.getInstance().getIp();
            //dns
            bean.dns = NetworkStatusHelper.getInstance().getDns();

            try {
                // HTML escaping is disabled so characters such as <, > and = in URLs and bodies
                // appear as they are; Gson skips the transient timestamp and length fields.
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String statistics = gson.toJson(bean);
                // With no listener the bean is still fully populated, but the JSON is discarded.
                if (mListener != null) {
                    mListener.setNetWorkStatisticsListener(statistics);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Time of the last call to statisticsTimeout, not of the last probe; 0 means it was never
     * called, which forces a probe.
     */
    static long startNanos = 0;// 上次检测时间

    /**
     * 访问一个公共地址，用来检测用户网络是否通畅
     */
    public static void statisticsTimeout() {
        boolean needGet = true;
        if (startNanos != 0) {
            long endNanos = System.nanoTime();
            long millis = TimeUnit.NANOSECONDS.toMillis(endNanos - startNanos);
            // 成功，则大于15s再次检测，失败则都再次检测
            if (baiduReqSuccess && millis < 15 * 1000) {
                // Skips only when the previous probe succeeded and the previous call was under 15
                // s ago; because startNanos resets on every call, calls at 0 s (probe succeeds),
                // 10 s and 20 s probe only once, since each gap is 10 s.
                needGet = false;
            }
        }
        startNanos = System.nanoTime();
        Log.d(tag, "statisticsTimeout start 1... isHttpReq:" + needGet);
        if (needGet) {
            // The probe goes through HttpRequest.start, so it matches the aspect's start pointcut
            // and is tracked like any request unless its host is added with setInvalidHosts.
            HttpRequest request = new HttpRequest("GET", URL_GET_M_BAIDU);
            request.setHttpRequestListener(new HttpRequest.HttpRequestListener() {

                @Override
                public void onSuccess(HttpRequest httpRequest, Object obj) {
                    Log.d(tag, "statisticsTimeout start 2...");
                    // Set only when the callback runs, so it affects later calls, never the one
                    // that started the probe.
                    baiduReqSuccess = true;
                }

                @Override
                public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                    baiduReqSuccess = false;
                    Log.d(tag, "statisticsTimeout start 3...");
                }
            });
            request.start();
        }
    }

}
