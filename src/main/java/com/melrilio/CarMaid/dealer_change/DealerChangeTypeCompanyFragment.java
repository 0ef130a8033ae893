/*
 * Collects the company qualification fields (license name and number, creation date, legal person
 * name and ID number) into the request params set by the parent. Details may arrive before the
 * view exists; they are stored and applied in onViewCreated. setParams must run before the view is
 * created, because onViewCreated reads mParams.brokertype.
 */
package com.melrilio.CarMaid.dealer_change;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.dealer_change.api.param.PostDealerChangeCreateParams;
import com.melrilio.CarMaid.dealer_change.bean.QualificationsDetailsResult;
import com.melrilio.CarMaid.dealer_change.view.DealerChangeTypeCompanyView;
import com.melrilio.CarMaid.utils.DateDialogUtils;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.dialog.WheelDatePickerDialog;

public class DealerChangeTypeCompanyFragment extends BaseFragment implements DealerChangeTypeCompanyView.DealerChangeTypeCompanyViewInterface {

    private DealerChangeTypeCompanyView mView;
    private PostDealerChangeCreateParams       mParams;
    private QualificationsDetailsResult mQualificationsDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new DealerChangeTypeCompanyView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies details that were set before the view existed; they may still be null at this
        // point.
        mView.setQualificationsDetails(mQualificationsDetails, mParams.brokertype);

    }

    public void setParams(PostDealerChangeCreateParams param) {
        this.mParams = param;
    }

    public void setQualificationsDetails(QualificationsDetailsResult details) {
        mQualificationsDetails = details;

        // Before onCreateView the details are only stored; onViewCreated applies them.
        if (!EmptyUtil.isEmpty(mView)) {
            mView.setQualificationsDetails(mQualificationsDetails, mParams.brokertype);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Being hidden, for example when the parent switches type, clears this child's params and
        // fields.
        if (hidden) {
            resetView();
        }
    }

    /**
     * 日期选择
     */
    @Override
    public void onCreateDateClick() {
        // An empty field seeds the picker with today's date; otherwise it opens on the date
        // already entered.
        String date = mView.getCreateDate().toString();
        if (EmptyUtil.isEmpty(date)) {
            date = DateUtils.formatDateyyyyMMdd(System.currentTimeMillis());
        }
        DateDialogUtils.showWheelDatePickerDialog(getContext(), date, new WheelDatePickerDialog.OnSureListener() {
            @Override
            public void callback(String date) {
                mView.setCreateDate(date);
            }
        });
    }

    /**
     * 页面数据保存至params
     */
    public boolean setParamsVal() {
        // Overwrites the company fields in the shared params with the current text of each input.
        mParams.businesslicence = mView.getBusinessLicenseName().toString();
        mParams.yyzz_zch = mView.getBusinessLicenseNumber().toString();
        mParams.clrq = mView.getCreateDate().toString();
        mParams.fr_xm = mView.getLegalPersonName().toString();
        mParams.fr_sfz = mView.getCardNumber().toString();

        // Returns true for any input, so the parent's check passes whenever this type is active.
        return true;
    }

    public void resetView() {
        mParams.clearChangeTypeCompanyParams();
        mView.resetView();
    }
}
