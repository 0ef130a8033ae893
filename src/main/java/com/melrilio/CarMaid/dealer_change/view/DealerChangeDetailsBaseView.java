/*
 * Header section of the change details screen, filled from a DealerChangeDetailsResult. It shows
 * the dealer's company name, the change type name, the audit status text and the change remark.
 */
package com.melrilio.CarMaid.dealer_change.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeDetailsResult;
import com.melrilio.CarMaid.dealer_change.data.DealerChangeConstants;
import com.melrilio.CarMaid.utils.annotation.FindView;

public class DealerChangeDetailsBaseView extends BaseView {
    @FindView(R.id.tv_dealer_name)
    private TextView mTvDealerName;
    @FindView(R.id.tv_change_type_name)
    private TextView mTvChangeTypeName;
    @FindView(R.id.tv_status)
    private TextView mTvStatus;
    @FindView(R.id.tv_reason)
    private TextView mTvReason;

    private Context mContext;

    public DealerChangeDetailsBaseView(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.fragment_dealer_change_details_base);
        mContext = inflater.getContext();
    }

    @Override
    public void initView() {

    }

    public void setData(DealerChangeDetailsResult result) {
        // A null result or a null detail leaves all four views unchanged.
        if (result != null && result.detail != null) {
            // Null or empty text fields are shown as "".
            mTvDealerName.setText(TextUtils.isEmpty(result.detail.company) ? "" : result.detail.company);
            // The displayed name comes from looking up the detail's changeType in
            // DealerChangeConstants.FILTER_TYPE, not from text in the detail itself.
            mTvChangeTypeName.setText(DealerChangeConstants.FILTER_TYPE.get(result.detail.changeType));
            mTvStatus.setText(TextUtils.isEmpty(result.detail.auditstatustext) ? "" : result.detail.auditstatustext);
            mTvReason.setText(TextUtils.isEmpty(result.detail.changeremark) ? "" : result.detail.changeremark);
        }

    }

}
