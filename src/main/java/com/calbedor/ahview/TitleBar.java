/*
 * Builds a fixed-height title bar entirely in code: a left group with a back button and a hidden
 * extra button, a centered single-line title, and a right group of three hidden buttons. Every
 * button is a TextView whose icon is a compound drawable and whose text comes from iconWord, the
 * string sharing the drawable's resource name. The public setters swap text or icons, show buttons
 * and attach click listeners, each guarded by a null check on its view. onMeasure pads the title
 * on the side of the narrower group so the title text stays centered across the whole bar.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBar extends RelativeLayout {
	private LinearLayout mLlLeft, mLlRight;
	private TextView mTvBack, mTvTitle, mTvLeft1, mTvRight1, mTvRight2, mTvRight3;
	/**
	 * Read from a dimension in the constructor before initView runs, because setFunctionKeysStyle
	 * applies it as the horizontal padding of every button.
	 */
	private int functionKeysPadding = 0;
	/**
	 * Sizes here are in dip, applied with COMPLEX_UNIT_DIP.
	 */
	private int mTitleTextSize = 18;
	private int mFunctionKeysTextSize = 15;
	private int mTitleTextColorResId = R.color.aColorGray1;
	private int mFunctionKeysTextColorResId = R.color.aColorBlue;
	private Context mContext;

	/**
	 * Last icon resource id passed to setRight1Icon; stays 0 until that call and is not cleared
	 * when setRight1 later swaps in text.
	 */
	private int mRight1Icon;
	private int mRight2Icon;

	public TitleBar(Context context) {
		// Delegates with null attributes, so XML-free construction follows the same setup path.
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// Bar height comes from a dimension resource and replaces any height given in layout
		// attributes.
		int height = mContext.getResources().getDimensionPixelOffset(R.dimen.title_height);
		functionKeysPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.title_btn_padding_vertical);
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
		setBackgroundResource(R.drawable.titlebar_bg);

		// Must follow the functionKeysPadding assignment, since every button built here copies
		// that padding.
		initView();
	}

	private void initView() {
		/************************* 左边布局 *************************/
		RelativeLayout.LayoutParams llleftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		llleftParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE); // 垂直居中
		llleftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE); // 左边停靠
		mLlLeft = new LinearLayout(mContext);
		// The title's LEFT_OF and RIGHT_OF rules refer to these ids, so both groups need them
		// before the bar is laid out.
		mLlLeft.setId(R.id.id_ll_left);
		mLlLeft.setLayoutParams(llleftParams);

		// 默认返回按钮
		mTvBack = new TextView(mContext);
		setFunctionKeysStyle(mTvBack);
		mTvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.navbar_return, 0, 0, 0);
		// With no string named like the icon, iconWord returns an empty string and the button
		// shows only its icon.
		mTvBack.setText(iconWord(mContext, R.drawable.navbar_return));
		// 默认返回后边隐藏按钮
		mTvLeft1 = new TextView(mContext);
		setFunctionKeysStyle(mTvLeft1);
		mTvLeft1.setVisibility(View.GONE);
		mLlLeft.addView(mTvBack);
		mLlLeft.addView(mTvLeft1);

		/************************* 中间布局 *************************/
		mTvTitle = new TextView(mContext);
		setTitleStyle(mTvTitle);

		/************************* 右边布局 *************************/
		RelativeLayout.LayoutParams llRightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		llRightParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE); // 垂直居中
		llRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE); // 右边停靠
		mLlRight = new LinearLayout(mContext);
		mLlRight.setId(R.id.id_ll_right);
		mLlRight.setLayoutParams(llRightParams);

		mTvRight1 = new TextView(mContext);
		setFunctionKeysStyle(mTvRight1);
		mTvRight1.setVisibility(View.GONE);
		mTvRight2 = new TextView(mContext);
		setFunctionKeysStyle(mTvRight2);
		mTvRight2.setVisibility(View.GONE);
		mTvRight3 = new TextView(mContext);
		setFunctionKeysStyle(mTvRight3);
		mTvRight3.setVisibility(View.GONE);
		mLlRight.addView(mTvRight1);
		mLlRight.addView(mTvRight2);
		mLlRight.addView(mTvRight3);

		// The title is added between the two groups, and its layout rules confine it to the space
		// they leave.
		addView(mLlLeft);
		addView(mTvTitle);
		addView(mLlRight);

	}

	/**
	 * The title is kept between the left and right groups and centered within them; the text is
	 * cut to one line and ends with an ellipsis when too long.
	 */
	private void setTitleStyle(TextView textView) {
		RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		tvTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE); // 水平居中
		tvTitleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE); //垂直中间
		tvTitleParams.addRule(RelativeLayout.LEFT_OF, R.id.id_ll_right); // 在id为id_ll_right的左边
		tvTitleParams.addRule(RelativeLayout.RIGHT_OF, R.id.id_ll_left); // 在id为id_ll_left的右边
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(tvTitleParams);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleTextSize);
		textView.setTextColor(ContextCompat.getColor(mContext, mTitleTextColorResId));
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.END);
	}

	/**
	 * 图标按钮的文字：与图标同名的字符串（values/icon_words.xml），没有则为空
	 */
	public static CharSequence iconWord(Context context, int resid) {
		// Looks up a string resource whose entry name equals the given resource's, e.g. the
		// drawable navbar_return is paired with the string navbar_return; getIdentifier returns 0
		// when no such string exists, which yields an empty string.
		int word = context.getResources().getIdentifier(
				context.getResources().getResourceEntryName(resid), "string", context.getPackageName());
		return word == 0 ? "" : context.getString(word);
	}

	private void setFunctionKeysStyle(TextView textView) {
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mFunctionKeysTextSize);
		textView.setTextColor(ContextCompat.getColor(mContext, mFunctionKeysTextColorResId));
		textView.setPadding(functionKeysPadding, 0, functionKeysPadding, 0);
		textView.setBackgroundResource(R.drawable.titlebar_tv_click_selector);
	}

	/**
	 * Measured widths of the left and right groups, refreshed on each measure pass.
	 */
	int llLeft_w = 0;
	int llright_w = 0;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent measure runs first so that both groups report real measured widths before
		// they are compared.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if ((null != mLlLeft) && (null != mLlRight) && (null != mTvTitle)) {
			llLeft_w = mLlLeft.getMeasuredWidth();
			llright_w = mLlRight.getMeasuredWidth();
			// Example: left group 120 px and right group 200 px give the title 80 px of left
			// padding, so its text centers as if both sides were 200 px wide; equal widths reset
			// the padding to zero.
			if (llright_w > llLeft_w) {
				mTvTitle.setPadding(llright_w - llLeft_w, 0, 0, 0);
			} else if (llright_w < llLeft_w){
				mTvTitle.setPadding(0, 0,llLeft_w - llright_w, 0);
			}else {
				mTvTitle.setPadding(0, 0, 0, 0);
			}
		}
	}

	/**
	 * 返回键显示隐藏
	 * 
	 * @param visibility
	 */
	public void setBackVisibility(int visibility) {
		if (null != mTvBack) {
			mTvBack.setVisibility(visibility);
		}
	}

	/**
	 * 返回键右边显示隐藏
	 * 
	 * @param visibility
	 */
	public void setLeft1Visibility(int visibility) {
		if (null != mTvLeft1) {
			mTvLeft1.setVisibility(visibility);
		}
	}

	/**
	 * 右边按钮显示隐藏
	 * 
	 * @param visibility
	 */
	public void setRight1Visibility(int visibility) {
		if (null != mTvRight1) {
			mTvRight1.setVisibility(visibility);
		}
	}

	/**
	 * 右边按钮显示隐藏
	 * 
	 * @param visibility
	 */
	public void setRight2Visibility(int visibility) {
		if (null != mTvRight2) {
			mTvRight2.setVisibility(visibility);
		}
	}

	/**
	 * 右边按钮显示隐藏
	 * 
	 * @param visibility
	 */
	public void setRight3Visibility(int visibility) {
		if (null != mTvRight3) {
			mTvRight3.setVisibility(visibility);
		}
	}

	/**
	 * 返回键文字
	 * 
	 * @param text
	 */
	public void setBackText(CharSequence text) {
		// Switching to text removes any icon and restores the standard button padding.
		if (null != mTvBack) {
			mTvBack.setText(text);
			mTvBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mTvBack.setPadding(functionKeysPadding, 0, functionKeysPadding, 0);
		}
	}

	/**
	 * 返回键图片
	 * 
	 * @param resourceId
	 */
	public void setBackResource(int resourceId) {
		// The icon sits to the left of the text, which comes from the string paired with the icon,
		// or is empty if there is none.
		if (null != mTvBack) {
			mTvBack.setText(iconWord(mContext, resourceId));
			mTvBack.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
			mTvBack.setPadding(functionKeysPadding, 0, functionKeysPadding, 0);
		}
	}

	/**
	 * 返回键文字
	 * 
	 * @param resid
	 */
	public void setBackText(int resid) {
		if (null != mTvBack) {
			mTvBack.setText(resid);
			mTvBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mTvBack.setPadding(functionKeysPadding, 0, functionKeysPadding, 0);
		}
	}

	/**
	 * 返回键点击事件
	 * 
	 * @param mBackOnClickListener
	 */
	public void setBackOnClickListener(View.OnClickListener mBackOnClickListener) {
		if (null != mTvBack) {
			mTvBack.setOnClickListener(mBackOnClickListener);
		}
	}

	/**
	 * 设置标题文本
	 * 
	 * @param text
	 */
	public void setTitleText(CharSequence text) {
		if (null != mTvTitle) {
			mTvTitle.setText(text);
		}
	}
	/**
	 * 设置标题文本
	 * 
	 * @param resid
	 */
	public void setTitleText(int resid) {
		if (null != mTvTitle) {
			mTvTitle.setText(resid);
		}
	}

	/**
	 * 返回键右边图片按钮
	 * 
	 * @param resid
	 * @param left1OnClickListener
	 */
	public void setLeft1Icon(int resid, OnClickListener left1OnClickListener) {
		// Makes the button visible; its icon is drawn on the left, while the right-side icon
		// setters place theirs on the right.
		if (null != mTvLeft1) {
			mTvLeft1.setVisibility(View.VISIBLE);
			mTvLeft1.setText(iconWord(mContext, resid));
			mTvLeft1.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
			mTvLeft1.setOnClickListener(left1OnClickListener);
		}
	}
	
	/**
	 * 返回键右边文字按钮
	 * 
	 * @param text
	 * @param left1OnClickListener
	 */
	public void setLeft1(CharSequence text, OnClickListener left1OnClickListener) {
		if (null != mTvLeft1) {
			mTvLeft1.setVisibility(View.VISIBLE);
			mTvLeft1.setText(text);
			mTvLeft1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mTvLeft1.setOnClickListener(left1OnClickListener);
		}
	}

	/**
	 * 右边图片按钮
	 * 
	 * @param resid
	 * @param right1OnClickListener
	 */
	public void setRight1Icon(int resid, OnClickListener right1OnClickListener) {
		if (null != mTvRight1) {
			mTvRight1.setVisibility(View.VISIBLE);
			mTvRight1.setText(iconWord(mContext, resid));
			// Recorded so getmRight1Icon can report which icon is currently assigned.
			mRight1Icon = resid;
			mTvRight1.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
			mTvRight1.setOnClickListener(right1OnClickListener);
		}
	}

	/**
	 * 右边文字按钮
	 * 
	 * @param text
	 * @param right1OnClickListener
	 */
	public void setRight1(CharSequence text, OnClickListener right1OnClickListener) {
		// Clears the icon drawable, but mRight1Icon keeps its earlier value.
		if (null != mTvRight1) {
			mTvRight1.setVisibility(View.VISIBLE);
			mTvRight1.setText(text);
			mTvRight1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mTvRight1.setOnClickListener(right1OnClickListener);
		}
	}
	
	/**
	 * 右2图片按钮
	 * 
	 * @param resid
	 * @param right2OnClickListener
	 */
	public void setRight2Icon(int resid, OnClickListener right2OnClickListener) {
		if (null != mTvRight2) {
			mTvRight2.setVisibility(View.VISIBLE);
			mTvRight2.setText(iconWord(mContext, resid));
			mRight2Icon = resid;
			mTvRight2.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
			mTvRight2.setOnClickListener(right2OnClickListener);
		}
	}

	/**
	 * 右2文字按钮
	 * 
	 * @param text
	 * @param right2OnClickListener
	 */
	public void setRight2(CharSequence text, OnClickListener right2OnClickListener) {
		if (null != mTvRight2) {
			mTvRight2.setVisibility(View.VISIBLE);
			mTvRight2.setText(text);
			mTvRight2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mTvRight2.setOnClickListener(right2OnClickListener);
		}
	}

	/**
	 * 右边3图片按钮
	 * 
	 * @param resid
	 * @param onClickListener
	 */
	public void setRight3Icon(int resid, OnClickListener onClickListener) {
		// Unlike the first two right buttons, this icon is not recorded in a field.
		if (null != mTvRight3) {
			mTvRight3.setVisibility(View.VISIBLE);
			mTvRight3.setText(iconWord(mContext, resid));
			mTvRight3.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
			mTvRight3.setOnClickListener(onClickListener);
		}
	}

	public TextView getRight1() {
		return mTvRight1;
	}

	public TextView getRight2() {
		return mTvRight2;
	}

	public TextView getTvTitle() {
		return mTvTitle;
	}

	public TextView getTvBack() {
		return mTvBack;
	}

	public TextView getLeft1() {
		return mTvLeft1;
	}

	/**
	 * Returns 0 if setRight1Icon has never been called.
	 */
	public int getmRight1Icon() {
		return mRight1Icon;
	}

	public int getmRight2Icon() {
		return mRight2Icon;
	}

	/**
	 * Rounds to nearest by adding 0.5 before truncating; 10 dp at density 1.5 gives 15.5, stored
	 * as 15.
	 */
	private int dip2px(float dpValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);

	}

	/**
	 * Inverse conversion with the same rounding; 45 px at density 3.0 gives 15.5, stored as 15.
	 */
	private int px2dip(float pxValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
