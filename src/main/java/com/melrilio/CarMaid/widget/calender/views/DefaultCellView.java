/*
 * Default cell that shows the day number in a centered 15sp TextView filling the cell. Days
 * outside the current month use a different gray resource, and the background is reset on each
 * bind.
 */
package com.melrilio.CarMaid.widget.calender.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.widget.calender.data.DayData;

public class DefaultCellView extends BaseCellView {
    private TextView mTextView;

    public DefaultCellView(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setDisplayText(DayData dayData) {
        mTextView.setText(String.valueOf(dayData.getDate().getDay()));
        // 不属于当前月的日子置灰
        setDisplayTextColor(getResources().getColor(dayData.isEnable() ? R.color.aColorGray1 : R.color.aColorGray4));
        // Clearing the background removes any highlight that an earlier binding left on this
        // reused cell.
        setBackgroundDrawable(null);
    }

    @Override
    public void setDisplayTextColor(int color) {
        mTextView.setTextColor(color);
    }
}
