/*
 * Read-only panel for a lessee-type change request, filled from a DealerChangeDetailsBean. For a
 * name change, setData shows the new name and introduction rows in place of the business type row.
 * It then writes the business type, the qualification type and the three lessee rows through
 * DealerChangeHelper.setTvVal with a shared label width.
 */
package com.melrilio.CarMaid.dealer_change.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeDetailsBean;
import com.melrilio.CarMaid.dealer_change.data.ApplyType;
import com.melrilio.CarMaid.dealer_change.utils.DealerChangeHelper;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.CMDiffTextView;

public class DealerChangeLesseeShowView extends BaseView {
    /**
     * Label width in dp, which setTvVal converts to pixels for every row.
     */
    private static final int LABEL_WIDTH = 115;
    @FindView(R.id.tv_new_name)
    private CMDiffTextView mTvNewName;
    @FindView(R.id.tv_new_introduction)
    private CMDiffTextView mTvNewIntroduction;
    @FindView(R.id.tv_new_business_type)
    private CMDiffTextView mTvNewBusinessType;
    @FindView(R.id.tv_qualifications_type)
    private CMDiffTextView mTvQualificationsType;
    @FindView(R.id.tv_lessee_name)
    private CMDiffTextView mTvLesseeName;
    @FindView(R.id.tv_lessee_card)
    private CMDiffTextView mTvLesseeCard;
    @FindView(R.id.tv_card_out)
    private CMDiffTextView mTvCardOut;


    public DealerChangeLesseeShowView(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.fragment_dealer_change_lessee_show);
        mContext = inflater.getContext();
    }

    @Override
    public void initView() {

    }

    /**
     * bean must not be null, since its fields are read without a check.
     */
    public void setData(DealerChangeDetailsBean bean) {
        // Only ApplyType.CHANGE_NAME changes row visibility; other types keep the defaults from
        // the layout.
        if (ApplyType.getApplyType(bean.changeType) == ApplyType.CHANGE_NAME) {
            mTvNewName.setVisibility(View.VISIBLE);
            mTvNewIntroduction.setVisibility(View.VISIBLE);
            mTvNewBusinessType.setVisibility(View.GONE);
            DealerChangeHelper.setTvVal(mTvNewName, bean.newcompany, LABEL_WIDTH);
            DealerChangeHelper.setTvVal(mTvNewIntroduction, bean.newcompanysimple, LABEL_WIDTH);
        }
        // Filled even when its row was just hidden. Null or empty values display as "".
        DealerChangeHelper.setTvVal(mTvNewBusinessType, bean.newkindname, LABEL_WIDTH);
        DealerChangeHelper.setTvVal(mTvQualificationsType, bean.brokertypetext, LABEL_WIDTH);

        // The three lessee rows are filled for every change type.
        DealerChangeHelper.setTvVal(mTvLesseeName, bean.zlr_xm, LABEL_WIDTH);
        DealerChangeHelper.setTvVal(mTvLesseeCard, bean.zlr_sfz, LABEL_WIDTH);
        DealerChangeHelper.setTvVal(mTvCardOut, bean.zlr_sfz_dqrq, LABEL_WIDTH);
    }

}
