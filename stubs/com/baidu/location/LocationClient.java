// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, not served here; it needs the device's
// GPS/network location and Baidu's location server). The location it hands out comes from JVM system properties:
//   baidu.location.lat, baidu.location.lng   latitude and longitude, taken as already in the option's coordinate type
//                                            (the app asks for bd09ll); both set = a successful fix (TypeGpsLocation)
//   baidu.location.province, baidu.location.city, baidu.location.district
//                                            the address, given only when the option asks for it (setIsNeedAddress)
// Without lat/lng the result is a failed location as the real SDK reports it: getLocType() == TypeServerError,
// latitude/longitude 4.9E-324 and no address.
// As with the real SDK, start() locates once (no scan span) and the result reaches the registered listeners later on
// the main thread; stop() drops a result not yet delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    /**
     * The context is ignored in this stub. The SDK's client keeps it to reach the device's
     * location services.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mDeliver);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mDeliver);
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        String lat = System.getProperty("baidu.location.lat");
        String lng = System.getProperty("baidu.location.lng");
        if (lat == null || lng == null) {
            return location;
        }
        location.locType = BDLocation.TypeGpsLocation;
        location.latitude = Double.parseDouble(lat);
        location.longitude = Double.parseDouble(lng);
        if (mOption.isNeedAddress) {
            location.province = System.getProperty("baidu.location.province");
            location.city = System.getProperty("baidu.location.city");
            location.district = System.getProperty("baidu.location.district");
        }
        return location;
    }
}
