/*
 * Base-information section of the change-request form. It shows the dealer name and the chosen
 * apply type, collects the change reason, and forwards taps on the apply type to its controller.
 * initView must run before taps reach the controller and before the labels get their red last
 * character. The controller then reports the chosen type back through setApplyTypeName, and the
 * drawer manager is fetched from the hosting activity rather than held here.
 */
package com.melrilio.CarMaid.dealer_change.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.dealer_change.DealerChangeCreateActivity;
import com.melrilio.CarMaid.dealer_change.utils.DealerChangeHelper;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

/**
 * Desc: 基本信息显示View
 */
public class DealerChangeCreateBaseView extends BaseView {
    @FindView(R.id.tv_dealer_name)
    private TextView mTvDealerName;
    @FindView(R.id.tv_apply_type_label)
    private TextView mTvApplyTypeLabel;
    @FindView(R.id.tv_apply_type)
    private TextView mTvApplyType;
    @FindView(R.id.tv_change_reason_label)
    private TextView mTvChangeReasonLabel;

    @FindView(R.id.et_change_reason)
    private EditText mEtChangeReason;

    private Context mContext;
    /**
     * Receiver of apply type taps. It may be null, in which case the apply type is never made
     * clickable.
     */
    private DealerChangeCreateBaseViewInterface mController;

    public DealerChangeCreateBaseView(LayoutInflater inflater, ViewGroup parent, DealerChangeCreateBaseViewInterface controller) {
        super(inflater, parent, R.layout.fragment_dealer_change_create_base);
        mContext = inflater.getContext();
        mController = controller;
    }

    @Override
    public void initView() {
        // The listener is attached only when a controller was passed at construction.
        if (mController != null) {
            mTvApplyType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onTypeClick();
                }
            });
        }
        // Colours the last character of both labels red through DealerChangeHelper.
        DealerChangeHelper.setTextDiffColor(mTvApplyTypeLabel);
        DealerChangeHelper.setTextDiffColor(mTvChangeReasonLabel);
    }

    public void setDealerName(String dealerName) {
        mTvDealerName.setText(dealerName);
    }

    public void setApplyTypeName(String typeName) {
        mTvApplyType.setText(typeName);
    }

    public String getChangeReason() {
        // Returned untrimmed, so spaces typed by the user reach the caller.
        return mEtChangeReason.getText().toString();
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        // The inflater's context must be a DealerChangeCreateActivity; any other context makes
        // this cast throw ClassCastException.
        return ((DealerChangeCreateActivity) mContext).getRightDrawerLayoutManager();
    }

    public interface DealerChangeCreateBaseViewInterface {

        void onTypeClick();
    }

}
