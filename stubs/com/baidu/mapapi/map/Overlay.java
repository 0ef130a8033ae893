// Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi.map, not served here): something added to the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    private Bundle mExtraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }
}
