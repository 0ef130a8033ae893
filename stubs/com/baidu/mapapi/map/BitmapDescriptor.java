// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map, not served here): instead of a bitmap
// it keeps what the image was made from, the view or the drawable resource id.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {

    private View mView;
    private final int mResourceId;

    BitmapDescriptor(View view, int resourceId) {
        mView = view;
        mResourceId = resourceId;
    }

    public View getView() {
        return mView;
    }

    public int getResourceId() {
        return mResourceId;
    }

    public void recycle() {
        mView = null;
    }
}
