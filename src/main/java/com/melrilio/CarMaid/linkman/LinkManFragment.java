/*
 * Lists contacts grouped by initial letter, either as a main tab or inside LinkManListActivity for
 * one facid. Contacts come from a sorted Realm query whose change listener drives handleData.
 * handleData groups them by initial, puts non-letter initials under "*" at the end, and flattens
 * everything into title and item rows plus a map of each group's title index for the view. Click
 * handlers jump to the create, detail and search screens, and a page view is logged whenever the
 * fragment becomes visible.
 */
package com.melrilio.CarMaid.linkman;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.bean.BaseDelegateBean;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.linkman.bean.LinkManBean;
import com.melrilio.CarMaid.linkman.model.LinkManModel;
import com.melrilio.CarMaid.linkman.view.LinkmanView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.StringFormat;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LinkManFragment extends BaseFragment implements LinkmanView.LinkManViewInterface {
    /**
     * Row type codes for the view's data; the search screen also uses these, including the two
     * history codes.
     */
    public static final int DATA_TYPE_TITLE = 1;
    public static final int DATA_TYPE_ITEM = 2;
    public static final int DATA_TYPE_HISTORY_HEAD = 3;
    public static final int DATA_TYPE_HISTORY_ITEM = 4;

    public enum PageType {
        MAIN,
        VIEW
    }

    private LinkmanView mView;
    private PageType mPageType = PageType.MAIN;
    private RealmResults<LinkManBean> mLinkManBeanRealmResults;
    private boolean mIsHidden = false;
    /**
     * Stays 0 in MAIN mode, since no arguments set it.
     */
    private int mFacId;
    private int id = 10000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // No arguments means the main tab; LinkManListActivity passes a bundle with the facid,
        // which gives VIEW mode.
        if (bundle == null) {
            mPageType = PageType.MAIN;
        } else {
            mPageType = PageType.VIEW;
            mFacId = bundle.getInt(LinkManListActivity.KEY_FACID);

        }
        mView = new LinkmanView(inflater, container, this);
        mView.initView(mPageType);
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLinkManBeanRealmResults = LinkManModel.getLinkManListSorted(mFacId);
        mLinkManBeanRealmResults.addChangeListener(new RealmChangeListener<RealmResults<LinkManBean>>() {
            @Override
            public void onChange(RealmResults<LinkManBean> element) {
                LogUtil.d("realm", "RealmChangeListener....");
                // An empty result is skipped, so the view keeps its previous rows when every
                // contact disappears.
                if (!EmptyUtil.isEmpty(element)) {
                    handleData(element);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        // Logs only on becoming visible; onResume covers the case where the fragment resumes while
        // already shown.
        if (!hidden) {
            StatsManager.pvAppCxmFactoryLinkmanList(getContext(), getContext().getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsHidden) {
            StatsManager.pvAppCxmFactoryLinkmanList(getContext(), getContext().getClass().getSimpleName());
        }
    }

    /**
     * 处理数据
     */
    private void handleData(RealmResults<LinkManBean> result) {
        // Insertion order follows the sorted query, so groups appear in the order their first
        // contact is seen.
        Map<String, List<LinkManBean>> resultMap = new LinkedHashMap<String, List<LinkManBean>>();
        for (LinkManBean linkManBean : result) {
            // The group key is the upper-cased zm value, and anything that is not a letter falls
            // into "*".
            String zm = linkManBean.realmGet$zm().toUpperCase();
            if (!StringFormat.isLetter(zm)) {
                zm = "*";
            }
            boolean existZm = resultMap.containsKey(zm);
            if (existZm) {
                resultMap.get(zm).add(linkManBean);
            } else {
                List<LinkManBean> currList = new ArrayList<>();
                currList.add(linkManBean);
                resultMap.put(zm, currList);
            }
        }
        // move the "*" group to the end
        if (!EmptyUtil.isEmpty(resultMap.get("*"))) {
            // Example: initials "#", "a", "b" give the keys *, A, B, and removing and re-inserting
            // "*" turns that into A, B, *.
            List<LinkManBean> exList = resultMap.remove("*");
            resultMap.put("*", exList);
        }

        List<BaseDelegateBean> resultList = new ArrayList<BaseDelegateBean>();
        Map<String, Integer> groupPosition = new LinkedHashMap<String, Integer>();
        for (String key : resultMap.keySet()) {
            // Records the index where each title row lands. Example: A with 2 contacts, B with 1
            // and * with 1 put A at 0, B at 3 and * at 5.
            groupPosition.put(key, resultList.size());
            resultList.add(new BaseDelegateBean(DATA_TYPE_TITLE, key));
            List<LinkManBean> currList = resultMap.get(key);
            for (LinkManBean linkManBean : currList) {
                resultList.add(new BaseDelegateBean(DATA_TYPE_ITEM, linkManBean));
            }
        }
        mView.setSourceData(resultList, groupPosition);
    }

    @Override
    public void goCreateLinkMan() {
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2CreateLinkMan(this);
        }
    }

    @Override
    public void itemClick(LinkManBean linkManBean) {
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2LinkManDetail(getActivity(), linkManBean);
        }
    }

    @Override
    public void goLinkManSearch() {
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2LinkManSearch(getContext(), mFacId);
        }
    }

    @Override
    public void back() {
        // In MAIN mode, back does nothing here.
        if (mPageType == PageType.VIEW) {
            getActivity().finish();
        }
    }
}
