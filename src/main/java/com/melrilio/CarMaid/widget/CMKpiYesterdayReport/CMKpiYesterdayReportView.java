/*
 * Builds a white vertical panel with a title row above a horizontally scrolling strip of
 * yesterday's KPI items, each a number in a 50dp gray circle with a name underneath. initView
 * creates the title and the empty row. setData fills the row with fixed-size items, and a click on
 * an item passes its KpiYesterdayReportInfo to the listener set at that moment. Item spacing is a
 * fixed 30dp rather than derived from the screen width.
 */
package com.melrilio.CarMaid.widget.CMKpiYesterdayReport;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.List;

public class CMKpiYesterdayReportView extends LinearLayout {

	private LinearLayout mParentLayout;
	private Context mContext;
	private OnItemClickListener mOnItemClickListener;
	private TextView mTvTitle;

	public CMKpiYesterdayReportView(Context context) {
		super(context);
		initView(context);
	}

	public CMKpiYesterdayReportView(Context context,
			@Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Shared by both constructors. It creates mTvTitle and mParentLayout, which setData and
	 * setTitleText rely on.
	 */
	private void initView(Context context) {
		mContext = context;

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(
				ContextCompat.getColor(mContext, R.color.white));

		LinearLayout.LayoutParams lLParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(mContext, 40));
		lLParams.setMargins(CommonUtil.dip2px(mContext, 15), 0, 0, 0);

		mTvTitle = new TextView(mContext);
		mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.a_font_large));
		mTvTitle
				.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayNormal));
		mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
		mTvTitle.setLayoutParams(lLParams);

		addView(mTvTitle);

		// The scroll view fills the panel's width, and the inner row is set to match the scroll
		// view.
		LinearLayout.LayoutParams lLParams1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		HorizontalScrollView hsvLayout = new HorizontalScrollView(mContext);
		hsvLayout.setHorizontalScrollBarEnabled(false);
		hsvLayout.setHorizontalFadingEdgeEnabled(false);
		hsvLayout.setLayoutParams(lLParams1);
		addView(hsvLayout);

		FrameLayout.LayoutParams hvParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		mParentLayout = new LinearLayout(mContext);
		mParentLayout.setOrientation(LinearLayout.HORIZONTAL);
		mParentLayout.setLayoutParams(hvParams);

		hsvLayout.addView(mParentLayout);
	}

	/**
	 * @param list
	 *            昨日客情
	 */
	public void setData(List<KpiYesterdayReportInfo> list) {
		// Null is rejected before clearing, so passing null leaves the previously shown items in
		// place, while an empty list clears them.
		if (list == null) {
			return;
		}
		mParentLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			final KpiYesterdayReportInfo info = list.get(i);
			// A null entry is skipped without shifting the index, so the extra left margin goes
			// only to a non-null entry 0.
			if (info == null) {
				continue;
			}

			/**	=================item布局===================*/
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					CommonUtil.dip2px(mContext, 70),
					CommonUtil.dip2px(mContext, 100));
			// Each item is 70dp wide and 100dp tall. The first item gets 30dp on both sides and
			// the rest get 30dp on the right, so n items span 30 + n*100 dp; for example, three
			// items take 330dp.
			if (i == 0) {
				llParams.setMargins(CommonUtil.dip2px(mContext, 30), 0, CommonUtil.dip2px(mContext, 30), 0);
			} else {
				llParams.setMargins(0, 0, CommonUtil.dip2px(mContext, 30), 0);
			}
			LinearLayout llLayout = new LinearLayout(mContext);
			llLayout.setOrientation(LinearLayout.VERTICAL);
			llLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			llLayout.setLayoutParams(llParams);
			mParentLayout.addView(llLayout);

			/**	=================监听===================*/
			llLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						// The listener is read at click time, so setOnItemClickListener may come
						// after setData.
						mOnItemClickListener.onItemClick(info);
					}
				}
			});

			/**	=================数值===================*/
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					CommonUtil.dip2px(mContext, 50), CommonUtil.dip2px(mContext, 50));
			// A fixed 50dp square with centered text keeps the circle background the same size
			// whatever the number.
			TextView tvNum = new TextView(mContext);
			tvNum.setGravity(Gravity.CENTER);
			// value is an int, so this always yields digits, and 0 when the field was never
			// assigned.
			tvNum.setText(String.valueOf(info.value));
			tvNum.setTextColor(
					ContextCompat.getColor(mContext, R.color.colorGrayNormal));
			tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimensionPixelSize(R.dimen.a_font_super_large
					));
			tvNum.setBackgroundResource(R.drawable.circle_gray_ligth_bg2);
			tvNum.setLayoutParams(params);
			llLayout.addView(tvNum);

			/**	=================描述===================*/
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// A 10dp top margin separates the name from the circle above it.
			params.setMargins(0, CommonUtil.dip2px(mContext, 10), 0, 0);
			TextView tvName = new TextView(mContext);
			tvName.setText(info.name);
			tvName.setTextColor(
					ContextCompat.getColor(mContext, R.color.colorGrayNormal));
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimensionPixelSize(R.dimen.a_font_normal
					));
			tvName.setLayoutParams(params);
			llLayout.addView(tvName);
		}
	}

	/**
	 * 设置标题显示信息
	 * @param val 标题值
	 */
	public void setTitleText(String val) {
		mTvTitle.setText(val);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	/**
	 * 条目点击监听
	 */
	public interface OnItemClickListener {
		void onItemClick(KpiYesterdayReportInfo info);
	}
}
