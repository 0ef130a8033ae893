/*
 * Shows a dealer's name and position on a map. The values come from a JSON "param" query parameter
 * on the launching Intent's data URI and are passed to DealerMapView, whose map view follows this
 * activity's pause, resume and destroy.
 */
package com.melrilio.CarMaid.my_dealer;

import android.net.Uri;
import android.os.Bundle;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.my_dealer.view.DealerMapView;
import com.melrilio.CarMaid.utils.EmptyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图页面
 */
public class DealerMapActivity extends BaseActivity implements DealerMapView.DealerMapInterface {

    private DealerMapView mView;

    private String mDealerName;
    private String mMapLat;
    private String mMapLng;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentParams();
        mView = new DealerMapView(DealerMapActivity.this,DealerMapActivity.this);
        mView.initView();
        mView.setData(mDealerName, mMapLat, mMapLng);
        setContentView(mView.getRootView());
    }

    /**
     * 获取参数
     */
    private void readIntentParams() {
        // With no URI, no param, or JSON that fails to parse, the three fields stay null; when the
        // JSON parses, optString turns missing keys into "". Latitude and Longitude are read only
        // from the nested "baseInfo" object.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String param = uri.getQueryParameter("param");
            if (!EmptyUtil.isEmpty(param)) {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    mDealerName = jsonObject.optString("dealername");
                    JSONObject baseInfo = jsonObject.optJSONObject("baseInfo");
                    if (baseInfo != null) {
                        mMapLat = baseInfo.optString("Latitude");
                        mMapLng = baseInfo.optString("Longitude");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view must receive the activity's lifecycle calls, so pause, resume and destroy
        // are forwarded.
        mView.getMapView().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mView.getMapView().onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView.onDestrory();
    }
}
