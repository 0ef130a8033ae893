/*
 * Shows a reset-password flow as a list whose adapter is swapped at each step. updateDataOne shows
 * the contacts with the dealer name, updateDataTwo shows them in a result adapter together with
 * the password, and updateData attaches an adapter the caller has already built. Pull-to-refresh
 * is switched off, and back and the top bar's next action are forwarded to the controller.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.my_dealer.adapter.ResetPwdAdapter;
import com.melrilio.CarMaid.my_dealer.adapter.ResetPwdResultAdapter;
import com.melrilio.CarMaid.my_dealer.bean.LinkmanItem;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayout;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.ListDelegationAdapter;

import java.util.List;

public class ResetPwdView extends BaseView {
    private final Context mContext;
    private final ResetPwdInterface mController;
    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.refreshView)
    private CMRefreshLayout cmRefreshLayout;
    /**
     * Holds the adapter built by the last updateDataOne or updateDataTwo call; updateData's
     * parameter shadows it and leaves it unchanged.
     */
    private ListDelegationAdapter<List<LinkmanItem>> mAdapter;

    public ResetPwdView(Context context, ResetPwdInterface controller) {
        super(context, R.layout.activity_reset_pwd);

        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        initTitle();
        // Disables pull-to-refresh; the list changes only through the update methods.
        cmRefreshLayout.setEnabled(false);
    }

    /**
     * Each call builds a new adapter, fills it and then attaches it, replacing whatever the list
     * showed before.
     */
    public void updateDataOne(String mDealerName, List<LinkmanItem> linkManList) {
        mAdapter = new ResetPwdAdapter(mContext, mDealerName);
        mAdapter.setItems(linkManList);
        cmRefreshLayout.setAdapter(mAdapter);
    }

    public void updateDataTwo(String mDealerName, String psw, List<LinkmanItem> linkManList) {
        mAdapter = new ResetPwdResultAdapter(mContext, 1, mDealerName, psw);
        mAdapter.setItems(linkManList);
        cmRefreshLayout.setAdapter(mAdapter);
    }

    /**
     * Uses the caller's adapter rather than the field, so mAdapter keeps its previous value.
     */
    public void updateData(ListDelegationAdapter<List<LinkmanItem>> mAdapter, List<LinkmanItem> linkManList) {
        mAdapter.setItems(linkManList);
        cmRefreshLayout.setAdapter(mAdapter);
    }

    private void initTitle() {
        //Title布局
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        // The next action carries no data; the controller reads whatever it needs itself.
        topBar.addRightFunction("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.resetPwd(v);
                }
            }
        });
    }

    public interface ResetPwdInterface {
        void back();

        void resetPwd(View v);
    }
}
