/*
 * Header part of the details screen: it fills its base view from a change result, then places a
 * company or lessee sub-fragment into R.id.container, chosen from detail.brokertype. The activity
 * may deliver the result before or after onCreateView, so both setChangeDetailsResult and
 * onViewCreated call initData, each only when the other half is present; whichever arrives second
 * triggers the fill, and every later result (such as a reload after approval) refills it.
 */
package com.melrilio.CarMaid.dealer_change;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeDetailsResult;
import com.melrilio.CarMaid.dealer_change.data.QualificationsType;
import com.melrilio.CarMaid.dealer_change.view.DealerChangeDetailsBaseView;
import com.melrilio.CarMaid.utils.EmptyUtil;

/**
 * 变更详情--基础页面Fragment
 */
public class DealerChangeDetailsBaseFragment extends BaseFragment {
    private DealerChangeDetailsBaseView mView;
    private DealerChangeDetailsResult mDetailsResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new DealerChangeDetailsBaseView(inflater, container);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the case where the result was set before the view existed.
        if (!EmptyUtil.isEmpty(mDetailsResult)) {
            initData();
        }
    }

    public void setChangeDetailsResult(DealerChangeDetailsResult result) {
        mDetailsResult = result;

        // Covers the case where the view already exists; without this check initData would
        // dereference a null mView.
        if (!EmptyUtil.isEmpty(mView)) {
            initData();
        }
    }

    private void initData() {
        mView.setData(mDetailsResult);
        // brokertype is turned into a string for QualificationsType; a value it does not map gives
        // null, so no sub-fragment is placed and the container keeps what it had.
        String type = String.valueOf(mDetailsResult.detail.brokertype);
        QualificationsType qualificationsType = QualificationsType.getQualificationsType(type);
        BaseFragment fragment = null;
        if (qualificationsType != null) {
            switch (qualificationsType) {
                case COMPANY:
                    fragment = new DealerChangeCompanyShowFragment();
                    DealerChangeCompanyShowFragment f = (DealerChangeCompanyShowFragment) fragment;
                    f.setDealerChangeDetailsBean(mDetailsResult.detail);
                    break;
                case LESSEE:
                    fragment = new DealerChangeLesseeShowFragment();
                    DealerChangeLesseeShowFragment f2 = (DealerChangeLesseeShowFragment) fragment;
                    f2.setDealerChangeDetailsBean(mDetailsResult.detail);
                    break;
                default:
                    break;
            }
        }

        if (fragment != null) {
            // Uses the activity's fragment manager, so the host must be
            // DealerChangeDetailsActivity or this cast throws.
            FragmentManager fm = ((DealerChangeDetailsActivity) getContext()).getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // replace swaps out any sub-fragment from an earlier load; allowing state loss lets a
            // network result that arrives after the state was saved still commit.
            ft.replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }
}
