/*
 * Base fragment that counts as available only while it is attached to an activity that is not
 * finishing.
 */
package com.melrilio.CarMaid.activity;

import com.melrilio.CarMaid.common.http.Available;

/**
 * Fragment基类：请求回调前判断页面是否仍可用
 */
public class BaseFragment extends com.calbedor.ahkit.BaseFragment implements Available {

    @Override
    public boolean isAvailable() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }
}
