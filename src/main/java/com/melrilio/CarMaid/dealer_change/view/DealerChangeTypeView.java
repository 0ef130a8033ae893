/*
 * Shows the change-type header: the old dealer type as plain text, plus new-type and
 * qualifications-type fields that act as buttons. Taps on those two fields are forwarded to the
 * controller's onDealerTypeSelect and onQualificationsTypeSelect, and the selected texts are
 * written back through the setters. The caller can switch the qualifications field off and on.
 * getDrawerLayoutManager hands out the host DealerChangeCreateActivity's right drawer.
 */
package com.melrilio.CarMaid.dealer_change.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.dealer_change.DealerChangeCreateActivity;
import com.melrilio.CarMaid.dealer_change.utils.DealerChangeHelper;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

/**
 * 选择变更类型Fragment
 */
public class DealerChangeTypeView extends BaseView {
    /**
     * Optional; each click listener checks it for null before forwarding a tap.
     */
    private DealerChangeTypeViewInterface mController;
    @FindView(R.id.tv_dealer_new_type_label)
    private TextView mTvDealerNewTypeLabel;
    @FindView(R.id.tv_qualifications_type_label)
    private TextView mTvQualificationsTypeLabel;

    @FindView(R.id.tv_dealer_old_type)
    private TextView mTvDealerOldType;
    @FindView(R.id.tv_dealer_new_type)
    private TextView mTvDealerNewType;
    @FindView(R.id.tv_qualifications_type)
    private TextView mTvQualificationsType;

    public DealerChangeTypeView(LayoutInflater inflater, ViewGroup container, DealerChangeTypeViewInterface controller) {
        super(inflater, container, R.layout.fragment_dealer_change_type);
        mContext = inflater.getContext();
        mController = controller;
    }

    @Override
    public void initView() {
        // Each field has its own anonymous listener, so no switch on the view id is needed.
        mTvDealerNewType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onDealerTypeSelect();
                }
            }
        });
        mTvQualificationsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onQualificationsTypeSelect();
                }
            }
        });

        DealerChangeHelper.setTextDiffColor(mTvDealerNewTypeLabel);
        DealerChangeHelper.setTextDiffColor(mTvQualificationsTypeLabel);
    }

    public void setDealerOldType(String val) {
        mTvDealerOldType.setText(val);
    }

    public void setDealerNewType(String val) {
        mTvDealerNewType.setText(val);
    }

    public void setQualificationsType(String val) {
        mTvQualificationsType.setText(val);
    }

    /**
     * Has the same effect as setQualificationsEnabled(false).
     */
    public void setQualificationsDisabled() {
        mTvQualificationsType.setEnabled(false);
    }

    public void setQualificationsEnabled(boolean flag) {
        mTvQualificationsType.setEnabled(flag);
    }

    /**
     * Clears only the two selectable fields; the old type keeps the text set by setDealerOldType.
     */
    public void resetView() {
        mTvDealerNewType.setText("");
        mTvQualificationsType.setText("");
    }

    public DrawerLayoutManager getDrawerLayoutManager() {

        // The inflater's context must be a DealerChangeCreateActivity, or this cast throws.
        return  ((DealerChangeCreateActivity) mContext).getRightDrawerLayoutManager();
    }

    public interface DealerChangeTypeViewInterface {
        void onDealerTypeSelect();
        void onQualificationsTypeSelect();
    }

}
