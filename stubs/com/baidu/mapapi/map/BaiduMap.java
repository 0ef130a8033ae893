// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map, not served here): keeps the overlays, the info
// window and the map status it is given. With nothing drawn, clicks come from a test through performMarkerClick /
// performMapClick, which call the listeners the app registered.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    private final List<Overlay> mOverlays = new ArrayList<>();
    private InfoWindow mInfoWindow;
    // 百度地图默认缩放级别12
    private MapStatus mMapStatus = new MapStatus(null, 12.0f);
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapClickListener mOnMapClickListener;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    /**
     * 清除所有覆盖物及InfoWindow
     */
    public void clear() {
        mOverlays.clear();
        mInfoWindow = null;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        mInfoWindow = null;
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mMapStatus = new MapStatus(update.target, update.zoom);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(mOverlays);
    }

    public InfoWindow getInfoWindow() {
        return mInfoWindow;
    }

    /**
     * 点击地图上的marker
     */
    public boolean performMarkerClick(Marker marker) {
        return mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker);
    }

    /**
     * 点击地图空白处
     */
    public void performMapClick(LatLng latLng) {
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(latLng);
        }
    }
}
