/*
 * Builds a white vertical panel with a title row above a horizontally scrolling strip of today's
 * KPI items. initView creates the title and an empty horizontal row inside a HorizontalScrollView,
 * and computes the gap between items once from the screen width. setData then rebuilds that row
 * from a list: each item stacks a blue value, an optional "/goal" suffix and a name. Clicking an
 * item hands its KpiTodayReportInfo to whatever listener is set at click time, so
 * setOnItemClickListener may be called before or after setData.
 */
package com.melrilio.CarMaid.widget.CMKpiTodayReport;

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

public class CMKpiTodayReportView extends LinearLayout {

	/**
	 * Width of each item in dp. The gap calculation assumes three of these fit across the screen.
	 */
	private static final int ITEM_WITH  = 90;

	private LinearLayout mParentLayout;
	private Context mContext;
	private OnItemClickListener mOnItemClickListener;
	private TextView mTvTitle;
	/**
	 * Horizontal gap in pixels, computed once in initView and reused by every setData call. For
	 * example, on a 1080px screen at density 3 each item is 270px, so 1080 - 810 = 270, and 270 /
	 * 4 = 67.5, truncated to 67.
	 */
	private int mItemSpce;

	public CMKpiTodayReportView(Context context) {
		super(context);
		initView(context);
	}

	public CMKpiTodayReportView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	/**
	 * Shared by both constructors. It creates mTvTitle and mParentLayout, so it must run before
	 * setData or setTitleText touch them.
	 */
	private void initView(Context context) {
		mContext = context;

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(
				ContextCompat.getColor(mContext, R.color.white));
		LinearLayout.LayoutParams lLParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(mContext, 40));
		// The title row is a fixed 40dp tall and is inset 15dp from the left edge.
		lLParams.setMargins(CommonUtil.dip2px(mContext, 15), 0, 0, 0);

		mTvTitle = new TextView(mContext);
		mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.a_font_large
				));
		mTvTitle.setTextColor(
				ContextCompat.getColor(mContext, R.color.colorGrayNormal));
		mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
		mTvTitle.setLayoutParams(lLParams);

		addView(mTvTitle);

		LinearLayout.LayoutParams lLParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The scroll view lets more than three items be swiped sideways, with its scroll bar and
		// fading edge turned off.
		HorizontalScrollView hsvLayout = new HorizontalScrollView(mContext);
		hsvLayout.setHorizontalScrollBarEnabled(false);
		hsvLayout.setHorizontalFadingEdgeEnabled(false);
		hsvLayout.setLayoutParams(lLParams1);
		addView(hsvLayout);

		FrameLayout.LayoutParams hvParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				CommonUtil.dip2px(mContext, 88));

		mParentLayout = new LinearLayout(mContext);
		mParentLayout.setOrientation(LinearLayout.HORIZONTAL);
		mParentLayout.setLayoutParams(hvParams);

		hsvLayout.addView(mParentLayout);

		// 三个条目平分屏幕宽度，剩余空间作为四个间距
		mItemSpce = (int) ((CommonUtil.getScreenWidth(mContext) - CommonUtil
				.dip2px(mContext, ITEM_WITH) * 3) / 4D);

	}

	/**
	 * 设置今日数据列表
	 * 
	 * @param list
	 *            今日数据列表
	 */
	public void setData(List<KpiTodayReportInfo> list) {

		// Clearing happens before the null check, so passing null empties the row. Items are
		// rebuilt from scratch on every call.
		mParentLayout.removeAllViews();

		if (list == null) {
			return;
		}

		for (int i = 0; i < list.size(); i++) {
			final KpiTodayReportInfo info = list.get(i);
			// A null entry is skipped but the index still advances, so the first-item left margin
			// is applied only when entry 0 is non-null.
			if (info == null) {
				continue;
			}

			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					CommonUtil.dip2px(mContext, ITEM_WITH),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			/**	=================调整第一个视图离左边的距离===================*/
			if (i == 0) {
				// Only the first item gets a left margin as well as a right one. With three items
				// this gives gap, item, gap, item, gap, item, gap across the screen.
				llParams.setMargins(mItemSpce, 0, mItemSpce, 0);
			} else {
				llParams.setMargins(0, 0, mItemSpce, 0);
			}
			LinearLayout lLItemLayout = new LinearLayout(mContext);
			lLItemLayout.setOrientation(LinearLayout.VERTICAL);
			lLItemLayout.setLayoutParams(llParams);
			mParentLayout.addView(lLItemLayout);

			/**	=================设置监听===================*/
			lLItemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener field is read when the click happens, not when the item is
					// built.
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(info);
					}
				}
			});

			/**	=================内容===================*/
			llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// This horizontal row holds the value, the separator and the optional goal side by
			// side, and the name goes below it.
			LinearLayout lLCountLayout = new LinearLayout(mContext);
			lLCountLayout.setOrientation(LinearLayout.HORIZONTAL);
			lLCountLayout.setLayoutParams(llParams);
			lLItemLayout.addView(lLCountLayout);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tvCompleteNum = new TextView(mContext);
			tvCompleteNum.setText(info.value);
			tvCompleteNum.setTextColor(
					ContextCompat.getColor(mContext, R.color.aColorBlue));
			tvCompleteNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimensionPixelSize(R.dimen.a_font_super_large
					));
			tvCompleteNum.setLayoutParams(params);
			lLCountLayout.addView(tvCompleteNum);

			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The separator starts with no text and only gets "/" when the goal is shown. With a
			// goal of "-1" it remains an empty view.
			TextView tvPartingLine = new TextView(mContext);
			tvPartingLine.setTextColor(
					ContextCompat.getColor(mContext, R.color.colorGrayNormal));
			tvPartingLine.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimensionPixelSize(R.dimen.a_font_small
					));
			tvPartingLine.setLayoutParams(params);
			lLCountLayout.addView(tvPartingLine);

			/**	=================如果goalvalue为－1，则不显示右侧的数据===================*/
			if (!"-1".equals(info.goalvalue)) {
				// A null goalvalue is not equal to "-1", so it is shown, and String.valueOf
				// renders it as the text "null".
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView tvExpectedNum = new TextView(mContext);
				tvExpectedNum.setText(String.valueOf(info.goalvalue));
				tvExpectedNum.setTextColor(
						ContextCompat.getColor(mContext, R.color.colorGrayNormal));
				tvExpectedNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(R.dimen.a_font_small
						));
				tvExpectedNum.setLayoutParams(params);
				lLCountLayout.addView(tvExpectedNum);
				tvPartingLine.setText("/");
			}

			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tvName = new TextView(mContext);
			tvName.setText(info.name);
			tvName.setTextColor(
					ContextCompat.getColor(mContext, R.color.colorGrayNormal));
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimensionPixelSize(R.dimen.a_font_normal
					));
			tvName.setLayoutParams(params);
			lLItemLayout.addView(tvName);

			// Centers the value row and the name horizontally within the fixed 90dp item width.
			lLItemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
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
		/**
		 * Receives the same info object that was in the list when setData built the clicked item.
		 */
		void onItemClick(KpiTodayReportInfo info);
	}
}
