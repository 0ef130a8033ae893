/*
 * Shows the organisation tree as a drill-down list built on MutableListView and
 * OrgStructureAdapter. The setters store options that onViewCreated reads when it builds the
 * adapter, so they must be called before the view is created. The one exception is
 * setIsSelectAdviser, which is read on each click. A click on an item with children pushes the
 * next level. A click on a leaf, or on a city when advisers are not being selected, is passed to
 * the listener's done.
 */
package com.melrilio.CarMaid.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.ahview.mutablelist.MutableListView;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.user.adapter.OrgStructureAdapter;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.utils.EmptyUtil;

public class OrgStructureFragment extends BaseFragment implements MutableListView.OnMutableItemClickListener {

    private MutableListView mListView;
    private OrgStructureAdapter mAdapter;
    /**
     * Chooses the full org data (getAllOrgInfo) over the user's own (getOrgInfo) when the adapter
     * is built.
     */
    private boolean isShowAllOrg;
    /**
     * When false, a city counts as a final choice even if it has children.
     */
    private boolean mIsSelectAdviser = true;
    /**
     * Starting level given to the adapter.
     */
    private int mDefLevel = 0;
    private OrgStructureAdapter.AreaAdviserListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new MutableListView(getActivity());
        return mListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mListView.setOnMutableItemClickListener(this);
        OrgInfo orgInfo = isShowAllOrg ? SpDataProvider.getAllOrgInfo() : SpDataProvider.getOrgInfo();
        mAdapter = new OrgStructureAdapter(getActivity(), orgInfo);
        // A null listener leaves the adapter's listener untouched, so clicks that end the
        // selection report nowhere.
        if (mListener != null) {
            mAdapter.setmListener(mListener);
        }
        mAdapter.setmCurrentLevel(mDefLevel);
        mAdapter.setMutableListView(mListView);
        mListView.setMutableListAdapter(mAdapter);
    }

    @Override
    public void onItemClick(MutableListView listview, AdapterView<?> adapterView, View item, int level, int section, int position, long id) {
        OrgInfo orgInfo = (OrgInfo) mAdapter.getItem(level, section, position);
        //没有下级，或不选顾问时点到城市，直接回调选中结果
        if (EmptyUtil.isEmpty(orgInfo.items) || (!mIsSelectAdviser && "city".equals(orgInfo.key))) {
            if (mAdapter.getmListener() != null) {
                mAdapter.getmListener().done(orgInfo);
            }
            return;
        }
        mAdapter.setCurLevelData(orgInfo);
        // The child level is one below the clicked level. For example, a click at level 0 sets the
        // adapter to level 1, then pushes a child view from level 0.
        int lv = level + 1;
        mAdapter.setmCurrentLevel(lv);
        mListView.pushChildViewWithFull(level, true, false);
    }

    @Override
    public boolean onItemLongClick(MutableListView listview, AdapterView<?> adapterView, View item, int level,
                                   int section, int position, long id) {
        return false;
    }

    @Override
    public void onSectionClick(MutableListView listview, AdapterView<?> adapterView, View item, int level,
                               int section, long id) {

    }

    public void showAllOrg(boolean isShowAllOrg) {
        this.isShowAllOrg = isShowAllOrg;
    }

    public void setIsSelectAdviser(boolean selectAdviser) {
        mIsSelectAdviser = selectAdviser;
    }

    public void setDefLevel(int level) {
        mDefLevel = level;
    }

    public void setmListener(OrgStructureAdapter.AreaAdviserListener mListener) {
        this.mListener = mListener;
    }
}
