/*
 * Name-change section of the request form. It shows the old name, the old introduction and the
 * qualification type, and collects a new name and introduction from two edit fields. initView
 * marks three labels with a red last character and forwards taps on the qualification type to the
 * controller, which reports the choice back through setQualificationsType. Callers read the inputs
 * trimmed, can lock the qualification choice, and can clear the inputs with resetView.
 */
package com.melrilio.CarMaid.dealer_change.view;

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

public class DealerChangeNameView extends BaseView {
    @FindView(R.id.tv_dealer_old_name_label)
    private TextView mTvDealerOldNameLabel;
    @FindView(R.id.tv_dealer_old_name)
    private TextView mTvDealerOldName;
    @FindView(R.id.tv_dealer_old_introduction_label)
    private TextView mTvDealerOldIntroductionLabel;
    @FindView(R.id.tv_dealer_old_introduction)
    private TextView mTvDealerOldIntroduction;
    @FindView(R.id.tv_qualifications_type_label)
    private TextView mTvQualificationsTypeLabel;
    @FindView(R.id.tv_qualifications_type)
    private TextView mTvQualificationsType;

    @FindView(R.id.et_dealer_new_name)
    private EditText mEtDealerNewName;
    @FindView(R.id.et_dealer_new_introduction)
    private EditText mEtDealerNewIntroduction;

    /**
     * May be null, in which case taps on the qualification type do nothing.
     */
    private DealerChangeNameViewInterface mController;

    public DealerChangeNameView(LayoutInflater inflater, ViewGroup parent, DealerChangeNameViewInterface controller) {
        super(inflater, parent, R.layout.fragment_dealer_change_name);
        mContext = inflater.getContext();
        mController = controller;
    }

    @Override
    public void initView() {
        // Each label must have non-empty text, because DealerChangeHelper colours its last
        // character.
        DealerChangeHelper.setTextDiffColor(mTvDealerOldNameLabel);
        DealerChangeHelper.setTextDiffColor(mTvDealerOldIntroductionLabel);
        DealerChangeHelper.setTextDiffColor(mTvQualificationsTypeLabel);

        mTvQualificationsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller is checked at tap time, so the listener is always attached, but a
                // null controller turns the tap into a no-op.
                if (mController != null) {
                    mController.onQualificationsTypeSelect();
                }
            }
        });

    }

    public void setDealerOldName(String dealerName) {
        mTvDealerOldName.setText(dealerName);
    }

    public String getDealerNewName() {
        // Trimmed, so input made only of spaces comes back as "".
        return mEtDealerNewName.getText().toString().trim();
    }

    public void setDealerOldIntroduction(String dealerIntroduction) {
        mTvDealerOldIntroduction.setText(dealerIntroduction);
    }

    public String getDealerNewIntroduction() {
        // Trimmed the same way as the new name.
        return mEtDealerNewIntroduction.getText().toString().trim();
    }

    public void setQualificationsType(String qualificationsType) {
        mTvQualificationsType.setText(qualificationsType);
    }

    public void setQualificationsDisabled() {
        // Once disabled, the qualification type no longer takes taps, and no method here turns it
        // back on.
        mTvQualificationsType.setEnabled(false);
    }
    /**
     * Clears only the two edit fields; the old name, old introduction and qualification type stay
     * as they are.
     */
    public void resetView() {
        mEtDealerNewName.setText("");
        mEtDealerNewIntroduction.setText("");
    }
    public DrawerLayoutManager getDrawerLayoutManager() {
        // The inflater's context must be a DealerChangeCreateActivity, otherwise this cast throws
        // ClassCastException.
        return  ((DealerChangeCreateActivity) mContext).getRightDrawerLayoutManager();
    }

    public interface DealerChangeNameViewInterface {

        void onQualificationsTypeSelect();
    }
}
