/*
 * Builds the filter screen: a top bar with back and clear actions, a list of filter entries fed by
 * FilterAdapter, a confirm button and a right-hand drawer. Every user action goes to the
 * FilterInterface controller, which also receives the list's item clicks. The form array is
 * supplied through initView(JSONArray), or later through initData. initData only works once
 * initView has created the adapter.
 */
package com.melrilio.CarMaid.filter.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.filter.FilterType;
import com.melrilio.CarMaid.filter.adapter.FilterAdapter;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * func: 筛选项的容器Manager
 */

public class FilterView extends BaseView {
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.refreshLayout)
    private CMRefreshLayoutNew mRefreshLayout;
    @FindView(R.id.btn_filter_ensure)
    private Button mBtnFilterEnsure;

    @FindView(R.id.home)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.sliding_layout_right)
    private FrameLayout mRightLayout;
    /**
     * The last form array handed to the adapter; null until one is supplied.
     */
    private JSONArray mJSONForm;

    private DrawerLayoutManager mDrawerLayoutManager;

    private FilterAdapter mAdapter;
    private FilterInterface mController;

    public FilterView(Context context, FilterInterface controller) {
        super(context, R.layout.activity_filter);
        this.mController = controller;
    }

    public void initView(JSONArray jsonArray) {
        // Stored before initView so that initRecyclerView can load it into the new adapter.
        mJSONForm = jsonArray;
        initView();
    }

    @Override
    public void initView() {
        initTopBar();
        // Creates mAdapter, so it must run before initData or notifyDataSetChanged are used.
        initRecyclerView();
        initDrawerLayout();

        mBtnFilterEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the controller directly, so a controller must be present when the button
                // is tapped.
                mController.sure();
            }
        });
    }

    /**
     * 初始化TopBar
     */
    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mTopBar.addRightFunction(mContext.getString(R.string.clear), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.reset();
                }
            }
        });
    }

    /**
     * 初始化筛选项RecyclerView
     */
    private void initRecyclerView() {
        // Pull-to-refresh is switched off; the layout only hosts the list.
        mRefreshLayout.setEnabled(false);
        mAdapter = new FilterAdapter(mContext, mController);
        mRefreshLayout.setAdapter(mAdapter);
        if (mJSONForm != null) {
            mAdapter.setItems(mJSONForm);
        }
    }

    public void initData(JSONArray jsonArray) {
        // Before initView this call does nothing, and the array is not kept either.
        if (mAdapter != null) {
            mJSONForm = jsonArray;
            mAdapter.setItems(jsonArray);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化侧边栏
     */
    private void initDrawerLayout() {
        // Manages the right-side drawer inside the screen's DrawerLayout; it is exposed through
        // getDrawerLayoutManager.
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
    }

    public void notifyDataSetChanged() {
        // Throws if called before initView, since mAdapter is still null.
        mAdapter.notifyDataSetChanged();
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return this.mDrawerLayoutManager;
    }

    /**
     * Implemented by the screen's controller. It receives the view's actions, and row clicks
     * arrive as itemClick with the entry's input type and JSON object.
     */
    public interface FilterInterface {
        Context getContetx();

        void itemClick(int inputType, JSONObject object);

        /**
         * 返回
         */
        void back();

        /**
         * 重置
         */
        void reset();

        /**
         * 确认
         */
        void sure();

        @FilterType
        int getFilterType();

        void notifyDataSetChanged();

        DrawerLayoutManager getDrawerLayoutManager();
    }
}
