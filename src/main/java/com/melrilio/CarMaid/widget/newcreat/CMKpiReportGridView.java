/*
 * Shows a list of PerformanceIndicatorsInfo as a white grid with two cells per 60 dp row. Each
 * setData call rebuilds the whole grid: it clears the children and skips null entries. On every
 * other kept entry it opens a new row with a 2 dp divider under it. Each cell shows the completed
 * value, the expected value and the name.
 */
package com.melrilio.CarMaid.widget.newcreat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.work_beach.beannew.PerformanceIndicatorsInfo;

import java.util.List;

public class CMKpiReportGridView extends LinearLayout {
    private Context mContext;

    public CMKpiReportGridView(Context context) {
        super(context);
        initView(context);
    }

    public CMKpiReportGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    public void setData(List<PerformanceIndicatorsInfo> infos) {
        // The grid is cleared before the null check, so setData(null) leaves it empty.
        removeAllViews();
        if (infos == null) {
            return;
        }
        // Null until the first kept entry, which always opens a row because count is 0 at that
        // point.
        LinearLayout mLlView = null;
        // Counts only non-null entries, so a null in the list leaves no gap in a row.
        int count = 0;
        for (int i = 0; i < infos.size(); i++) {
            PerformanceIndicatorsInfo info = infos.get(i);
            if (info == null) {
                continue;
            }
            // 每两项一行，奇数项开始新的一行
            if (count++ % 2 == 0) {
                LayoutParams paramsLl = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(mContext, 60));
                mLlView = new LinearLayout(mContext);
                mLlView.setOrientation(HORIZONTAL);
                mLlView.setGravity(Gravity.CENTER_VERTICAL);
                mLlView.setLayoutParams(paramsLl);
                // The row is added before its divider, so in this vertical layout the divider sits
                // directly beneath the row.
                addView(mLlView);
                //添加分割线
                LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(mContext, 2));
                View view = new View(mContext);
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.spaceLineColor));
                view.setLayoutParams(lineParams);
                addView(view);
            }
            //添加单项部分
            LayoutParams paramsLl = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            // Width 0 with weight 1 splits the row evenly. A row holding only the last entry gives
            // that single cell the full width.
            paramsLl.weight = 1;
            LinearLayout mLlViewLeft = new LinearLayout(mContext);
            mLlViewLeft.setOrientation(HORIZONTAL);
            mLlViewLeft.setGravity(Gravity.CENTER_VERTICAL);
            mLlViewLeft.setLayoutParams(paramsLl);
            mLlView.addView(mLlViewLeft);
            // 添加分割线
            if (count % 2 == 1) {
                LayoutParams lineParams = new LayoutParams(CommonUtil.dip2px(mContext, 1), LayoutParams.MATCH_PARENT);
                View viewLine = new View(mContext);
                viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.spaceLineColor));
                viewLine.setLayoutParams(lineParams);
                mLlView.addView(viewLine);
            }
            //单项数据
            LayoutParams paramsTvCompleteNum = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsTvCompleteNum.setMargins(CommonUtil.dip2px(mContext, 38), 0, 0, 0);
            TextView mTvCompleteNum = new TextView(mContext);
            // Concatenating with "" turns the value into text, whatever its field type.
            mTvCompleteNum.setText(info.money + "");
            mTvCompleteNum.setTextColor(ContextCompat.getColor(mContext, R.color.aColorBlue));
            mTvCompleteNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_super_large));
            mTvCompleteNum.setLayoutParams(paramsTvCompleteNum);
            mLlViewLeft.addView(mTvCompleteNum);
            LayoutParams paramsTvExpectedNum = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsTvExpectedNum.setMargins(0, 0, CommonUtil.dip2px(mContext, 15), 0);
            TextView mTvExpectedNum = new TextView(mContext);
            // Shown after the completed value in smaller gray text, so values 30 and 50 read "30
            // /50".
            mTvExpectedNum.setText(" /" + info.expectedMoney);
            mTvExpectedNum.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
            mTvExpectedNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_small));
            mTvExpectedNum.setLayoutParams(paramsTvExpectedNum);
            mLlViewLeft.addView(mTvExpectedNum);
            LayoutParams paramsTvNumana = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TextView mTvNumana = new TextView(mContext);
            // The name follows on the same line, after the expected value.
            mTvNumana.setText(info.name + "");
            mTvNumana.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
            mTvNumana.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_small));
            mTvNumana.setLayoutParams(paramsTvNumana);
            mLlViewLeft.addView(mTvNumana);

        }
    }
}
