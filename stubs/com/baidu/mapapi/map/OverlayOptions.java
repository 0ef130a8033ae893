// Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map, not served here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay getOverlay();
}
