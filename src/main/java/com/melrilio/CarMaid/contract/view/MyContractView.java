/*
 * Shows the contract list screen: a refreshable, paged list with status, create date, end date and
 * region filters under a top bar. Pull-to-refresh, load-more, search and filter clicks are
 * forwarded to a MyContractInterface controller. setDataSource replaces the list with a fresh
 * page, addDataSource appends a following page, and clearStatus stops the progress indicators. The
 * title depends on the logged-in user's level, and consultants get no region filter row.
 */
package com.melrilio.CarMaid.contract.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.delegate.CommonHeaderInterface;
import com.melrilio.CarMaid.contract.adapter.MyContractAdapter;
import com.melrilio.CarMaid.contract.bean.ContractBean;
import com.melrilio.CarMaid.contract.bean.ContractListResult;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.StatusLayout;

import java.util.List;

public class MyContractView extends BaseView {

    /**
     * The click attribute names the private method below that handles taps on this filter; each
     * such method only forwards to the controller.
     */
    @FindView(click = "filterStatus", value = R.id.tv_contract_status)
    private TextView mStatusTv;

    @FindView(click = "filterCreateDate", value = R.id.tv_contract_create_time)
    private TextView mCreateDateTv;

    @FindView(click = "filterEndDate", value = R.id.tv_contract_end_time)
    private TextView mEndDateTv;

    @FindView(click = "filterRegion", value = R.id.tv_contract_region)
    private TextView mRegionTv;

    @FindView(R.id.ll_region)
    private LinearLayout mRegionLl;

    @FindView(R.id.topBar)
    private TopBar mTopBar;

    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mRefreshView;

    private MyContractAdapter mAdapter;

    private final MyContractInterface mController;

    /**
     * Taken from the inflater so strings, sizes and the adapter can be built from it.
     */
    private final Context mContext;

    public MyContractView(LayoutInflater inflater, ViewGroup container, MyContractInterface viewCtrl) {
        super(inflater, container, R.layout.fragment_my_contract);
        mController = viewCtrl;
        mContext = inflater.getContext();
    }

    @Override
    public void initView() {
        initTop();
        initRefreshView();
    }

    private void initRefreshView() {
        // Adds a 15dp gap between list items, converted to pixels for this display.
        mRefreshView.addItemSpace(mContext, CommonUtil.dip2px(mContext, 15.0F));
        mAdapter = new MyContractAdapter(mContext, mController);
        // The adapter gets the controller too, so item clicks reach it without passing through
        // this view.
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.refresh();
                }
            }
        });
        mRefreshView.setOnLoadMoreListener(new CMRefreshLayoutNew.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mController != null) {
                    mController.loadMore();
                }
            }
        });
    }

    private void initTop() {
        // The context must be a HomeActivity, since the left icon casts it to toggle the tab.
        mTopBar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) mContext).toggleTab();
            }
        });
        mTopBar.addRightFunction(R.drawable.search_navbar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.goSearch();
                }
            }
        });

        // Without a stored login result the title is left unset. City and area managers see their
        // city or area name, TYPE_BIG_BOSS gets a fixed title with no name argument, and every
        // other level sees the login name.
        LoginResult result = SpDataProvider.getLoginResult();
        if (result != null) {
            switch (UserModel.getUserLevel()) {
                case TYPE_CITY_MANAGER:
                    mTopBar.setTitle(mContext.getString(R.string.my_contract_title, result.cityname));
                    break;
                case TYPE_AREA_MANAGER:
                    mTopBar.setTitle(mContext.getString(R.string.my_contract_title, result.areaname));
                    break;
                case TYPE_BIG_BOSS:
                    mTopBar.setTitle(mContext.getString(R.string.my_contract_boss_title));
                    break;
                default:
                    mTopBar.setTitle(mContext.getString(R.string.my_contract_title, result.LoginName));
                    break;
            }
        }
        // Runs even without a login result; consultants have no region filter.
        mRegionLl.setVisibility(UserModel.isConsultant() ? View.GONE : View.VISIBLE);
    }

    private void filterStatus(View view) {
        if (mController != null) {
            mController.filterStatus();
        }
    }

    private void filterCreateDate(View view) {
        if (mController != null) {
            mController.filterCreateDate();
        }
    }

    private void filterEndDate(View view) {
        if (mController != null) {
            mController.filterEndDate();
        }
    }

    private void filterRegion(View view) {
        if (mController != null) {
            mController.filterRegion();
        }
    }

    /**
     * Stops both the pull-to-refresh and the load-more indicator, and calls the base view's
     * dissmissLoading.
     */
    public void clearStatus() {
        dissmissLoading();
        mRefreshView.setRefreshing(false);
        mRefreshView.setLoadingMore(false);
    }

    /**
     * Sets the adapter again and replaces its items; rowcount goes to the adapter with the refresh
     * view. The status becomes EMPTY when the page holds no contracts, otherwise NORMAL.
     */
    public void setDataSource(ContractListResult result) {
        mRefreshView.setAdapter(mAdapter);
        mAdapter.setItems(result.contractitems);
        mAdapter.updateListWrapView(result.rowcount, mRefreshView);
        mRefreshView.setStatus(result != null && !EmptyUtil.isEmpty(result.contractitems) ? StatusLayout.Status.NORMAL : StatusLayout.Status.EMPTY);
    }

    /**
     * Appends to the list the adapter already holds instead of replacing it, so existing rows keep
     * their positions before the refresh.
     */
    public void addDataSource(ContractListResult data) {
        ((List) mAdapter.getItems()).addAll(data.contractitems);
        mAdapter.notifyDataSetChanged();
        mAdapter.updateListWrapView(data.rowcount, mRefreshView);
    }

    /**
     * Tells the refresh view whether load-more may still fire.
     */
    public void setHashMore(boolean hasMore) {
        mRefreshView.setHasMore(hasMore);
    }

    public void setContractStatus(String contractStatusName) {
        mStatusTv.setText(contractStatusName);
    }

    public void setContractCreateDate(String contractCreateDateStr) {
        mCreateDateTv.setText(contractCreateDateStr);
    }

    public void setContractEndDate(String contractEndDateStr) {
        mEndDateTv.setText(contractEndDateStr);
    }

    public void setRegion(String regionStr) {
        mRegionTv.setText(regionStr);
    }

    /**
     * Adds filter and search callbacks to the adapter-level ones, so one controller serves both
     * the view and the adapter.
     */
    public interface MyContractInterface extends MyContractAdapterInterface {

        void filterStatus();

        void filterCreateDate();

        void filterEndDate();

        void filterRegion();

        void goSearch();
    }

    /**
     * The part the adapter needs: paging, refresh and item clicks, plus the CommonHeaderInterface
     * callbacks.
     */
    public interface MyContractAdapterInterface extends CommonHeaderInterface {
        void loadMore();

        void refresh();

        void itemContractClick(ContractBean bean);
    }
}
