/*
 * Detail screen for one customer that shows its name and contact count and forwards taps to a
 * controller. The constructor passes the layout to BaseView and stores the controller. initView()
 * wires the back button and the visit-record entry, and initView(CustomerBean) fills in the text
 * and wires the contact row once data has arrived. Every click handler checks the controller for
 * null before calling it.
 */
package com.melrilio.CarMaid.customer.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.customer.bean.CustomerBean;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;

public class CustomerDetailView extends BaseView {

    @FindView(R.id.tv_customer_name)
    private TextView mTvCustomerName;
    @FindView(R.id.tv_linkman_count)
    private TextView mTvLinkmanCount;
    @FindView(R.id.rl_linkman)
    private RelativeLayout mRlLinkMan;
    @FindView(R.id.topBar)
    private TopBar mTopBar;

    private Context mContext;

    private final CustomerDetailInterface mController;
    @FindView(R.id.tv_visit_record)
    private TextView mTvVisitCreate;

    public CustomerDetailView(Context context, CustomerDetailInterface controller) {
        super(context, R.layout.activity_customer_detail);
        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {

        initTopBar();

        mTvVisitCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.jump2VisitRecordList();
                }
            }
        });
    }

    /**
     * Call this after the data arrives, as well as initView(), not instead of it. The contact row
     * gets its listener only here, so it has none until a customer is shown. The count is shown as
     * plain text, e.g. 3 gives "3".
     */
    public void initView(CustomerBean customerBean) {
        mTvCustomerName.setText(customerBean.facname);
        final String linkManCount = String.valueOf(customerBean.linkmancount);
        mTvLinkmanCount.setText(linkManCount);
        mRlLinkMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.jump2LinkmanList();
                }
            }
        });
    }

    private void initTopBar() {

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    /**
     * Implemented by the owning screen; the view holds no navigation logic itself.
     */
    public interface CustomerDetailInterface {

        /**
         * 回退
         */
        void back();

        void jump2LinkmanList();

        void jump2VisitRecordList();

    }

}
