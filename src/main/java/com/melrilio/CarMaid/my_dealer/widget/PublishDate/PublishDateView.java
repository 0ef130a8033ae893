/*
 * Date filter panel with one-choice quick date rows, begin and end fields for a custom range, and
 * a confirm button. ShowType decides which quick choices appear. The five-argument initView
 * rebuilds the rows on each call and checks the row that matches the current selection. The
 * controller is told about row taps, calendar requests and confirm. It writes chosen dates back
 * with setStartDate and setEndDate.
 */
package com.melrilio.CarMaid.my_dealer.widget.PublishDate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahview.TitleBar;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel.SelectItemType;
import com.melrilio.CarMaid.my_dealer.widget.PublishDate.PublishDateModel.ShowType;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑日期选择：快捷日期单选 + 自定义起止日期
 */
public class PublishDateView extends BaseView {

    //车源列表
    private static final SelectItemType[] CAR_LIST_ITEMS = {SelectItemType.NO_LIMIT, SelectItemType.TODAY,
            SelectItemType.YESTERDAY, SelectItemType.RECENT_WEEK, SelectItemType.RECENT_MONTH};
    //创建时间等已发生的日期
    private static final SelectItemType[] CREATE_DATE_ITEMS = {SelectItemType.NO_LIMIT, SelectItemType.TODAY,
            SelectItemType.YESTERDAY, SelectItemType.THIS_WEEK, SelectItemType.LAST_WEEK, SelectItemType.THIS_MONTH,
            SelectItemType.LAST_MONTH, SelectItemType.THIS_SEASON, SelectItemType.LAST_SEASON, SelectItemType.THIS_YEAR,
            SelectItemType.LAST_YEAR};
    //合同到期时间，最近一周/一个月向后计算
    private static final SelectItemType[] EFFECT_DATE_ITEMS = {SelectItemType.NO_LIMIT, SelectItemType.TODAY,
            SelectItemType.RECENT_WEEK, SelectItemType.RECENT_MONTH, SelectItemType.THIS_WEEK, SelectItemType.THIS_MONTH,
            SelectItemType.THIS_SEASON, SelectItemType.THIS_YEAR};
    //筛选
    private static final SelectItemType[] FILTER_DATE_ITEMS = {SelectItemType.NO_LIMIT, SelectItemType.TODAY,
            SelectItemType.YESTERDAY, SelectItemType.YESTERDAY_BEFORE, SelectItemType.THIS_WEEK, SelectItemType.LAST_WEEK,
            SelectItemType.THIS_MONTH, SelectItemType.LAST_MONTH, SelectItemType.THIS_SEASON, SelectItemType.LAST_SEASON,
            SelectItemType.THIS_YEAR, SelectItemType.LAST_YEAR};

    private final PublishDateViewInterface mController;

    @FindView(R.id.titlebar)
    private TitleBar mTitleBar;
    @FindView(R.id.ll_date_items)
    private LinearLayout mItemsLayout;
    @FindView(value = R.id.tv_begin_date, click = "onBeginDateClick")
    private TextView mBeginDateTv;
    @FindView(value = R.id.tv_end_date, click = "onEndDateClick")
    private TextView mEndDateTv;
    @FindView(value = R.id.tv_sure, click = "onSureClick")
    private TextView mSureTv;

    /**
     * Holds one CheckBox per built row, in row order. It is emptied and refilled on each setup, so
     * clearCheckStatus only touches the current rows.
     */
    private final List<CheckBox> mItemChecks = new ArrayList<>();

    public PublishDateView(LayoutInflater inflater, ViewGroup body, PublishDateViewInterface controller) {
        super(inflater, body, R.layout.fragment_publish_date);
        mController = controller;
    }

    @Override
    public void initView() {
        mTitleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    public void initView(String title, ShowType showType, SelectItemType selectItemType, String beginDate, String endDate) {
        // Runs the base setup first so the back button is wired before the content is built.
        initView();
        mTitleBar.setTitleText(title);
        // Removing old rows and checkboxes makes repeated setup calls safe, for example switching
        // from the 5-row car list set to the 12-row filter set.
        mItemsLayout.removeAllViews();
        mItemChecks.clear();
        for (final SelectItemType itemType : getItemTypes(showType)) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.new_filter_selector_item, mItemsLayout, false);
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(itemType.getName());
            final CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb);
            // Only the row equal to the passed type starts checked. CUSTOM appears in none of the
            // four arrays, so with a custom range no row is checked.
            checkBox.setChecked(itemType == selectItemType);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecks every row, checks the tapped one, then tells the controller which
                    // type was picked.
                    clearCheckStatus();
                    checkBox.setChecked(true);
                    if (mController != null) {
                        mController.itemSelect(itemType);
                    }
                }
            });
            mItemChecks.add(checkBox);
            mItemsLayout.addView(itemView);
        }
        // For a custom range, each field shows its saved date, or the begin/end hint when that
        // date is empty. Any other selection resets both fields to the hints.
        if (selectItemType == SelectItemType.CUSTOM) {
            setStartDate(EmptyUtil.isEmpty(beginDate) ? mContext.getString(R.string.begin_date) : beginDate);
            setEndDate(EmptyUtil.isEmpty(endDate) ? mContext.getString(R.string.end_date) : endDate);
        } else {
            resetCustomDate();
        }
    }

    private SelectItemType[] getItemTypes(ShowType showType) {
        // The null check comes first because switching on a null enum throws NullPointerException.
        // Null gets the same full filter set as the default case.
        if (showType == null) {
            return FILTER_DATE_ITEMS;
        }
        switch (showType) {
            case CAT_LIST:
                return CAR_LIST_ITEMS;
            case CONTRACT_CREATE_DATE:
                return CREATE_DATE_ITEMS;
            case CONTRACT_EFFECT_DATE:
                return EFFECT_DATE_ITEMS;
            default:
                return FILTER_DATE_ITEMS;
        }
    }

    public void setStartDate(String date) {
        mBeginDateTv.setText(date);
    }

    public void setEndDate(String date) {
        mEndDateTv.setText(date);
    }

    /**
     * 取消快捷日期的选中（选择了自定义日期）
     */
    public void clearCheckStatus() {
        for (CheckBox checkBox : mItemChecks) {
            checkBox.setChecked(false);
        }
    }

    /**
     * 自定义日期恢复为提示文字
     */
    public void resetCustomDate() {
        mBeginDateTv.setText(R.string.begin_date);
        mEndDateTv.setText(R.string.end_date);
    }

    private void onBeginDateClick(View v) {
        if (mController != null) {
            // Flag 0 asks for the begin date and 1 for the end date, as showCalendar documents.
            mController.showCalendar(0);
        }
    }

    private void onEndDateClick(View v) {
        if (mController != null) {
            mController.showCalendar(1);
        }
    }

    private void onSureClick(View v) {
        if (mController != null) {
            mController.sure();
        }
    }

    public interface PublishDateViewInterface {
        void back();

        /**
         * @param flag 0选择开始日期 1选择结束日期
         */
        void showCalendar(int flag);

        void itemSelect(SelectItemType itemType);

        //确定自定义日期
        void sure();
    }
}
