/*
 * Shows a single dealer's location on a Baidu map, with the dealer's name above it. `setData`
 * writes the name, parses the coordinate strings and, only when both parse to positive numbers,
 * calls `mark` to place one marker and centre the map on it at zoom 14. Tapping that marker opens
 * an info window with the name, and tapping elsewhere on the map closes it. `onDestrory` releases
 * the map view and the marker bitmap.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;

public class DealerMapView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar topBar;

    @FindView(R.id.mapView)
    private MapView mapView;
    @FindView(R.id.tv_dealer_name)
    private TextView tv_dealer_name;

    private static final float ZOOM_LEVEL = 14.0f;
    private final Context mContext;
    private final DealerMapInterface mController;
    /**
     * Kept as a field so `onDestrory` can recycle it; it stays null if no marker was ever placed.
     */
    private BitmapDescriptor bitmap;

    public interface DealerMapInterface {
        void back();
    }

    public DealerMapView(Context context,DealerMapInterface controller) {
        super(context, R.layout.activity_dealer_map);
        mContext = context;
        mController = controller;

    }

    @Override
    public void initView() {
        initTitle();

    }

    private void initTitle() {
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null){
                    mController.back();
                }
            }
        });
    }

    /**
     * Each call adds another marker and replaces the map's marker-click and map-click listeners
     * with ones bound to this marker and name.
     */
    private void mark(String mDealerName,LatLng latLng){

        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_map);
        MarkerOptions option = new MarkerOptions().position(latLng).icon
                (bitmap).anchor(0.5f, 0.5f)
                .animateType(MarkerOptions.MarkerAnimateType.grow);
        final Marker marker = (Marker) mapView.getMap().addOverlay
                (option);

        mapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker clickMarker) {

                // Compares by reference, so only the marker created in this call opens the window;
                // other overlays are consumed silently.
                if (clickMarker == marker){
                    Button button = new Button(mContext);
                    button.setTextColor(Color.WHITE);
                    button.setBackgroundResource(R.drawable.mark_window);
                    button.setText(mDealerName);
                    LatLng pt = marker.getPosition();
                    InfoWindow mInfoWindow = new InfoWindow
                            (button, pt, -CommonUtil.dip2px(mContext, 30));
                    mapView.getMap().showInfoWindow(mInfoWindow);
                }
                return true;
            }
        });


        mapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Any tap on empty map closes whatever info window is open.
                mapView.getMap().hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves map point-of-interest taps unhandled here.
                return false;
            }
        });

        MapStatusUpdate mapStatusUpdate =
                MapStatusUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL);
        // Centres on the dealer at the fixed `ZOOM_LEVEL`, not at the current zoom.
        mapView.getMap().setMapStatus(mapStatusUpdate);
    }

    public MapView getMapView(){
        return mapView;
    }

    public void setData(String mDealerName, String latitude, String
            lngitude){
        // The name is shown even when the coordinates are unusable and no marker is placed.
        tv_dealer_name.setText(mDealerName);

        // Both start at 0 so that a blank or unparsable value fails the positive check below.
        double lati = 0,lngtu = 0;
        // One try covers both parses: for latitude "abc" the exception skips the longitude parse,
        // both stay 0, and no marker is drawn.
        try {
            if (!TextUtils.isEmpty(latitude)){
                lati = Double.parseDouble(latitude);
            }

            if (!TextUtils.isEmpty(lngitude)){
                lngtu = Double.parseDouble(lngitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only strictly positive values pass, so a zero, blank or negative latitude or longitude
        // means no marker and no map move.
        if (lati > 0 && lngtu > 0){
            mark(mDealerName,new LatLng(lati, lngtu));
        }

    }

    /**
     * The host must call this during its teardown; the bitmap is recycled only if `mark` created
     * one.
     */
    public void onDestrory(){
        mapView.onDestroy();
        if (bitmap != null){
            bitmap.recycle();
        }
    }
}
