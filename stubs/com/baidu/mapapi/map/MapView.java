// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map, not served here; the real one renders map tiles
// natively). A plain, empty FrameLayout whose BaiduMap keeps what the app puts on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    // 没有地图渲染，生命周期无事可做
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
