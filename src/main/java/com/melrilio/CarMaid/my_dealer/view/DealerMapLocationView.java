/*
 * Runs a map screen for dealer addresses: a Baidu `MapView` shows numbered markers, and a
 * `ViewPager` of address cards sits below it. `setAddressData` builds a new adapter for each list,
 * and `showMarkers` redraws the markers for a list. Each marker stores its list index, so a marker
 * tap reports that index to the `DMLViewListener` controller. Page changes, back and my-location
 * taps also go to the controller, which drives both sides through `setListCurrentItem` and
 * `mapStatusUpdate`. The host must call `onDestroy` to release the map.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.my_dealer.adapter.DealerMapAddressAdapter;
import com.melrilio.CarMaid.my_dealer.bean.MarkerBean;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家地图定位界面
 */
public class DealerMapLocationView extends BaseView {

    /**
     * Screen modes passed to `setTypeShowView` and to the adapter; `setTypeShowView` sets a title
     * only for modes 1 and 2, so mode 0 keeps whatever title is already shown.
     */
    public static final int GET_DEALER_LOCATION_MAP = 0;
    public static final int GET_DEALER_ADDRESS_MAP = 1;
    public static final int MY_AROUND_DEALER_MAP = 2;

    public static final int MARKER_DEALER_DEF = 1;
    public static final int MARKER_MY_LOCATION = 2;
    public static final int MARKER_OTHER_LOCATION = 3;

    public static final float ZOOM_LEVEL = 14.0f;
    private DealerMapAddressAdapter mDealerMapAddressAdapter;
    /**
     * The pager starts near this index rather than at 0, so pages exist on both sides of the first
     * one shown.
     */
    private int mShowFirstIndex = 1000;

    public interface DMLViewListener {
        void back();

        void onListItemClick(MarkerBean mMarkerBean);

        void onMarkerClick(int position);

        void onMyLocationClick();

        void onAddressClick(MarkerBean mMarkerBean);

        void onAddressPageChange(int position);

    }

    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.mapView)
    private MapView mapView;
    @FindView(R.id.iv_location)
    private TextView mIvLocation;
    @FindView(R.id.vp_address)
    private ViewPager mVpAddress;
    @FindView(R.id.rl_address_parent)
    private RelativeLayout mRlAddressParent;

    private final DMLViewListener mController;

    public DealerMapLocationView(Context context, DMLViewListener controller) {
        super(context, R.layout.activity_dealer_map_location);
        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {

        // Back, my-location and page-change listeners are only attached when a controller is
        // present; the touch forwarding below is attached either way.
        if (!EmptyUtil.isEmpty(mController)) {
            topBar.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.back();
                }
            });

            mIvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onMyLocationClick();
                }
            });

            mVpAddress.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position,
                                           float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // A page change is only reported once `setAddressData` has created an adapter.
                    if (!EmptyUtil.isEmpty(mDealerMapAddressAdapter)) {
                        mController.onAddressPageChange(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }
        // Keeps two pages on each side of the current one alive, so nearby cards are not rebuilt
        // while swiping.
        mVpAddress.setOffscreenPageLimit(2);
        // Touches that land on the parent layout are handed to the pager, so a swipe there also
        // moves the cards.
        mRlAddressParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mVpAddress.dispatchTouchEvent(event);
            }
        });

    }

    public void setTitle(String val) {
        topBar.setTitle(val);
    }

    public void setTypeShowView(int type) {
        switch (type) {
            case GET_DEALER_ADDRESS_MAP:
                setTitle("录入商家地址");
                break;

            case MY_AROUND_DEALER_MAP:
                setTitle("商家地图");
                break;
        }
    }

    public void setAddressData(List<MarkerBean> markerBeans, int type) {

        // The pager is made visible for a non-empty list but never hidden here, so an empty list
        // leaves it as it was.
        if (markerBeans.size() > 0) {
            mVpAddress.setVisibility(View.VISIBLE);
        }
        // Each call replaces the adapter, so earlier card data is dropped and the pager is rebuilt
        // from `markerBeans`.
        mDealerMapAddressAdapter = null;
        mDealerMapAddressAdapter = new DealerMapAddressAdapter(mContext);
        mDealerMapAddressAdapter.setType(type);
        // The adapter gets the same controller, which presumably lets card taps go through
        // `DMLViewListener` as well.
        mDealerMapAddressAdapter.setSRViewListener(mController);
        mDealerMapAddressAdapter.setData(markerBeans);
        mVpAddress.setAdapter(mDealerMapAddressAdapter);

        // This guard also prevents a modulo by zero for an empty list.
        if (markerBeans.size() > 0) {
            // Rounds 1000 down to a multiple of the list size; for 3 items, 1000 - 1000 % 3 = 1000
            // - 1 = 999, and 999 % 3 = 0, so the start position lines up with the first item.
            mVpAddress.setCurrentItem(mShowFirstIndex - mShowFirstIndex %
                    markerBeans.size());
        }
    }

    public void setListCurrentItem(int position) {
        mVpAddress.setCurrentItem(position);
    }

    /**
     * Returns the markers in the same order as `mMarkerBeans`, so index i in the result matches
     * bean i.
     */
    public List<Marker> showMarkers(List<MarkerBean> mMarkerBeans) {
        // Removes every overlay already on the map, including markers from an earlier call, before
        // adding the new ones.
        mapView.getMap().clear();
        List<Marker> markers = new ArrayList<>();
        for (int i = 0; i < mMarkerBeans.size(); i++) {
            MarkerBean markerBean = mMarkerBeans.get(i);
            View view = View.inflate(mContext, R.layout.marker_view, null);
            ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            iv_icon.setImageResource(R.drawable.coordinate_personal);
            TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
            // The visible label counts from 1, while the "position" stored below counts from 0.
            tv_tip.setText("" + (i + 1));
            // Renders the inflated marker layout, icon and number together, into one bitmap used
            // as the marker icon.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
            LatLng latLng = new LatLng(markerBean.latitude, markerBean
                    .longitude);
            MarkerOptions option = new MarkerOptions().position(latLng).icon
                    (bitmap).anchor(0.5f, 0.5f)  //设置图片的锚点为图片的中心点
                    .animateType(MarkerOptions.MarkerAnimateType.grow);       //标记动画的类型
            final Marker marker = (Marker) mapView.getMap().addOverlay
                    (option);
            Bundle mBundle = new Bundle();
            // Stores the list index on the marker, because the single map-wide click listener can
            // only tell markers apart through this bundle.
            mBundle.putInt("position", i);
            marker.setExtraInfo(mBundle);
            markers.add(marker);

            // The map holds one marker-click listener, so each loop pass replaces the last; every
            // copy reads the index from the tapped marker, so the result is the same for all of
            // them.
            mapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    Bundle bundle = marker.getExtraInfo();
                    if (!EmptyUtil.isEmpty(bundle)) {
                        if (!EmptyUtil.isEmpty(mController)) {
                            mController.onMarkerClick(bundle.getInt
                                    ("position"));
                        }
                    }
                    // Returning true marks the tap as handled, for markers without a bundle as
                    // well.
                    return true;
                }
            });
        }

        return markers;
    }

    public void mapStatusUpdate(LatLng latLng) {
        // Moves the map centre but keeps the current zoom level.
        mapStatusUpdate(latLng, mapView.getMap().getMapStatus().zoom);
    }

    public void mapStatusUpdate(LatLng latLng, float zoom) {
        MapStatusUpdate mapStatusUpdate =
                MapStatusUpdateFactory.newLatLngZoom(latLng, zoom);
        mapView.getMap().setMapStatus(mapStatusUpdate);
    }


    public MapView getMapView() {
        return mapView;
    }

    /**
     * The host must call this from its own teardown; the Baidu `MapView` needs `onDestroy` to free
     * its resources.
     */
    public void onDestroy() {
        mapView.onDestroy();
    }

}
