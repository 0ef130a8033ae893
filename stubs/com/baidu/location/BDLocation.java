// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location, not served here): one location result,
// filled in by the stand-in LocationClient.
package com.baidu.location;

public class BDLocation {

    // 定位结果码，取值同百度定位SDK
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType = TypeServerError;
    // 定位失败时百度SDK返回的经纬度
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    String province;
    String city;
    String district;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
