/*
 * Binds the company form of the dealer change screen: highlighted labels plus five inputs for
 * business licence name, licence number, creation date, legal person name and card number.
 * setQualificationsDetails fills the inputs from a loaded QualificationsDetailsResult and passes
 * the picture data for the given brokertype to the hosting DealerChangeCreateActivity. The getters
 * read the current text back as strings for the caller. A tap on the date field is not handled
 * here; it is forwarded to the controller through onCreateDateClick, and the chosen value is
 * written back with setCreateDate.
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
 * 公司类型
 */
public class DealerChangeTypeCompanyView extends BaseView implements View.OnClickListener {

    @FindView(R.id.tv_business_license_name_label)
    private TextView mTvBusinessLicenseNameLabel;
    @FindView(R.id.tv_business_license_number_label)
    private TextView mTvBusinessLicenseNumberLabel;
    @FindView(R.id.tv_create_date_label)
    private TextView mTvCreateDateLabel;
    @FindView(R.id.tv_legal_person_name_label)
    private TextView tvLegalPersonNameLabel;

    @FindView(R.id.et_business_license_name)
    private EditText mEtBusinessLicenseName;
    @FindView(R.id.et_business_license_number)
    private EditText mEtBusinessLicenseNumber;
    @FindView(R.id.tv_create_date)
    private TextView mTvCreateDate;
    @FindView(R.id.et_legal_person_name)
    private EditText mEtLegalPersonName;
    @FindView(R.id.et_card_number)
    private EditText mEtCardNumber;

    /**
     * Receives the date tap; it may be null, in which case onClick does nothing.
     */
    private DealerChangeTypeCompanyViewInterface mController;

    public DealerChangeTypeCompanyView(LayoutInflater inflater, ViewGroup container, DealerChangeTypeCompanyViewInterface controller) {
        super(inflater, container, R.layout.fragment_dealer_change_type_company);
        // mContext is later cast to DealerChangeCreateActivity, so the inflater must come from
        // that activity or a ClassCastException follows.
        mContext = inflater.getContext();
        mController = controller;
    }

    @Override
    public void initView() {
        // Only the date field gets a click listener, so onClick only has to recognise this one id.
        mTvCreateDate.setOnClickListener(this);

        DealerChangeHelper.setTextDiffColor(mTvBusinessLicenseNameLabel);
        DealerChangeHelper.setTextDiffColor(mTvBusinessLicenseNumberLabel);
        DealerChangeHelper.setTextDiffColor(mTvCreateDateLabel);
        DealerChangeHelper.setTextDiffColor(tvLegalPersonNameLabel);
    }

    public void setQualificationsDetails(QualificationsDetailsResult qualificationsDetails, String brokertype) {
        // When EmptyUtil.isEmpty reports the result as empty, no field is filled or locked.
        if (!EmptyUtil.isEmpty(qualificationsDetails)) {
            mEtBusinessLicenseName.setText(qualificationsDetails.businesslicencename);
            // The licence number is taken from passportno and the date from passportdate; the
            // lessee form shows the same passportdate in its card-out field.
            mEtBusinessLicenseNumber.setText(qualificationsDetails.passportno);
            mTvCreateDate.setText(qualificationsDetails.passportdate);
            mEtLegalPersonName.setText(qualificationsDetails.registername);
            mEtCardNumber.setText(qualificationsDetails.artificialmanno);
            ((DealerChangeCreateActivity) mContext).setPictureDefData(qualificationsDetails.getPictureData(brokertype));

            // Locks all five inputs only when paystatus is exactly 2 and brokertype is above 0.
            // For example, paystatus 2 with brokertype 1 disables them, while paystatus 2 with
            // brokertype 0 leaves them editable. Nothing in this class enables them again.
            if (qualificationsDetails.paystatus == 2 && qualificationsDetails.brokertype > 0) {
                mEtBusinessLicenseName.setEnabled(false);
                mEtBusinessLicenseNumber.setEnabled(false);
                mTvCreateDate.setEnabled(false);
                mEtLegalPersonName.setEnabled(false);
                mEtCardNumber.setEnabled(false);
            }
        }
    }

    public String getBusinessLicenseName() {
        return mEtBusinessLicenseName.getText().toString();
    }

    public String getBusinessLicenseNumber() {
        return mEtBusinessLicenseNumber.getText().toString();
    }

    /**
     * The date field is a TextView, not an EditText, so this setter and setQualificationsDetails
     * are its only sources of text here.
     */
    public void setCreateDate(String val) {
        mTvCreateDate.setText(val);
    }

    public String getCreateDate() {
        return mTvCreateDate.getText().toString();
    }

    public String getLegalPersonName() {
        return mEtLegalPersonName.getText().toString();
    }

    public String getCardNumber() {
        return mEtCardNumber.getText().toString();
    }

    /**
     * Sets all five inputs to empty strings; labels and any lock set by setQualificationsDetails
     * are left unchanged.
     */
    public void resetView() {
        mEtBusinessLicenseName.setText("");
        mEtBusinessLicenseNumber.setText("");
        mTvCreateDate.setText("");
        mEtLegalPersonName.setText("");
        mEtCardNumber.setText("");
    }

    @Override
    public void onClick(View v) {
        if (mController != null) {
            switch (v.getId()) {
                case R.id.tv_create_date:
                    mController.onCreateDateClick();
                    break;
            }
        }
    }

    /**
     * Returns the host activity's right-side drawer manager; this needs the same
     * DealerChangeCreateActivity host as the picture hand-off.
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        return  ((DealerChangeCreateActivity) mContext).getRightDrawerLayoutManager();
    }

    public interface DealerChangeTypeCompanyViewInterface {
        void onCreateDateClick();
    }
}
