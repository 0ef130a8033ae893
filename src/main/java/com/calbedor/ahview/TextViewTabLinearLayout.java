/*
 * Builds a horizontal row of centered tab labels from string resource ids, each label carrying a
 * bottom underline drawable as wide as its text. createTv adds one clickable label per id and
 * records it in a map keyed by that id, which getTextViews hands to callers; setTextViewLine then
 * moves the selection by giving one label a full underline and shrinking the others' underlines to
 * zero width.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahview.utils.ScreenUtil;

import java.util.HashMap;

public class TextViewTabLinearLayout extends LinearLayout {
	
	/**
	 * Keyed by each title's string resource id; if an id repeats, the later label replaces the
	 * earlier one here while both stay in the layout.
	 */
	private HashMap<Integer, TextView> mTextViewHashMap = new HashMap<Integer, TextView>();

	private int[] mTitiles;
	private Context mContext;
	
	public TextViewTabLinearLayout(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public TextViewTabLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public TextViewTabLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	/**
	 * mContext must be assigned before createTv, which builds each label with it; init reads
	 * neither field, so running it first is harmless.
	 */
	public TextViewTabLinearLayout(Context context, int[] titles) {
		super(context);
		init();
		mTitiles = titles;
		mContext = context;
		createTv();
	}

	/**
	 * Appends labels after any already present; nothing is removed from the layout or the map
	 * first.
	 */
	public void addTextView(int[] titles) {
		mTitiles = titles;
		createTv();
	}

	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundColor(0xFFFFFFFF);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setGravity(Gravity.CENTER);
		setLayoutParams(params);
		setBackgroundResource(R.drawable.correlation_line_bottom);
	}

	private void createTv() {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		for (int index = 0; index < mTitiles.length; index++) {
			TextView mTitle = new TextView(mContext);
			mTitle.setGravity(Gravity.CENTER);
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mTitle.setText(mTitiles[index]);
			mTitle.setTextColor(getResources().getColorStateList(R.color.tab_tv_selector));
			mTitle.setClickable(true);
			mTitle.setPadding(ScreenUtil.dip2px(mContext,40), 5, ScreenUtil.dip2px(mContext,40), 0);
			mTitle.setCompoundDrawablePadding(5);
			mTitle.setLayoutParams(params);

			Drawable img_off = getResources().getDrawable(R.drawable.correlation_line_bottom_h);
			// The underline is as wide as the text's measured width in pixels; a title measuring
			// 60 px, for example, gets bounds 0,0,60,minHeight.
			img_off.setBounds(0, 0, (int) mTitle.getPaint().measureText(mTitle.getText().toString()), img_off.getMinimumHeight());
			mTitle.setCompoundDrawables(null, null, null, img_off);
			mTextViewHashMap.put(mTitiles[index], mTitle);
			addView(mTitle);
		}
	}

	public HashMap<Integer, TextView> getTextViews() {
		return mTextViewHashMap;
	}

	/**
	 * The other labels keep an underline of the same height but zero width, so they lose the line
	 * without changing their height.
	 */
	public void setTextViewLine(TextView tv, TextView ... textViews) {
		tv.setCompoundDrawables(null, null, null, null);
		Drawable img_off = mContext.getResources().getDrawable(R.drawable.correlation_line_bottom_h);
		img_off.setBounds(0, 0, (int) tv.getPaint().measureText(tv.getText().toString()), img_off.getMinimumHeight());
		tv.setCompoundDrawables(null, null, null, img_off);
		tv.setSelected(true);
		for (TextView textview : textViews) {
			textview.setSelected(false);
			Drawable img_off1 = mContext.getResources().getDrawable(R.drawable.correlation_line_bottom_h);
			img_off1.setBounds(0, 0, 0, img_off.getMinimumHeight());
			textview.setCompoundDrawables(null, null, null, img_off1);
		}
	}
}
