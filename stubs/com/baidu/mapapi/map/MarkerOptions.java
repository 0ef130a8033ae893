// Stand-in for the Baidu map SDK's MarkerOptions (com.baidu.mapapi.map, not served here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    public enum MarkerAnimateType {
        none, drop, grow
    }

    private LatLng mPosition;
    private BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    // 锚点和动画只影响绘制
    public MarkerOptions anchor(float anchorX, float anchorY) {
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        return this;
    }

    @Override
    Overlay getOverlay() {
        // Only position and icon carry over. The Baidu SDK's marker also keeps the anchor.
        return new Marker(mPosition, mIcon);
    }
}
