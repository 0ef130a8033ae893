/*
 * Builds the side menu. When its view is created, it fills TabListView with the tabs allowed for
 * the current user's role and with the user's login name and position, then routes menu clicks.
 * List and help clicks go to HomeActivity.onTabChange, which switches the fragment and toggles the
 * menu; settings and logout go through JumpPageController.
 */
package com.melrilio.CarMaid.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.home.view.TabListView;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TabListFragment extends BaseFragment implements TabListView.TabListViewInterface {

    private TabListView mTabListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTabListView = new TabListView(getContext(), this);
        return mTabListView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        mTabListView.setInitData(getTabData());
        // Reads the stored login result twice, once for the name and once for the position title.
        mTabListView.setUserInfo(SpDataProvider.getLoginResult().LoginName, SpDataProvider.getLoginResult().positionname);
    }

    @Override
    public void onClickHelp() {
        // Help sits outside the list, so it passes position -1; onClickListItem routes only by
        // TabType.
        onClickListItem(-1, TabType.BZ);
    }

    @Override
    public void onClickSetting() {
        JumpPageController.getInstance().jump2SettingActivity(getContext());
    }

    @Override
    public void onClickLogout() {
        // Clears the login, opens the home page through the application context, and finishes this
        // fragment's activity.
        UserModel.logout();
        JumpPageController.getInstance().jump2HomePage(ContextProvider.getContext());
        getActivity().finish();
        ToastUtil.show("退出成功");
    }

    @Override
    public void onClickListItem(int position, TabType tabType) {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        // getActivity is null once the fragment is detached, and the click is then dropped.
        if (homeActivity != null) {
            homeActivity.onTabChange(tabType);
        }
    }

    /**
     * 获取tab数据
     * @return tab数据
     */
    private List<TabType> getTabData() {
        // Role checks run in order and the first match wins, so an admin who also matches another
        // role gets the admin list. A user matching no role gets an empty list. The admin list
        // holds every tab except BZ.
        List<TabType> list = new ArrayList<>();
        if (UserModel.isAdminRole()) {
            //超级管理员用户
            list.add(TabType.GZT);
            list.add(TabType.WDSJ);
            list.add(TabType.GTJL);
            list.add(TabType.KPSQ);
            list.add(TabType.GWRW);
            list.add(TabType.KFRW);
            list.add(TabType.BFJH);
            list.add(TabType.WDHT);
            list.add(TabType.RKPZ);
            list.add(TabType.SJXXBGSQ);
            list.add(TabType.QXK);
            list.add(TabType.DKH);
            list.add(TabType.DKHLXR);
            list.add(TabType.DKHBFJL);
        } else if (UserModel.isCustomerRole()) {
            //大客户
            list.add(TabType.DKH);
            list.add(TabType.DKHLXR);
            list.add(TabType.DKHBFJL);
        } else if (UserModel.isManager() || UserModel.isConsultant() || UserModel.isOther()) {
            //区域经理、交易顾问、实习生
            list.add(TabType.GZT);
            // Together with GZT above, this is the admin list minus the three DKH tabs.
            list.add(TabType.WDSJ);
            list.add(TabType.GTJL);
            list.add(TabType.KPSQ);
            list.add(TabType.GWRW);
            list.add(TabType.KFRW);
            list.add(TabType.BFJH);
            list.add(TabType.WDHT);
            list.add(TabType.RKPZ);
            list.add(TabType.SJXXBGSQ);
            list.add(TabType.QXK);
        } else if (UserModel.isPACarManager()) {
            //数据采集人员
            list.add(TabType.QXK);
        } else if (UserModel.isFinancialDirector()) {
            //财务总监
            list.add(TabType.WDSJ);
            list.add(TabType.BFJH);
            list.add(TabType.GTJL);
            list.add(TabType.QXK);
        }
        return list;
    }
}
