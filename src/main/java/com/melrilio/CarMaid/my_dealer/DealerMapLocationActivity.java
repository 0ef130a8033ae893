/*
 * Runs a Baidu map page in one of three modes read from the param JSON of the launching URI:
 * viewing a dealer's location, picking an address to return, or listing dealers near the user.
 * onCreate reads the parameters, then either shows the dealer's marker directly or starts a
 * location fix. The listener stops location after one fix, and onLocated acts by mode: it
 * recenters the map, offers the current position as a candidate address, or requests nearby
 * dealers. Every marker list goes through showAddressList, and the looping address pager is kept
 * in step with the markers by taking the page number modulo the list size.
 */
package com.melrilio.CarMaid.my_dealer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.api.param.GetDealerMapListParams;
import com.melrilio.CarMaid.my_dealer.bean.DealerListResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerResult;
import com.melrilio.CarMaid.my_dealer.bean.MarkerBean;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.view.DealerMapLocationView;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.utils.LocationUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家地图定位页面
 * 参数 param={"type":类型,"dealername":商家名称,"baseInfo":{...}}
 * type 0：查看商家位置，1：录入商家地址（baseInfo为商家原经纬度 Latitude/Longitude，选中的地址通过 setResult 返回），
 * 2：附近商家地图（baseInfo为商家列表的筛选条件）
 */
public class DealerMapLocationActivity extends BaseActivity implements DealerMapLocationView.DMLViewListener {

    private DealerMapLocationView mView;

    private int mType;
    private String mDealerName;
    private JSONObject mBaseInfo;
    //商家原有的位置
    private LatLng mDealerLatLng;
    //我的位置
    private LatLng mMyLatLng;
    /**
     * True from startLocation until the first stopLocation. It stops onMyLocationClick from
     * starting a second fix and makes repeated stops harmless.
     */
    private boolean mLocating;

    /**
     * A final list refilled in place by showAddressList. Every page and marker index is taken
     * modulo its size.
     */
    private final List<MarkerBean> mMarkerBeans = new ArrayList<>();
    //地址列表当前页（列表循环展示，页码不等于标注点下标）
    private int mCurrentPage;

    /**
     * Location stops before the fix is handled, so each start yields one onLocated call. A fix
     * arriving while the page is finishing is dropped.
     */
    private final BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            stopLocation();
            if (!isFinishing()) {
                onLocated(location);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentParams();
        mView = new DealerMapLocationView(this, this);
        mView.initView();
        mView.setTypeShowView(mType);
        setContentView(mView.getRootView());
        // View mode does not locate on open; a fix is only taken when the my-location button is
        // tapped.
        if (mType == DealerMapLocationView.GET_DEALER_LOCATION_MAP) {
            mView.setTitle(mDealerName);
            if (mDealerLatLng != null) {
                MarkerBean markerBean = new MarkerBean();
                markerBean.name = mDealerName;
                markerBean.latitude = mDealerLatLng.latitude;
                markerBean.longitude = mDealerLatLng.longitude;
                List<MarkerBean> markerBeans = new ArrayList<>();
                markerBeans.add(markerBean);
                showAddressList(markerBeans);
                mView.mapStatusUpdate(mDealerLatLng, DealerMapLocationView.ZOOM_LEVEL);
            }
        } else {
            // While waiting for the fix, the map shows the dealer's earlier position, if one was
            // passed.
            if (mDealerLatLng != null) {
                mView.mapStatusUpdate(mDealerLatLng, DealerMapLocationView.ZOOM_LEVEL);
            }
            startLocation();
        }
    }

    /**
     * 获取参数
     */
    private void readIntentParams() {
        // Parameters come only from the URI query key param. Without it, mType stays 0 and the
        // name and baseInfo stay null.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String param = uri.getQueryParameter("param");
            if (!EmptyUtil.isEmpty(param)) {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    // A missing type reads as 0.
                    mType = jsonObject.optInt("type");
                    mDealerName = jsonObject.optString("dealername");
                    mBaseInfo = jsonObject.optJSONObject("baseInfo");
                    // In the nearby-dealers mode baseInfo is the list filter, not a position, so
                    // it is not read as coordinates.
                    if (mBaseInfo != null && mType != DealerMapLocationView.MY_AROUND_DEALER_MAP) {
                        double lat = mBaseInfo.optDouble("Latitude", 0);
                        double lng = mBaseInfo.optDouble("Longitude", 0);
                        // Missing keys default to 0 and fail this check, which leaves
                        // mDealerLatLng null.
                        if (lat > 0 && lng > 0) {
                            mDealerLatLng = new LatLng(lat, lng);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void startLocation() {
        mView.showLoading();
        mLocating = true;
        // The same listener is registered again on each start.
        LocationUtil.getInstance().init(this, mLocationListener);
        LocationUtil.getInstance().start();
    }

    private void stopLocation() {
        if (mLocating) {
            mLocating = false;
            LocationUtil.getInstance().stop();
        }
    }

    private void onLocated(BDLocation location) {
        // Dismisses the loading shown by startLocation.
        mView.dissmissLoading();
        //定位失败时百度定位返回的经纬度为 4.9E-324
        if (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
            ToastUtil.show(R.string.location_failed);
        } else {
            // A failed fix does not clear an earlier mMyLatLng; only a good fix replaces it.
            mMyLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
        // The nearby request still goes out after a failed fix, only without the user's
        // coordinates.
        if (mType == DealerMapLocationView.MY_AROUND_DEALER_MAP) {
            requestAroundDealers();
        } else if (mType == DealerMapLocationView.GET_DEALER_LOCATION_MAP) {
            if (mMyLatLng != null) {
                mView.mapStatusUpdate(mMyLatLng);
            }
        } else if (mMyLatLng != null) {
            //录入地址：以当前位置作为候选地址
            MarkerBean markerBean = new MarkerBean();
            // In address-entry mode the current position becomes the only candidate address. If no
            // fix has succeeded yet, no candidate is shown.
            markerBean.name = getString(R.string.my_location);
            markerBean.address = getAddress(location);
            markerBean.latitude = mMyLatLng.latitude;
            markerBean.longitude = mMyLatLng.longitude;
            List<MarkerBean> markerBeans = new ArrayList<>();
            markerBeans.add(markerBean);
            showAddressList(markerBeans);
            mView.mapStatusUpdate(mMyLatLng, DealerMapLocationView.ZOOM_LEVEL);
        }
    }

    /**
     * Joins province, city and district, skipping empty parts and any part already in the text.
     * For example, "A", "A", "B" gives "AB".
     */
    private String getAddress(BDLocation location) {
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{location.getProvince(), location.getCity(), location.getDistrict()}) {
            if (!EmptyUtil.isEmpty(part) && address.indexOf(part) < 0) {
                address.append(part);
            }
        }
        return address.toString();
    }

    /**
     * 按商家列表的筛选条件请求我附近的商家
     */
    private void requestAroundDealers() {
        // baseInfo is mapped onto the request fields by matching names. When baseInfo is absent or
        // parsing gives null, empty parameters are used.
        GetDealerMapListParams params = null;
        if (mBaseInfo != null) {
            params = GsonUtil.fromJson(mBaseInfo.toString(), GetDealerMapListParams.class);
        }
        if (params == null) {
            params = new GetDealerMapListParams();
        }
        // User coordinates are sent, and the map centered on them, only when a fix succeeded.
        if (mMyLatLng != null) {
            params.usermaplat = String.valueOf(mMyLatLng.latitude);
            params.usermaplng = String.valueOf(mMyLatLng.longitude);
            mView.mapStatusUpdate(mMyLatLng, DealerMapLocationView.ZOOM_LEVEL);
        }
        mView.showLoading();
        DealerModel.GetDealerMapList(this, params, new BaseModel.ACustomerCallback<DealerListResult>() {
            @Override
            public void successFromNetWork(DealerListResult result) {
                mView.dissmissLoading();
                List<MarkerBean> markerBeans = new ArrayList<>();
                if (result != null && result.dealeritems != null) {
                    for (DealerResult dealer : result.dealeritems) {
                        //没有经纬度的商家不在地图上显示
                        if (dealer.gmaplat > 0 && dealer.gmaplng > 0) {
                            MarkerBean markerBean = new MarkerBean();
                            markerBean.name = dealer.dealername;
                            markerBean.address = dealer.address;
                            markerBean.latitude = dealer.gmaplat;
                            markerBean.longitude = dealer.gmaplng;
                            // Copies the ids and statuses that onListItemClick later needs to open
                            // the dealer detail page.
                            markerBean.paystatus = dealer.paystatus;
                            markerBean.dealerid = dealer.dealerid;
                            markerBean.dealerstatus = dealer.dealerstatus;
                            markerBean.collarstate = dealer.collarstate;
                            markerBeans.add(markerBean);
                        }
                    }
                }
                if (markerBeans.isEmpty()) {
                    ToastUtil.show(R.string.no_around_dealer);
                } else {
                    showAddressList(markerBeans);
                    // Without the user's position, the map centers on the first dealer with
                    // coordinates.
                    if (mMyLatLng == null) {
                        mView.mapStatusUpdate(new LatLng(markerBeans.get(0).latitude, markerBeans.get(0).longitude), DealerMapLocationView.ZOOM_LEVEL);
                    }
                }
            }

            @Override
            public void failed(String message) {
                mView.dissmissLoading();
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Resets mCurrentPage to 0 so page-to-marker mapping starts over for the new list.
     */
    private void showAddressList(List<MarkerBean> markerBeans) {
        mMarkerBeans.clear();
        mMarkerBeans.addAll(markerBeans);
        mCurrentPage = 0;
        mView.showMarkers(mMarkerBeans);
        mView.setAddressData(mMarkerBeans, mType);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onListItemClick(MarkerBean markerBean) {
        if (mType == DealerMapLocationView.MY_AROUND_DEALER_MAP) {
            if (!ClickUtil.isMultiClick()) {
                // The repeat-click guard covers only the jump to the detail page; the ids and
                // status go as strings.
                JumpPageController.getInstance().jump2DealerDetailPage(this, markerBean.collarstate, String.valueOf(markerBean.dealerid), String.valueOf(markerBean.dealerstatus));
            }
        } else {
            mView.mapStatusUpdate(new LatLng(markerBean.latitude, markerBean.longitude));
        }
    }

    @Override
    public void onMarkerClick(int position) {
        if (!mMarkerBeans.isEmpty()) {
            // Moves the pager to the marker's index within the current cycle of pages. For
            // example, with 3 markers, page 7 and marker 2: 7 − 1 + 2 = 8, and 8 % 3 = 2.
            mView.setListCurrentItem(mCurrentPage - mCurrentPage % mMarkerBeans.size() + position);
        }
    }

    @Override
    public void onMyLocationClick() {
        // Recenters when a position is known, otherwise starts a fix. While a fix is running, the
        // tap does nothing.
        if (mMyLatLng != null) {
            mView.mapStatusUpdate(mMyLatLng);
        } else if (!mLocating) {
            startLocation();
        }
    }

    @Override
    public void onAddressClick(MarkerBean markerBean) {
        if (mType == DealerMapLocationView.MY_AROUND_DEALER_MAP) {
            navigate(markerBean);
        } else {
            //返回选中的地址
            Bundle bundle = new Bundle();
            // Returns the choice under the key map as a Bundle holding latitude and longitude as
            // text, plus the address.
            bundle.putString("latitude", String.valueOf(markerBean.latitude));
            bundle.putString("longitude", String.valueOf(markerBean.longitude));
            bundle.putString("address", markerBean.address);
            Intent data = new Intent();
            data.putExtra("map", bundle);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 用地图应用导航到商家
     */
    private void navigate(MarkerBean markerBean) {
        // Builds a geo URI with a labelled query, e.g. geo:30.1,120.2?q=30.1,120.2(name), with the
        // name URI-encoded.
        Uri uri = Uri.parse("geo:" + markerBean.latitude + "," + markerBean.longitude + "?q="
                + markerBean.latitude + "," + markerBean.longitude + "(" + Uri.encode(markerBean.name) + ")");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles the geo URI.
            ToastUtil.show(R.string.no_map_app);
        }
    }

    @Override
    public void onAddressPageChange(int position) {
        // The pager loops, so its page number is reduced to a marker index. For example, page 5
        // with 3 markers selects marker 2.
        mCurrentPage = position;
        if (!mMarkerBeans.isEmpty()) {
            MarkerBean markerBean = mMarkerBeans.get(position % mMarkerBeans.size());
            mView.mapStatusUpdate(new LatLng(markerBean.latitude, markerBean.longitude));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's resume and pause.
        mView.getMapView().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mView.getMapView().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a fix still pending when the page closes; mLocating makes this a no-op otherwise.
        stopLocation();
        mView.onDestroy();
    }
}
