/*
 * Builds a screen with a top bar and a pull-to-refresh list, using the fragment_view_everyday
 * layout inflated at construction. initView wires the back button to the controller, fills an
 * adapter with 100 mock strings and attaches it, then installs a refresh listener that only
 * simulates loading. The controller passed in is the only way this view reports back to its host.
 * initView dereferences the annotated fields directly, so they must be bound to their views before
 * it runs.
 */
package com.melrilio.CarMaid.view_everyday.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.view_everyday.adapter.TestData2Adapter;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayout;

import java.util.ArrayList;

public class ViewEverydayView extends BaseView {

    private Context mContext;

    @FindView(R.id.topBar)
    private TopBar mTopbar;
    @FindView(R.id.recyclerListView)
    private CMRefreshLayout mRecyclerListView;

    private final ViewEverydayViewInterface mController;

    public ViewEverydayView(LayoutInflater inflater, ViewGroup container, ViewEverydayViewInterface controller) {
        super(inflater, container, R.layout.fragment_view_everyday);
        this.mContext = inflater.getContext();
        this.mController = controller;
    }

    @Override
    public void initView() {
        initTitle();

        mRecyclerListView.setLayoutManager(new LinearLayoutManager(mContext));
        TestData2Adapter adapter = new TestData2Adapter(mContext);
        initData(adapter);

        mRecyclerListView.setAdapter(adapter);


        mRecyclerListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No data is reloaded: after a 2000 ms delay the spinner is stopped and a success
                // toast is shown, whatever happened in between.
                mRecyclerListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerListView.setRefreshing(false);
                        ToastUtil.show("刷新成功");
                    }
                }, 2000);
            }
        });
    }

    private void initTitle() {
        mTopbar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller may be null, in which case tapping back does nothing.
                if (null != mController) {
                    mController.back();
                }
            }
        });
    }

    /**
     * 初始化测试数据
     */
    private void initData(TestData2Adapter adapter) {
        ArrayList<String> objects = new ArrayList<>();
        // Produces 100 entries, indexes 0 to 99, each made of the mock-data prefix followed by its
        // index.
        for (int i = 0; i < 100; i++) {
            objects.add("模拟数据" + i);
        }
        adapter.setItems(objects);
    }

    public interface ViewEverydayViewInterface {
        void back();
    }
}
