/*
 * Runs location requests in two ways. A shared instance keeps one long-lived LocationClient whose
 * result listener is set through init and driven by start and stop, while updateLocation creates a
 * separate client that stops after its first result and stores a successful one through
 * SpDataProvider. init must run before start or stop, since those use the client it creates. Both
 * clients are built by createClient on the application context with coordinate type and address
 * options.
 */
package com.melrilio.CarMaid.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.city_selected.bean.LocationPoi;

/**
 * 百度定位：城市选择页的定位，以及进入页面时后台更新一次定位信息
 */
public class LocationUtil {

    private static LocationUtil sInstance;

    private LocationClient mLocationClient;
    private BDLocationListener mListener;

    public static LocationUtil getInstance() {
        if (sInstance == null) {
            sInstance = new LocationUtil();
        }
        return sInstance;
    }

    /**
     * 初始化定位，并设置定位结果的监听（替换之前设置的监听）
     */
    public void init(Context context, BDLocationListener listener) {
        if (mLocationClient == null) {
            mLocationClient = createClient(context);
        }
        // Only one listener stays registered on the shared client, so results go to the most
        // recent init caller.
        if (mListener != null) {
            mLocationClient.unRegisterLocationListener(mListener);
        }
        mListener = listener;
        mLocationClient.registerLocationListener(listener);
    }

    /**
     * 开始定位，结果回调给init时设置的监听
     */
    public void start() {
        mLocationClient.start();
    }

    /**
     * 停止定位
     */
    public void stop() {
        mLocationClient.stop();
    }

    /**
     * 定位一次，把结果（省、市、区县、经纬度）保存起来
     */
    public void updateLocation(Context context) {
        // A new client is made on each call, independent of the shared client and its listener.
        final LocationClient client = createClient(context);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stopping on the first callback makes this a single fix; a failed result is
                // dropped, so the stored location is left as it was.
                client.stop();
                if (bdLocation != null && isLocated(bdLocation)) {
                    SpDataProvider.saveLocationInfo(convertLocation2Bean(bdLocation));
                }
            }
        });
        client.start();
    }

    /**
     * 定位是否成功（GPS、网络或离线定位结果）；失败的结果不应覆盖已保存的定位
     */
    public static boolean isLocated(BDLocation location) {
        int locType = location.getLocType();
        return locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation;
    }

    /**
     * 百度定位结果转为本地保存的定位信息
     */
    public static LocationPoi convertLocation2Bean(BDLocation location) {
        LocationPoi locationPoi = new LocationPoi();
        locationPoi.setProvince(location.getProvince());
        locationPoi.setCity(location.getCity());
        locationPoi.setDistrict(location.getDistrict());
        locationPoi.setLat(location.getLatitude());
        locationPoi.setLng(location.getLongitude());
        return locationPoi;
    }

    private static LocationClient createClient(Context context) {
        // The application context keeps the client from holding on to an Activity.
        LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // 百度经纬度坐标，与地图页一致
        option.setIsNeedAddress(true); // 需要省、市、区县
        client.setLocOption(option);
        return client;
    }
}
