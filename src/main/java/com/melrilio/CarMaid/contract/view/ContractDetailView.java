/*
 * Shows one contract's details: dealer and contract info at the top, a two-tab list below, and a
 * bottom action button that changes with the audit status. It does not load data itself. User
 * actions (back, pull-to-refresh, tab switch, dealer-name tap, call, bottom-button tap) go to the
 * ContractDetailInterface controller. The controller pushes results back through initContractInfo,
 * setListData and clearStatus. The selected tab is kept in mFlag and read through getViewFlag.
 * Every callback is skipped when the controller is null.
 */
package com.melrilio.CarMaid.contract.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.bean.TreeItemData;
import com.melrilio.CarMaid.contract.adapter.ContractDetailAdapter;
import com.melrilio.CarMaid.contract.bean.ContractDetailResult;
import com.melrilio.CarMaid.contract.jump.JumpContractEditBean;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.StringFormat;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;

import java.util.List;

public class ContractDetailView extends BaseView {

    /**
     * Tab ids stored in mFlag. They are not final, so any code can reassign them.
     */
    public static int FLAG_CONTENT = 0;
    public static int FLAG_OPERATION = 1;
    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.tv_dealer_name)
    private TextView mDealerNameTv;
    @FindView(R.id.tv_contract_status)
    private TextView mContractStatusTv;
    @FindView(R.id.tv_id_status)
    private TextView mIdStatusTv;
    @FindView(R.id.call_phone)
    private TextView mCallPhone;
    @FindView(R.id.tv_linkman_phone)
    private TextView mLinkManPhone;
    @FindView(R.id.tv_address)
    private TextView mAddress;
    @FindView(R.id.tv_dealer_balance)
    private TextView mTvDealerBalance;
    @FindView(R.id.tv_package_count)
    private TextView mTvPackageCount;
    @FindView(R.id.tv_total_price)
    private TextView mTvTotalPrice;
    @FindView(R.id.rb_contract_content)
    private RadioButton mRbContractContent;
    @FindView(R.id.rb_operation)
    private RadioButton mRbOperation;
    @FindView(R.id.rg_switch)
    private RadioGroup mRgSwitch;
    @FindView(R.id.refreshView)
    private CMRefreshLayoutNew mRefreshView;
    @FindView(R.id.tv_pay_modify)
    private TextView mTvBottomBtn;
    /**
     * Starts at the content tab. The radio-group listener changes it before every refresh(false).
     */
    private int mFlag = FLAG_CONTENT;
    private Context mContext;
    private ContractDetailInterface mController;
    private ContractDetailAdapter mAdapter;

    public ContractDetailView(Context context, ContractDetailInterface controller) {
        super(context, R.layout.activity_contract_detail);
        mContext = context;
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        initTopBar();
        initRefreshView();
        initSwitch();
    }

    /**
     * 头部控件
     */
    private void initTopBar() {
        topBar.setTitleColor(R.color.white);
        topBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue));
        topBar.addLeftFunction(R.drawable.arrow_white_navbar, R.drawable.public_blue_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) mController.back();
            }
        });
        topBar.invalidate();
    }

    /**
     * 列表
     */
    private void initRefreshView() {
        // The adapter gets the same controller, so list items can call back into it directly.
        mAdapter = new ContractDetailAdapter(mContext, mController);
        mAdapter.setShowBottom(false);
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down passes true, while a tab switch passes false. This lets the
                // controller tell the two refresh sources apart.
                if (mController != null) mController.refresh(true);
            }
        });
    }

    private void initSwitch() {
        mRgSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two tab buttons leave mFlag unchanged, but a refresh is still
                // requested.
                switch (checkedId) {
                    case R.id.rb_contract_content:
                        mFlag = FLAG_CONTENT;
                        break;
                    case R.id.rb_operation:
                        mFlag = FLAG_OPERATION;
                        break;
                }

                if (mController != null) mController.refresh(false);
            }
        });

        // Waits for the first layout pass and then clicks the content tab, which triggers the
        // first list load through the checked-change listener. The listener removes itself first
        // so later layout passes do not click again. If the tab is already checked, RadioGroup
        // reports no change and no refresh is sent.
        mRbContractContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 移除监听
                mRbContractContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //模拟点击事件
                mRbContractContent.performClick();
            }
        });
    }

    /**
     * 结束清空状态
     */
    public void clearStatus() {
        // Ends every loading indicator at once: the dialog, the pull spinner and the load-more
        // footer. It suits both success and failure paths.
        dissmissLoading();

        mRefreshView.setRefreshing(false);
        mRefreshView.setLoadingMore(false);
    }

    /**
     * 合同基本信息
     */
    public void initContractInfo(final ContractDetailResult result) {
        // Each call overwrites every field, and both click listeners capture the new result, so
        // calling again with fresher data is allowed.
        mDealerNameTv.setText(result.dealername);
        mContractStatusTv.setText(result.auditstatusname);
        mIdStatusTv.setText(mContext.getString(R.string.id_status, result.dealerid, result.dealertypename));
        mLinkManPhone.setText(mContext.getString(R.string.link_man, result.linkman, result.linkmobile));
        mAddress.setText(mContext.getString(R.string.address, result.address));
        mTvDealerBalance.setText(mContext.getString(R.string.dealer_balance, result.dealerbalance));
        mTvPackageCount.setText(mContext.getString(R.string.package_count, result.getPackageCount()));

        String totalPrice = mContext.getString(R.string.contract_total_price, result.getPackageTotalPrice());
        // Highlights from offset 2 up to length - 1. For a 12-character string, that is 2 and 11,
        // so the first two characters and the last one keep the normal colour.
        SpannableString builder = StringFormat.highLightText(totalPrice, mContext.getResources().getColor(R.color.text_red), 2, totalPrice.length() - 1);
        mTvTotalPrice.setText(builder);

        mDealerNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null)
                    mController.dealerNameClick(result.collarstate, String.valueOf(result.dealerid), String.valueOf(result.dealerstatus));
            }
        });

        //电话咨询
        mCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null)
                    mController.callDealer(result.linkman, result.linkmobile);
            }
        });
        // Runs last so the bottom button matches the result that was just shown.
        updateButtonOperation(result);
    }


    public int getViewFlag() {
        return mFlag;
    }

    /**
     * Re-attaches the same adapter before replacing its items. The adapter instance is created
     * once, in initRefreshView.
     */
    public void setListData(List<? extends TreeItemData> result) {
        mRefreshView.setAdapter(mAdapter);
        mAdapter.setItems(result);
    }

    public void setPayButtonEnable(boolean enable) {
        mTvBottomBtn.setEnabled(enable);
    }

    /**
     * Picks the bottom button's text, visibility, enabled state and click action from
     * result.auditstatus.
     */
    private void updateButtonOperation(final ContractDetailResult result) {
        final int auditStatus = result.auditstatus;
        // Clears the old handler and re-enables the button first, so state left over from an
        // earlier result does not survive. Statuses that set no handler end up with a button that
        // does nothing when tapped.
        mTvBottomBtn.setOnClickListener(null);
        setPayButtonEnable(true);
        // These four statuses hide the button with INVISIBLE, which keeps its layout space.
        if (auditStatus == 40 || auditStatus == 5 || auditStatus == 30 || auditStatus == 25) {
            mTvBottomBtn.setVisibility(View.INVISIBLE);
        } else if (mController != null) {
            mTvBottomBtn.setVisibility(View.VISIBLE);
            //修改
            if (auditStatus == 10 || auditStatus == 35) {
                mTvBottomBtn.setText("修改");
                mTvBottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatsManager.cAppCxmContractDetailsAlter(mContext, mContext.getClass().getSimpleName());
                        mController.goEditContract(2);
                    }
                });
            }
            //支付
            if (auditStatus == 20) {
                mTvBottomBtn.setText("支付");
                mTvBottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mController.payContract();
                    }
                });
            }
            //再次购买
            if (auditStatus == 15 || auditStatus == 1 || auditStatus == 45 || auditStatus == 50) {
                mTvBottomBtn.setText("再次购买");
                mTvBottomBtn.setVisibility(View.INVISIBLE);
                mTvBottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatsManager.cAppCxmContractDetailsBuy(mContext, mContext.getClass().getSimpleName());
                        mController.goEditContract(1);
                    }
                });
            }
            //重新推送
            if (auditStatus == 41) {
                mTvBottomBtn.setText("重新推送");
                mTvBottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mController.sendContractOAFlow();
                    }
                });
            }
            //支付按钮禁用
            if (auditStatus == 21) {
                mTvBottomBtn.setText("支付");
                setPayButtonEnable(false);
            }
        }
    }


    //==================================定义接口===================================//
    public interface ContractDetailInterface {
        void back();

        void callDealer(String linkname, String linkmobile);

        /**
         * The dealer id and status arrive as strings produced by String.valueOf on the result's
         * fields.
         */
        void dealerNameClick(int collarstate, String dealerid, String dealerstatus);

        /**
         * This view passes 2 from the edit branch and 1 from the buy-again branch.
         */
        void goEditContract(@JumpContractEditBean.ContractType int type);

        void payContract();

        void sendContractOAFlow();

        /**
         * hideLoading is true for a pull-to-refresh and false for a tab switch.
         */
        void refresh(boolean hideLoading);
    }

}
