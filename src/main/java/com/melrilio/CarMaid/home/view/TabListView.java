/*
 * Shows the side menu: a list of tabs fed by setInitData, user name and position labels, and help,
 * logout and setting buttons. Every click is forwarded to the TabListViewInterface given to the
 * constructor, and each forward is skipped when that interface is null. The constructor already
 * runs initView, so calling it again installs a fresh adapter and drops any data set earlier.
 */
package com.melrilio.CarMaid.home.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.home.TabListAdapter;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.annotation.FindView;

import java.util.List;

public class TabListView extends BaseView {
    @FindView(R.id.tab_list_new_listView)
    private ListView mListView;
    /**
     * The click value names a private handler further down, which nothing else in this class
     * calls, so keep the string and the method name in step.
     */
    @FindView(value = R.id.tab_list_new_logoutBt, click = "onClickLogout")
    private TextView mLogoutBt;
    @FindView(value = R.id.tab_list_new_helpTv, click = "onClickHelp")
    private TextView mHelpTv;
    @FindView(value = R.id.tab_list_new_settingTv, click = "onClickSetting")
    private TextView mSettingTv;
    @FindView(R.id.tab_list_new_userTv)
    private TextView mUserTv;
    @FindView(R.id.tab_list_new_positionTv)
    private TextView mPositionTv;

    private TabListAdapter mAdapter;
    private TabListViewInterface mTabListViewInterface;


    public interface TabListViewInterface {
        void onClickListItem(int position, TabType tabType);

        void onClickHelp();

        void onClickLogout();

        void onClickSetting();
    }

    public TabListView(Context context, TabListViewInterface tabListViewInterface) {
        super(context, R.layout.tab_list_new);
        this.mTabListViewInterface = tabListViewInterface;
        initView();
    }

    @Override
    public void initView() {
        mAdapter = new TabListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mTabListViewInterface != null) {
                    // Passes both the raw row position and the TabType the adapter holds at that
                    // row.
                    mTabListViewInterface.onClickListItem(position, mAdapter.getItem(position));
                }
            }
        });

        // The help entry is hidden when UserModel.isPACarManager() is true and shown otherwise.
        if (UserModel.isPACarManager()) {
            mHelpTv.setVisibility(View.GONE);
        } else {
            mHelpTv.setVisibility(View.VISIBLE);
        }
    }

    public void setInitData(List<TabType> listData) {
        // Replaces the adapter's data; this works only after initView, which the constructor has
        // already run.
        mAdapter.setData(listData);
    }

    private void onClickLogout(View v) {
        if (mTabListViewInterface != null) {
            mTabListViewInterface.onClickLogout();
        }
    }

    private void onClickHelp(View v) {
        if (mTabListViewInterface != null) {
            mTabListViewInterface.onClickHelp();
        }
    }

    private void onClickSetting(View v) {
        if (mTabListViewInterface != null) {
            mTabListViewInterface.onClickSetting();
        }
    }

    /**
     * A null argument leaves that label's current text unchanged rather than clearing it.
     */
    public void setUserInfo(String user, String position) {
        if (user != null) {
            mUserTv.setText(user);
        }
        if (position != null) {
            mPositionTv.setText(position);
        }
    }
}
