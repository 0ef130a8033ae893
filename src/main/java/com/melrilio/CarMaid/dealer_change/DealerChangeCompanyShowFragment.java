/*
 * Shows company qualification details from a change-details bean, and works whether the view or
 * the data arrives first. setDealerChangeDetailsBean stores the bean and fills the view if it
 * already exists, while onViewCreated fills it when the bean came earlier.
 */
package com.melrilio.CarMaid.dealer_change;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeDetailsBean;
import com.melrilio.CarMaid.dealer_change.view.DealerChangeCompanyShowView;
import com.melrilio.CarMaid.utils.EmptyUtil;

/**
 * 变更详情--资质类型为公司时的资质信息展示
 */
public class DealerChangeCompanyShowFragment extends BaseFragment {
    private DealerChangeCompanyShowView mView;
    private DealerChangeDetailsBean mDetailsBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new DealerChangeCompanyShowView(inflater, container);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EmptyUtil.isEmpty(mDetailsBean)) {
            mView.setData(mDetailsBean);
        }
    }

    /**
     * May be called before onCreateView. mView is then still null, the bean is only stored, and
     * onViewCreated applies it later.
     */
    public void setDealerChangeDetailsBean(DealerChangeDetailsBean bean) {
        mDetailsBean = bean;

        if (!EmptyUtil.isEmpty(mView)) {
            mView.setData(mDetailsBean);
        }
    }
}
