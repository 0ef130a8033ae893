/*
 * Collects the lessee's name, ID number and ID expiry date for the lessee-only qualification and
 * copies them into the dealer change params shared with the parent page. The parent calls
 * setParams before the view exists; qualification details may come before or after the view and
 * reach it either in onViewCreated or at once. Hiding the fragment clears both the lessee params
 * and the fields.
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
import com.melrilio.CarMaid.dealer_change.view.DealerChangeTypeLesseeView;
import com.melrilio.CarMaid.utils.DateDialogUtils;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.dialog.WheelDatePickerDialog;

/**
 * 变更类型-仅租赁
 */
public class DealerChangeTypeLesseeFragment extends BaseFragment implements DealerChangeTypeLesseeView.DealerChangeTypeLesseeViewInterface {
    private DealerChangeTypeLesseeView mView;
    private PostDealerChangeCreateParams mParams;
    private QualificationsDetailsResult mQualificationsDetails;  //更改资质页中用到的商家协议用

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new DealerChangeTypeLesseeView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads mParams, so setParams must have run before the view is created.
        mView.setQualificationsDetails(mQualificationsDetails, mParams.brokertype);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            resetView();
        }
    }

    public void setParams(PostDealerChangeCreateParams params) {
        this.mParams = params;
    }

    /**
     * 获取更改资质页中用到的商家协议,用以带入资质类型对应页面默认类型
     */
    public void setQualificationsDetails(QualificationsDetailsResult qualificationsDetails) {
        this.mQualificationsDetails = qualificationsDetails;
        // Before onCreateView the details are only stored and applied later in onViewCreated.
        if (!EmptyUtil.isEmpty(mView)) {
            mView.setQualificationsDetails(mQualificationsDetails, mParams.brokertype);
        }
    }

    // UI回调 begin

    /**
     * 从日期选择框选择证件到期日期
     */
    @Override
    public void onCreateDateClick() {
        // The picker opens on the date already in the field, or on today's date formatted by
        // DateUtils when the field is empty.
        String curDate = mView.getCardOut().toString();
        if (EmptyUtil.isEmpty(curDate)) {
            curDate = DateUtils.formatDateyyyyMMdd(System.currentTimeMillis());
        }
        DateDialogUtils.showWheelDatePickerDialog(getContext(), curDate, new WheelDatePickerDialog.OnSureListener() {
            @Override
            public void callback(String date) {
                mView.setCardOut(date);
            }
        });
    }

    /**
     * 获取当前Fragment参数值
     */
    public boolean setParamsVal() {
        // Copies the three fields as typed without checking them, so this always returns true; the
        // view must already exist.
        mParams.zlr_xm = mView.getLesseeName().toString();
        mParams.zlr_sfz = mView.getLesseeCard().toString();
        mParams.zlr_sfz_dqrq = mView.getCardOut().toString();
        return true;
    }

    /**
     * 页面重置
     */
    public void resetView() {

        // Clears only the lessee fields of the shared params, then the inputs.
        mParams.clearChangeTypeLesseeParams();
        mView.resetView();
    }
}
