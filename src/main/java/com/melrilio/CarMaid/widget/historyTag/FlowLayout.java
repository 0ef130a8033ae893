/*
 * Lays out short text tags left to right, wrapping to a new row when the next tag would not fit,
 * and reports which tag text the user tapped. onMeasure and onLayout each walk the visible
 * children with the same running line width and height, separated by itemCellSpacing and
 * itemRowSpacing. onLayout also records how many children landed on each row in lineNumList.
 * setLimitLines then uses those counts to keep only the first rows, so it needs a completed layout
 * pass first. Tags come from addFlowTag, which styles a TextView from the current ItemStyle.
 */
package com.melrilio.CarMaid.widget.historyTag;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup implements View.OnClickListener {
    private static final String TAG = "FlowLayout";

    /**
     * Number of visible children placed on each row during the last onLayout, in row order;
     * setLimitLines reads it to know where rows end.
     */
    List<Integer> lineNumList = new ArrayList<>();
    private OnTagClickListener mListener;
    private Context mContext;
    /**
     * Inner vertical padding of each tag TextView in pixels; paddingRL below is the horizontal
     * counterpart.
     */
    private int paddingTB;

    private ItemStyle mItemStyle;

    //左右两格间距距离
    private int itemCellSpacing;
    //上下两格间距距离
    private int itemRowSpacing;

    //水平距离
    private int paddingRL;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FlowLayout(Context context, AttributeSet attrs, int defStyle, int res) {
        super(context, attrs, defStyle, res);
        initView(context);
    }

    /**
     * Converts the fixed dp sizes to pixels once, so measure and layout work in pixels only.
     */
    private void initView(Context context) {
        this.mContext = context;
        mItemStyle = new ItemStyle(context);
        paddingTB = CommonUtil.dip2px(context, 5);
        paddingRL = CommonUtil.dip2px(context, 14);
        itemCellSpacing = CommonUtil.dip2px(context, 7);
        itemRowSpacing = CommonUtil.dip2px(context, 7);
    }

    public ItemStyle getItemStyle() {
        return mItemStyle;
    }

    public void setItemStyle(ItemStyle itemStyle) {
        this.mItemStyle = itemStyle;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    /**
     * Converts incoming params to MarginLayoutParams, so the margin casts and reads in onMeasure
     * and onLayout have margins to use.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call gives a measured size up front; setMeasuredDimension at the end replaces
        // it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        LogUtil.i(TAG, sizeWidth + "," + sizeHeight);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        // Rows are filled against the width left after horizontal padding.
        int contentWidth = sizeWidth - paddingLeft - paddingRight;

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            //完成了每个子View的测量尺码
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured with this view's own specs, so a tag may be as wide as the
            // whole parent space.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 测量出来自己的宽度和高度
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            //child的实际使用的宽度 = child的测量的宽度 + leftmargin + rightmargin
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps when the tag, margins included, would overflow; e.g. contentWidth 300, 100px
            // tags and 7px spacing: line widths run 107, 214, then 214+100=314>300 wraps the third
            // tag.
            if (lineWidth + childWidth > contentWidth) {
                // The finished row's width counts toward the widest row, and its tallest child
                // plus row spacing is added to the height.
                width = Math.max(width, lineWidth);
                height += itemRowSpacing + lineHeight;

                lineWidth = 0;
                lineHeight = 0;
                LogUtil.i(TAG, "height : " + height);
            }

            // The trailing cell spacing stays in lineWidth, so a row's width includes one spacing
            // after its last tag.
            lineWidth = lineWidth + childWidth + itemCellSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
            LogUtil.i(TAG, "lineWidth : " + lineWidth + ", lineHeight : " + lineHeight);
            LogUtil.i(TAG, "i : " + i);
            //最后一个，直接处理
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height = height + lineHeight + paddingTop + paddingBottom;
                LogUtil.i(TAG, "height end : " + height);
            }
        }
        // wrap_content
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                : width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight
                : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Row counts are rebuilt on every layout pass, so setLimitLines sees only the latest
        // arrangement.
        lineNumList.clear();
        // Unlike onMeasure, the limit is the full width, and lineWidth starts at both paddings to
        // compensate.
        int maxWidth = r - l;
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        int lineWidth = 0;
        int lineHeight = 0;

        int mPaddingLeft = getPaddingLeft();
        int mPaddingRight = getPaddingRight();
        int mPaddingTop = getPaddingTop();

        lineWidth += mPaddingLeft;
        lineWidth += mPaddingRight;

        int itemSize = 0;
        lineNumList.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;

            int childW = 0;
            int childH = 0;

            int childMeasuredWidth = child.getMeasuredWidth();
            int childMeasuredHeight = child.getMeasuredHeight();

            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

            // Without margin params the child sits at the cursor with no margin offsets.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
                childW = lp.leftMargin + lp.rightMargin;
                childH = lp.topMargin + lp.bottomMargin;

                left = childLeft + lp.leftMargin;
                top = childTop + lp.topMargin;
                right = childLeft + lp.leftMargin + childMeasuredWidth;
                bottom = childTop + lp.topMargin + childMeasuredHeight;
            } else {
                left = childLeft;
                top = childTop;
                right = childLeft + childMeasuredWidth;
                bottom = childTop + childMeasuredHeight;
            }

            childW += childMeasuredWidth;
            childW += itemCellSpacing;

            childH += childMeasuredHeight;

            // The current tag's trailing spacing is subtracted so a tag may end flush with the
            // edge; e.g. width 330, paddings 12+12, 100px tags, spacing 7: starting at 24, checks
            // give 124, 231, then 338>330 wraps the third.
            if (lineWidth + childW - itemCellSpacing > maxWidth) { //需要换行
                // The row just finished is closed with its child count before the cursor moves
                // down.
                lineNumList.add(itemSize);

                itemSize = 0;

                // The next row starts below the tallest child of the finished row plus row
                // spacing.
                childTop += itemRowSpacing + lineHeight;

                childLeft = mPaddingLeft;
                lineWidth = mPaddingLeft + mPaddingRight;

                lineHeight = 0;
                // The rectangle computed before the wrap used the old row's position, so it is
                // recomputed from the new cursor.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) layoutParams;

                    left = childLeft + mp.leftMargin;
                    top = childTop + mp.topMargin;
                    right = childLeft + mp.leftMargin + childMeasuredWidth;
                    bottom = childTop + mp.topMargin + childMeasuredHeight;
                } else {
                    left = childLeft;
                    top = childTop;
                    right = childLeft + childMeasuredWidth;
                    bottom = childTop + childMeasuredHeight;
                }
            }

            child.layout(left, top, right, bottom);
            itemSize++;
            lineHeight = Math.max(childH, lineHeight);

            lineWidth += childW;
            childLeft += childW;
        }

        // Closes the last row. With no visible children this still records a single row of 0.
        lineNumList.add(itemSize);
    }

    /**
     * Keeps the children in the first limitNum rows and removes the rest, using counts from the
     * last layout. A limit above the recorded row count does nothing. A limit of 0 or below
     * removes every child. Removing and re-adding the views requests a new layout.
     */
    public void setLimitLines(int limitNum) {
        if (limitNum > lineNumList.size()) {
            return;
        }

        //得到实际要显示的Item数目
        int limitNumTotal = 0;
        for (int i = 0; i < limitNum; i++) {
            limitNumTotal += lineNumList.get(i);
        }

        List<View> viewList = new ArrayList<>();

        // Row counts cover visible children only, while getChildAt indexes all children in order.
        for (int i = 0; i < limitNumTotal; i++) {
            viewList.add(getChildAt(i));
        }

        removeAllViews();

        for (View child : viewList) {
            addView(child);
        }
    }

    /**
     * Null or empty text is ignored. Each tag gets WRAP_CONTENT params with zero margins, so
     * onMeasure's cast to MarginLayoutParams holds.
     */
    public void addFlowTag(String text) {
        if (text == null || text.length() == 0) {
            return;
        }

        int width;
        width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height;
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(new ViewGroup.LayoutParams(width, height));
        TextView tvTag = createItemView(text);
        addView(tvTag, marginLayoutParams);
    }

    /**
     * Reads mItemStyle at creation, so style changes affect only tags added afterward.
     */
    private TextView createItemView(String text) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setOnClickListener(this);
        // A color state list, when set, takes precedence over the single text color.
        if (mItemStyle.getColorStateList() != null) {
            textView.setTextColor(mItemStyle.getColorStateList());
        } else {
            textView.setTextColor(mItemStyle.getTextColor());
        }

        // The size is applied as raw pixels, matching the pixel value ItemStyle stores.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemStyle.getTextSize());
        textView.setBackgroundResource(mItemStyle.getBackgroundResource());
        textView.setPadding(paddingRL, paddingTB, paddingRL, paddingTB);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(this);

        // -1 is the "no fixed height" marker set in ItemStyle's constructor; the tag then wraps
        // its content.
        if (mItemStyle.getHeight() != -1) {
            textView.setHeight(mItemStyle.getHeight());
        }
        return textView;
    }

    @Override
    public void onClick(View view) {
        // Reports the text of the tapped tag. Taps are dropped when no listener is set.
        if (mListener == null || !(view instanceof TextView)) {
            return;
        }
        mListener.onTagClick(((TextView) view).getText().toString());
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    /**
     * Appearance settings applied to each new tag: background drawable, text size in pixels, text
     * color or color state list, and an optional fixed height.
     */
    public static class ItemStyle {

        private Context mContext;
        private int BackgroundResource;
        private int height;
        private float TextSize;
        private int TextColor;
        private ColorStateList ColorStateList;
        private Resources res;

        public ItemStyle(Context context) {
            mContext = context;
            res = context.getResources();
            BackgroundResource = R.drawable.keywork_item_select;
            TextSize = res.getDimensionPixelSize(R.dimen.font_size_1);
            TextColor = res.getColor(R.color.colorGrayLight);
            // -1 means no fixed height; createItemView checks for this value.
            height = -1;
            ColorStateList = null;
        }

        public int getBackgroundResource() {
            return BackgroundResource;
        }

        public void setBackgroundResource(int backgroundResource) {
            BackgroundResource = backgroundResource;
        }

        public int getHeight() {
            return height;
        }

        /**
         * Takes dp and stores pixels, so getHeight returns a pixel value.
         */
        public void setHeight(int height) {
            this.height = CommonUtil.dip2px(mContext, height);
        }

        public float getTextSize() {
            return TextSize;
        }

        /**
         * Expects pixels, like the default read with getDimensionPixelSize.
         */
        public void setTextSize(float textSize) {
            TextSize = textSize;
        }

        public int getTextColor() {
            return TextColor;
        }

        public void setTextColor(int textColor) {
            TextColor = textColor;
        }

        /**
         * Sets the state list that createItemView prefers over the single color.
         */
        public void setTextColor(ColorStateList colorStateList) {
            ColorStateList = colorStateList;
        }

        public ColorStateList getColorStateList() {
            return ColorStateList;
        }
    }
}
