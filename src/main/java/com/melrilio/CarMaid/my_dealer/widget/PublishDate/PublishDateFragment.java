/*
 * Drives a date-range filter panel: it holds the title, show type, selected preset and begin/end
 * date strings, builds a PublishDateView from them and receives that view's callbacks. setInitData
 * is expected before the view is created, since onCreateView reads the fields it sets. A preset
 * picked in the view is turned into a range by PublishDateModel.getItemDate and reported at once.
 * Custom bounds come from a wheel date picker through DateClickListener, are kept in order, and
 * are reported only when sure is called. Results go out through PublishDateListener, and an empty
 * string means a bound is not set.
 */
package com.melrilio.CarMaid.my_dealer.widget.PublishDate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.DateDialogUtils;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.dialog.WheelDatePickerDialog;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

import java.util.Date;

public class PublishDateFragment extends BaseFragment implements
        PublishDateView.PublishDateViewInterface {
    private PublishDateModel.ShowType mShowType;
    private PublishDateModel.SelectItemType mSelectItemType;
    private String mBeginDate;
    private String mEndDate;
    private String mTitle;

    private PublishDateListener mPublishDateListener;

    private PublishDateView mView;
    private DrawerLayoutManager mDrawerLayoutManager;

    private DateClickListener mDateListener;

    /**
     * Receives the wheel picker's result for whichever bound showCalendar last set through
     * setFlag: 0 means the begin date, any other value the end date. One instance is reused across
     * pickers.
     */
    public class DateClickListener implements WheelDatePickerDialog.OnSureListener {
        private int flag;

        public void setFlag(int flag) {
            this.flag = flag;
        }

        @Override
        public void callback(String dateStr) {
            if (flag == 0) {
                //选择开始时间
                if (!EmptyUtil.isEmpty(dateStr)) {
                    // An empty other bound, or a pick strictly earlier than it, is taken as is.
                    // Otherwise the two are swapped so begin never follows end: with end on the
                    // 10th, picking the 15th as begin stores begin as the 10th and end as the
                    // 15th. A pick equal to end reaches the swap branch, which leaves both the
                    // same.
                    if (EmptyUtil.isEmpty(mEndDate) || compareDate(dateStr, mEndDate)) {
                        mView.setStartDate(dateStr);
                        mBeginDate = dateStr;
                    } else {
                        mBeginDate = mEndDate;
                        mEndDate = dateStr;
                        mView.setStartDate(mBeginDate);
                        mView.setEndDate(mEndDate);
                    }
                } else {
                    // An empty pick clears the bound and shows the placeholder text instead.
                    mBeginDate = "";
                    mView.setStartDate(getString(R.string.begin_date));
                }
            } else {
                if (!EmptyUtil.isEmpty(dateStr)) {
                    // Mirror of the begin-date case: a pick earlier than begin becomes the new
                    // begin, and the old begin moves to end.
                    if (EmptyUtil.isEmpty(mBeginDate) || compareDate(mBeginDate, dateStr)) {
                        mView.setEndDate(dateStr);
                        mEndDate = dateStr;
                    } else {
                        mEndDate = mBeginDate;
                        mBeginDate = dateStr;
                        mView.setStartDate(mBeginDate);
                        mView.setEndDate(mEndDate);
                    }
                } else {
                    mEndDate = "";
                    mView.setEndDate(getString(R.string.end_date));
                }
            }
            // Picking a custom bound drops whatever preset the view had marked.
            mView.clearCheckStatus();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing preset becomes NO_LIMIT without touching the dates; any other preset except
        // CUSTOM blanks the stored bounds so the custom fields start empty.
        if (mSelectItemType == null) {
            mSelectItemType = PublishDateModel.SelectItemType.NO_LIMIT;
        } else if (mSelectItemType != PublishDateModel.SelectItemType.CUSTOM) {
            //不是自定义日期 默认不显示
            mBeginDate = "";
            mEndDate = "";
        }
        mView = new PublishDateView(inflater, container, this);
        mView.initView(mTitle, mShowType, mSelectItemType, mBeginDate, mEndDate);
        return mView.getRootView();
    }

    @Override
    public void back() {
        if (mPublishDateListener != null) {
            mPublishDateListener.back();
        }
    }

    @Override
    public void showCalendar(int flag) {
        // Repeated taps are ignored, as judged by ClickUtil.isMultiClick, so each tap opens one
        // picker. The picker starts on the current value of the chosen bound, which may be empty.
        if (!ClickUtil.isMultiClick()) {
            if (mDateListener == null) {
                mDateListener = new DateClickListener();
            }
            mDateListener.setFlag(flag);
            String date;
            if (flag == 0) {
                //选择开始时间
                date = mBeginDate;
            } else {
                date = mEndDate;
            }
            DateDialogUtils.showWheelDatePickerDialog(getContext(), date, mDateListener);
        }
    }

    @Override
    public void itemSelect(PublishDateModel.SelectItemType itemType) {
        // Choosing a preset discards any custom bounds, both here and in the view, and reports the
        // preset's range at once; for NO_LIMIT and CUSTOM that range is two empty strings.
        String[] dates = PublishDateModel.getItemDate(itemType, mShowType);
        mBeginDate = "";
        mEndDate = "";
        mView.resetCustomDate();
        if (mPublishDateListener != null) {
            mPublishDateListener.selectDate(dates[0], dates[1], itemType);
        }
    }

    @Override
    public void sure() {
        // Nothing is reported while both bounds are empty; a single bound is copied to the other
        // so a one-day range is sent, and the result is always tagged CUSTOM.
        if (EmptyUtil.isEmpty(mBeginDate) && EmptyUtil.isEmpty(mEndDate)) {
            ToastUtil.show("请选择日期");
        } else {
            if (EmptyUtil.isEmpty(mBeginDate)) {
                mBeginDate = mEndDate;
            } else if (EmptyUtil.isEmpty(mEndDate)) {
                mEndDate = mBeginDate;
            }
            if (mPublishDateListener != null) {
                mPublishDateListener.selectDate(mBeginDate, mEndDate, PublishDateModel.SelectItemType.CUSTOM);
            }
        }
    }

    public void setInitData(String title, PublishDateModel.ShowType showType,
                            PublishDateModel.SelectItemType selectItemType, String publicdatebegin,
                            String publicdateend) {
        mTitle = title;
        mShowType = showType;
        mSelectItemType = selectItemType;
        mBeginDate = publicdatebegin;
        mEndDate = publicdateend;
    }

    /**
     * 比较日期大小
     *
     * @return 若beginDateStr在endDateStr之前, 返回true, 否则返回false
     */
    private boolean compareDate(String beginDateStr, String endDateStr) {
        // Equal dates give false because Date.before is strict.
        Date beginDate = DateUtils.getDateyyyyMMdd(beginDateStr);
        Date endDate = DateUtils.getDateyyyyMMdd(endDateStr);
        return beginDate.before(endDate);
    }

    public void setDrawerLayoutManager(DrawerLayoutManager drawerLayoutManager) {
        mDrawerLayoutManager = drawerLayoutManager;
    }

    public void setPublishDateListener(PublishDateListener publishDateListener) {
        mPublishDateListener = publishDateListener;
    }

    public interface PublishDateListener {
        void back();

        void selectDate(String beginDate, String endDate, PublishDateModel.SelectItemType selectItemType);
    }
}
