package com.melrilio.CarMaid.activity;

/**
 * Fragment通知其宿主Activity的回调
 */
public interface IFragmentCallback {
    /**
     * 关闭Fragment所在页面
     */
    void close();
}
