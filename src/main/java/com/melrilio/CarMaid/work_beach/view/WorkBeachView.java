/*
 * Builds the workbench fragment's view: a top bar titled with the organisation name, an
 * unread-message badge, a two-tab filter bar, a tool button and a refreshable card list. Setup
 * must go through initView(WorkBeachType), which stores the role type before initView runs the top
 * bar, tab, tool and list steps in that order. User actions go to WorkBeachInterface. The
 * controller pushes cards with initData, redraws them with notifyDataSetChanged, sets the badge
 * with setMessageNum, and stops spinners with clearStatus.
 */
package com.melrilio.CarMaid.work_beach.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.CMHorizontalCard.HorizontalCardInfo;
import com.melrilio.CarMaid.widget.CMKpiBoard.KpiBoardInfo;
import com.melrilio.CarMaid.widget.CMKpiTodayReport.KpiTodayReportInfo;
import com.melrilio.CarMaid.widget.CMKpiYesterdayReport.KpiYesterdayReportInfo;
import com.melrilio.CarMaid.widget.CMTargetIndicator.TargetIndicatorInfo;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.tabfilterbar.CMTabFilterBar;
import com.melrilio.CarMaid.work_beach.adapter.WorkBeachAdapter;
import com.melrilio.CarMaid.work_beach.bean.WorkBeachType;
import com.melrilio.CarMaid.work_beach.bean.WorkBeachWrapItem;
import com.melrilio.CarMaid.work_beach.constants.WorkBeachConstants;

import java.util.List;

public class WorkBeachView extends BaseView {

    private final WorkBeachInterface mController;
    private final Context mContext;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.ll_unread_msg)
    private LinearLayout mLlUnreadMsg;
    @FindView(R.id.tv_unread_msg)
    private TextView mTvUnreadMsg;
    @FindView(R.id.filter_bar)
    private CMTabFilterBar mFilterBar;
    @FindView(R.id.ib_tool_menu)
    private TextView mIbTool;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mRefreshLayout;
    @FindView(R.id.rl_tab_bar)
    private RelativeLayout mRlTabBar;
    private WorkBeachAdapter mAdapter;
    /**
     * This is set only by initView(WorkBeachType). initToolBtn switches on it, and a switch on a
     * null enum throws, so the plain initView() must not be called first.
     */
    private WorkBeachType mWorkBeachType;
    @FindView(R.id.tv_show)
    private TextView mShowTv;

    /**
     * The inflater's context is kept. The top bar's left icon later casts it to HomeActivity, so
     * this view must be built inside that activity.
     */
    public WorkBeachView(LayoutInflater inflater, ViewGroup parent, WorkBeachInterface controller) {
        super(inflater, parent, R.layout.fragment_work_beach);
        this.mController = controller;
        this.mContext = inflater.getContext();
    }

    @Override
    public void initView() {
        initTopBar();
        initTabBar();
        initToolBtn();
        initRecyclerView();
    }

    /**
     * 设置不同的title
     */
    public void initTopBar() {
        OrgInfo orgInfo = SpDataProvider.getOrgInfo();
        // The name stays empty unless the stored org has both hasCity and hasInOrg. It is then
        // filled into the work_beach format string, so the title shows only the base text when
        // there is no org.
        String name="";
        if(orgInfo!=null&&orgInfo.hasCity&&orgInfo.hasInOrg){
            name=orgInfo.name;
        }
        String title = mContext.getString(R.string.work_beach, name);
        mTopBar.setTitle(title);
        mTopBar.clearLeftContent();
        mTopBar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) mContext).toggleTab();
            }
        });

        // Tapping the unread-message area, not just the number badge, opens messages.
        mLlUnreadMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EmptyUtil.isEmpty(mController)) {
                    mController.onMessageClick();
                }
            }
        });
    }

    private void initTabBar() {
        mFilterBar.setTabTextSize(R.dimen.a_font_normal);
        // Each tab's data is its own name, so onTabClick receives the tab label from
        // WorkBeachConstants.TAB_NAMES.
        mFilterBar.addTab(WorkBeachConstants.TAB_NAMES[0], WorkBeachConstants.TAB_NAMES[0]);
        mFilterBar.addTab(WorkBeachConstants.TAB_NAMES[1], WorkBeachConstants.TAB_NAMES[1], true);
        mFilterBar.setOnTabChangeListener(new CMTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab, Object data) {
                if (mController != null && data != null) {
                    mController.onTabClick((String) data);
                }
            }

            @Override
            public void onTabUnSelected(TabLayout.Tab tab, Object data) {

            }
        });
    }

    private void initToolBtn() {
        // The three senior role types hide the tool button, and every other type leaves it as the
        // layout sets it.
        switch (mWorkBeachType) {
            case TYPE_BIG_BOSS:
            case TYPE_AREA_MANAGER:
            case TYPE_CITY_MANAGER:
                mIbTool.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        mIbTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps reported by ClickUtil are dropped, so the tool dialog opens and is
                // counted in statistics only once per burst.
                if (!ClickUtil.isMultiClick()) {
                    DialogUtils.showToolDialog(mContext);
                    //统计
                    StatsManager.cAppCxmWorkbenchToolkit(mContext, mContext.getClass().getSimpleName());
                }
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new WorkBeachAdapter(mContext, mController);
        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.refresh();
                }
            }
        });
    }


    public void showMsg(String msg) {
        // The hidden text view is made visible before its text is set, and nothing in this class
        // hides it again.
        mShowTv.setVisibility(View.VISIBLE);
        mShowTv.setText(msg);
    }

    /**
     * 初始化数据
     *
     * @param list
     */
    public void initData(List<WorkBeachWrapItem> list) {
        // Re-attaching the adapter before replacing its items makes the list show this new set of
        // cards.
        mRefreshLayout.setAdapter(mAdapter);
        mAdapter.setItems(list);
    }

    /**
     * 刷新item
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This is the entry point for setup: it stores the type and then runs the full initView.
     */
    public void initView(WorkBeachType workBeachType) {
        this.mWorkBeachType = workBeachType;
        initView();
    }

    public void setTitle(String title) {
        if (mTopBar != null) {
            mTopBar.setTitle(title);
        }
    }

    /**
     * 设置未读消息
     *
     * @param messageNum
     */
    public void setMessageNum(int messageNum) {
        // A count of 1 or more shows the badge with that number, and zero or a negative count
        // hides it.
        if (messageNum > 0) {
            mTvUnreadMsg.setVisibility(View.VISIBLE);
            mTvUnreadMsg.setText(String.valueOf(messageNum));
        } else {
            mTvUnreadMsg.setVisibility(View.GONE);
        }
    }

    public void setFilterBarIsShow(boolean isShow) {
        // GONE is used rather than INVISIBLE, so the hidden tab bar frees its space.
        mRlTabBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void clearStatus() {
        dissmissLoading();
        // This null check lets clearStatus run even before the layout fields are bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setLoadingMore(false);
        }
    }

    /**
     * This is implemented by the workbench controller and also given to WorkBeachAdapter.
     * getCurrentType lets that adapter see the active role type, and the rest report taps on cards
     * and reports.
     */
    public interface WorkBeachInterface {
        void refresh();

        void onBoardClick(KpiBoardInfo kpiBoardInfo);

        void onMessageClick();

        WorkBeachType getCurrentType();

        void onYesterdayReportClick(KpiYesterdayReportInfo kpiYesterdayReportInfo);

        void onCardClick(HorizontalCardInfo horizontalCardInfo);

        void onDynamicsItemClick(TargetIndicatorInfo targetIndicatorInfo);

        void onDynamicsMoreClick();

        void onTabClick(String tabName);

        void onTodayReportClick(KpiTodayReportInfo kpiTodayReportInfo);
    }
}
