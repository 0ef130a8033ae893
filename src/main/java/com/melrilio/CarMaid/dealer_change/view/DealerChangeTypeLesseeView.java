/*
 * Binds the individual-owner form: a name input, a card input and a card-out date shown as a
 * TextView, with two labels highlighted in initView. setQualificationsDetails copies leasemanname,
 * leasemanno and passportdate into these fields and passes the picture data for the given
 * brokertype to the hosting DealerChangeCreateActivity. A tap on the card-out field is forwarded
 * to the controller's onCreateDateClick, and the chosen value comes back through setCardOut. The
 * host activity must be a DealerChangeCreateActivity, because both the picture hand-off and
 * getDrawerLayoutManager cast the context to it.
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
import com.melrilio.CarMaid.dealer_change.bean.QualificationsDetailsResult;
import com.melrilio.CarMaid.dealer_change.utils.DealerChangeHelper;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

/**
 * 个体类型
 */
public class DealerChangeTypeLesseeView extends BaseView implements View.OnClickListener {

    @FindView(R.id.tv_lessee_name_label)
    private TextView mTvLesseeNameLabel;
    @FindView(R.id.tv_lessee_card_label)
    private TextView mTvLesseeCardLabel;

    @FindView(R.id.et_lessee_name)
    private EditText mEtLesseeName;
    @FindView(R.id.tv_card_out)
    private TextView mTvCardOut;
    @FindView(R.id.et_lessee_card)
    private EditText mEtLesseeCard;

    private DealerChangeTypeLesseeViewInterface mController;

    public DealerChangeTypeLesseeView(LayoutInflater inflater, ViewGroup container, DealerChangeTypeLesseeViewInterface controller) {
        super(inflater, container, R.layout.fragment_dealer_change_type_lessee);
        mContext = inflater.getContext();
        mController = controller;
    }

    @Override
    public void initView() {
        // Only the card-out field is clickable. Its tap is reported through onCreateDateClick, the
        // same callback name the company form uses.
        mTvCardOut.setOnClickListener(this);

        DealerChangeHelper.setTextDiffColor(mTvLesseeNameLabel);
        DealerChangeHelper.setTextDiffColor(mTvLesseeCardLabel);
    }

    public void setQualificationsDetails(QualificationsDetailsResult qualificationsDetails, String brokertype) {
        if (!EmptyUtil.isEmpty(qualificationsDetails)) {
            mEtLesseeName.setText(qualificationsDetails.leasemanname);
            mEtLesseeCard.setText(qualificationsDetails.leasemanno);
            mTvCardOut.setText(qualificationsDetails.passportdate);
            ((DealerChangeCreateActivity) mContext).setPictureDefData(qualificationsDetails.getPictureData(brokertype));

            // Uses the same lock rule as the company form: paystatus must equal 2 and brokertype
            // must be above 0. For example, paystatus 1 keeps all three fields editable whatever
            // the brokertype.
            if (qualificationsDetails.paystatus == 2 && qualificationsDetails.brokertype > 0) {
                mEtLesseeName.setEnabled(false);
                mEtLesseeCard.setEnabled(false);
                mTvCardOut.setEnabled(false);
            }
        }
    }

    public String getLesseeName() {
        return mEtLesseeName.getText().toString();
    }

    public String getLesseeCard() {
        return mEtLesseeCard.getText().toString();
    }

    public void setCardOut(String val) {
        mTvCardOut.setText(val);
    }

    public String getCardOut() {
        return mTvCardOut.getText().toString();
    }

    /**
     * Empties the three fields but keeps any lock set by setQualificationsDetails.
     */
    public void resetView() {
        mEtLesseeName.setText("");
        mEtLesseeCard.setText("");
        mTvCardOut.setText("");
    }

    @Override
    public void onClick(View v) {
        // With a null controller, taps on the card-out field are ignored.
        if (mController != null) {
            switch (v.getId()) {
                case R.id.tv_card_out:
                    mController.onCreateDateClick();
                    break;
            }
        }
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return  ((DealerChangeCreateActivity) mContext).getRightDrawerLayoutManager();
    }

    public interface DealerChangeTypeLesseeViewInterface {
        void onCreateDateClick();
    }
}
