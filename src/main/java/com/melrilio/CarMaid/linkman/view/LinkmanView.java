/*
 * Builds the contact list screen from the fragment_linkman layout and sends every user action to
 * the LinkManViewInterface controller. initView sets up the top bar, search bar and refresh
 * layout, and it creates the adapter, so it has to run before setSourceData, which skips the list
 * part while mAdapter is null. setSourceData then fills the adapter and feeds the index bar its
 * group titles and jump positions. The VIEW page type swaps the top bar buttons for a back arrow.
 */
package com.melrilio.CarMaid.linkman.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahview.IndexBar;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.bean.BaseDelegateBean;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.linkman.LinkManFragment;
import com.melrilio.CarMaid.linkman.adapter.LinkManAdapter;
import com.melrilio.CarMaid.linkman.common.LinkManItemInterface;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.ATCSearchBar;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;

import java.util.List;
import java.util.Map;

/* *****************************************************************
 * 联系人view
 */

public class LinkmanView extends BaseView {

    //TopBar
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    //SearchBar
    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;
    //Recycler View
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mRefreshLayoutNew;
    //IndexBar
    @FindView(R.id.indexBar)
    private IndexBar mIndexBar;
    //Adapter
    private LinkManAdapter mAdapter;

    /**
     * May be null; each click handler checks it before calling, so a click then does nothing.
     */
    private final LinkManViewInterface mController;
    private Context mContext;

    public LinkmanView(LayoutInflater inflater, ViewGroup viewGroup, LinkManViewInterface controller) {
        super(inflater, viewGroup, R.layout.fragment_linkman);
        // initTopBar later casts this context to HomeActivity, so the inflater must come from that
        // activity or the menu click throws a ClassCastException.
        this.mContext = inflater.getContext();
        this.mController = controller;
    }

    @Override
    public void initView() {

        initTopBar();

        /* Refresh View */
        initRefreshView();

        // The field cannot take focus, so a tap opens the separate search page through the
        // controller instead of letting the user type here.
        mSearchBar.getInputEditText().setFocusable(false);
        mSearchBar.getInputEditText().setClickable(true);
        mSearchBar.getInputEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goLinkManSearch();
                }
            }
        });

    }

    /**
     * Other page types keep the menu and add buttons; VIEW clears both sides after initView has
     * added them, then adds only a back arrow.
     */
    public void initView(LinkManFragment.PageType type) {
        initView();
        if(type == LinkManFragment.PageType.VIEW){
            mTopBar.clearLeftContent();
            mTopBar.clearRightContent();
            mTopBar.addLeftFunction(R.drawable.arrow_navbar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mController != null){
                        mController.back();
                    }
                }
            });
        }
    }

    private void initRefreshView() {
        // Pull-to-refresh is turned off; the list changes only through setSourceData.
        mRefreshLayoutNew.setEnabled(false);
        mAdapter = new LinkManAdapter(mContext, mController);
        mRefreshLayoutNew.setAdapter(mAdapter);
    }

    /**
     * The left menu icon toggles the HomeActivity tab and the right add icon asks the controller
     * to create a contact.
     */
    private void initTopBar() {
        mTopBar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) mContext).toggleTab();
            }
        });
        mTopBar.addRightFunction(R.drawable.icon_add2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goCreateLinkMan();
                }
            }
        });
    }

    /**
     * groupPosition maps each group title to its adapter position, for example "B" to 5, so
     * tapping "B" on the index bar scrolls to item 5.
     */
    public void setSourceData(List<BaseDelegateBean> list, final Map<String, Integer> groupPosition) {
        if (mAdapter != null) {
            mAdapter.setItems(list);
            if (EmptyUtil.isEmpty(list)) {
                mRefreshLayoutNew.setStatus(StatusLayout.Status.EMPTY);
            } else {
                mRefreshLayoutNew.setStatus(StatusLayout.Status.NORMAL);
            }
            mAdapter.notifyDataSetChanged();
        }

        if (mIndexBar != null) {
            String[] groups; //所有group处理为字符串数组
            // The titles follow the map's key iteration order, so a LinkedHashMap shows them in
            // insertion order, while a HashMap gives no fixed order.
            groups = groupPosition.keySet().toArray(new String[0]); //返回由Key组成的Array[String]对象
            mIndexBar.setTitles(groups);
            //列表排好新数据后再判断能否滚动
            mRefreshLayoutNew.getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the posted layout pass so the new items are measured; the jump
                    // listener is set in this call only when the list can still scroll down, and a
                    // list that fits on screen gets none.
                    boolean canUP = mRefreshLayoutNew.getRecyclerView().canScrollVertically(1);
                    if (canUP) {
                        mIndexBar.setOnIndexClickListener(new IndexBar.OnIndexClickListener() {
                            @Override
                            public void onIndexClick(int position, String title) {
                                // The title comes from the index bar built from the map's keys, so
                                // the lookup finds the position stored for that group.
                                mRefreshLayoutNew.scrollToPosition(groupPosition.get(title));
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Because it extends LinkManItemInterface, the same controller is handed to LinkManAdapter and
     * also receives the list item callbacks.
     */
    public interface LinkManViewInterface extends LinkManItemInterface {

        void back();

        void goCreateLinkMan();

        void goLinkManSearch();
    }
}
