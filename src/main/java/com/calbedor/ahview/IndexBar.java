/*
 * Draws an array of titles as a vertical index strip, each in an equal slice of the height, and
 * lets the user pick one by touching or dragging along it. Touch handling turns the y position
 * into an array index and passes it to handleSelectedIndex. That method stores the index in
 * mSelectedIndex, tells the listener, and invalidates the view. onDraw then reads mSelectedIndex
 * to draw that one title larger, in the selected color, and moved left into a strip of width
 * mSelectedOffsetX. Nothing is drawn and no touch is consumed until setTitles has supplied a
 * non-empty array.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndexBar extends View {

    /* 右侧标题文字大小 */
    private float mTitleSize;
    /* 右侧选中标题文字大小 */
    private float mSelectedTitleSize;
    /* 选中标题是否在移动 */
    private boolean isActionMove;
    /* 右侧选中的标题所在数组下标 */
    private int mSelectedIndex = -1;
    /* 右侧显示的标题名称 */
    private String[] mTitles;
    /* 右侧标题间距 */
    private int mTitlePadding;
    /* 右侧普通标题文字颜色 */
    private int mTitleColor;
    /* 右侧选中标题文字颜色 */
    private int mTitleSelectedColor;
    /* 右侧选中标题偏移量 */
    private int mSelectedOffsetX;
    /* 画笔 */
    private Paint mPaint = new Paint();
    /* 标题被点击事件监听器 */
    private OnIndexClickListener mOnIndexClickListener;

    public IndexBar(Context context) {
        super(context);
        init();
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor after super, so getContext() is ready for dip2px. The selected
     * size defaults to twice the normal size. The setters only store values and do not request
     * layout or a redraw.
     */
    public void init() {
        setTitleColor(Color.BLACK);
        setTitleSelectedColor(Color.BLACK);
        setTitleSize(dip2px(14));
        setSelectedTitleSize(dip2px(14 * 2));
        setSelectedOffsetX(dip2px(50));
        setTitlePadding(dip2px(8));
    }

    /**
     * 获取标题被点击事件监听器
     *
     * @return OnIndexClickListener
     */
    public OnIndexClickListener getOnIndexClickListener() {
        return mOnIndexClickListener;
    }

    /**
     * 设置标题被点击事件监听器
     *
     * @param onIndexClickListener OnIndexClickListener
     */
    public void setOnIndexClickListener(OnIndexClickListener onIndexClickListener) {
        mOnIndexClickListener = onIndexClickListener;
    }

    /**
     * 被点击标题事件接口
     */
    public interface OnIndexClickListener {

        /***
         * 选中标题被改事件回调方法
         *
         * @param index    选中的标题所在数组下标
         * @param titleStr 选中的标题
         */
        void onIndexClick(int index, String titleStr);
    }

    /**
     * 获取右侧标题字母数组
     *
     * @return String[]
     */
    public String[] getTitles() {
        return mTitles;
    }

    /**
     * 设置右侧标题字母数组
     *
     * @param titles String[]
     */
    public void setTitles(String[] titles) {
        // A null array, or the array already held, is ignored. Editing the held array in place and
        // passing it again therefore triggers nothing. requestLayout is needed because the
        // wrap-content height depends on the title count.
        if (titles == null || titles == mTitles) return;
        mTitles = titles;
        requestLayout();
        invalidate();
    }

    /**
     * 设置右侧普通标题文字颜色
     *
     * @param color int
     */
    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    /**
     * 设置右侧选中标题文字颜色
     *
     * @param titleSelectedColor int
     */
    public void setTitleSelectedColor(int titleSelectedColor) {
        mTitleSelectedColor = titleSelectedColor;
    }

    /**
     * 设置右侧普通标题文字大小
     *
     * @param titleSize float
     */
    public void setTitleSize(float titleSize) {
        mTitleSize = titleSize;
    }

    /**
     * 设置右侧选中标题文字大小
     *
     * @param selectedTitleSize float
     */
    public void setSelectedTitleSize(float selectedTitleSize) {
        mSelectedTitleSize = selectedTitleSize;
    }

    /**
     * 设置标题间隔
     *
     * @param titlePadding int
     */
    public void setTitlePadding(int titlePadding) {
        mTitlePadding = titlePadding;
    }

    /**
     * 设置右侧选中标题文字偏移量
     *
     * @param selectedOffsetX int
     */
    public void setSelectedOffsetX(int selectedOffsetX) {
        mSelectedOffsetX = selectedOffsetX;
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 14dp
     * at density 2.75 gives 38.5 + 0.5, which becomes 39.
     */
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @SuppressWarnings("unused")
    public int px2dip(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取实际展示高度：控件高度 - 上内边距 - 下内边距
     *
     * @return 实际高度
     */
    private int getAvailableHeight() {
        return getHeight() - (getPaddingTop() + getPaddingBottom());
    }

    /**
     * 获取实际展示宽度：控件宽度 - 左内边距 - 右内边距 - 选中标题偏移量
     *
     * @return 实际宽度
     */
    private int getAvailableWidth() {
        // Leaves out mSelectedOffsetX because that strip on the left is reserved for the selected
        // title to slide into.
        return getWidth() - (getPaddingLeft() + getPaddingRight()) - mSelectedOffsetX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTitles == null || mTitles.length == 0) return;
        int availableWidth = getAvailableWidth();
        int availableHeight = getAvailableHeight();

        int width = getWidth();
        int count = mTitles.length;
        // Integer division, so any leftover pixels stay unused at the bottom. For example, 265px
        // of height with 26 titles gives 10px cells and 5px spare.
        int cellHeight = availableHeight / count;
        mPaint.setColor(mTitleColor);
        mPaint.setTextSize(mTitleSize);
        mPaint.setFakeBoldText(true);
        mPaint.setAntiAlias(true);
        // 文字移动方向x
        int offsetX;
        // 文字坐标x
        float x;
        // 文字坐标y
        float y;
        // 文字数据宽度
        float textWidth;
        // For each title, x centres it in the area right of the offset strip, and y is its
        // baseline at the bottom of cell i. For the selected title, the offset cancels both the
        // centring and the strip width. Its left edge then lands at paddingLeft + paddingRight.
        // Example with no padding: width 200, offset 100, text width 20 gives x = 100 + 40 = 140
        // and offsetX = -140, so x = 0. textWidth is measured at the normal size.
        for (int i = 0; i < count; i++) {
            // 标题
            String title = mTitles[i];
            // 标题文字宽度
            textWidth = mPaint.measureText(title);
            // 文字移动方向x
            offsetX = 0;
            // 文字坐标x
            x = width - availableWidth + (int) (availableWidth - textWidth) / 2;
            // 文字坐标y
            y = getPaddingTop() + cellHeight * i + cellHeight;
            // 如果是选中状态则修改标题大小文字颜色，并把文字通过偏移量向左移动
            if (i == mSelectedIndex) {
                // 文字移动方向x：默认为负数就是向左边移动
                offsetX = -(mSelectedOffsetX + (int) (availableWidth - textWidth) / 2);
                // One Paint is shared by the whole loop, so the selected style is applied just
                // before this title's drawText.
                mPaint.setColor(mTitleSelectedColor);
                mPaint.setTextSize(mSelectedTitleSize);
            }
            // 重新绘制指定坐标位置的文字
            canvas.drawText(title, x + offsetX, y, mPaint);
            // 如果是选中状态则重置标题大小颜色设置，修复draw方法重用导致标题大小和颜色一直是选中状态
            if (i == mSelectedIndex) {
                // Restores the normal style so the titles after the selected one are not drawn
                // large and in the selected color.
                mPaint.setColor(mTitleColor);
                mPaint.setTextSize(mTitleSize);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width, height;

        // When the width is not exact, it is the offset strip, both paddings, the text size taken
        // as one glyph's width, and mTitlePadding on each side. At density 1 with the defaults
        // that is 50 + 14 + 16 = 80px plus padding.
        if (widthMode == MeasureSpec.EXACTLY) {
            // 精确模式
            width = widthSize;
        } else {
            // 非精确模式：选中标题偏移量 + 左右内边距 + 标题文字大小 + 间隔尺寸 * 2
            width = mSelectedOffsetX + getPaddingLeft() + (int) mTitleSize + mTitlePadding * 2 + getPaddingRight();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            // 精确模式
            height = heightSize;
        } else {
            // 非精确模式：根据标题长度计算高度
            height = getPaddingTop() + getPaddingBottom();
            // Each title is given exactly the text size in height; mTitlePadding is not added
            // vertically.
            if (mTitles != null && mTitles.length > 0) height += mTitles.length * (int) mTitleSize;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false with no titles lets touches go to other views.
        if (mTitles == null || mTitles.length == 0) return false;
        float x = event.getX();
        float y = event.getY();
        // Touches in the top or bottom padding clear the selection and are declined. So are
        // touches inside the left offset strip, unless the previous event was a move. That lets a
        // drag continue over the enlarged title.
        if (y <= getPaddingTop() || y >= getHeight() - getPaddingBottom() || (!isActionMove && x < mSelectedOffsetX)) {
            handleSelectedIndex(-1);
            return false;
        }
        y -= getPaddingTop();
        int action = event.getAction();
        // The index is the touch's share of the available height times the title count. For
        // example, y = 130 of 260 with 26 titles gives 13. The bounds check above keeps the share
        // below 1, so the index never reaches the title count.
        int selectedIndex = (int) (y / getAvailableHeight() * mTitles.length);
        isActionMove = action == MotionEvent.ACTION_MOVE;
        // Actions other than down, move and up change nothing but are still consumed.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handleSelectedIndex(selectedIndex);
                break;

            case MotionEvent.ACTION_UP:
                handleSelectedIndex(-1);
                break;
        }
        return true;
    }

    /**
     * 处理选中的标题
     *
     * @param selectedIndex 选中的标题所在数组下标
     */
    private void handleSelectedIndex(int selectedIndex) {
        // Repeating the same index does nothing, so the listener fires once per new cell. An index
        // of -1 clears the selection without a callback.
        if (mSelectedIndex == selectedIndex) return;
        if (selectedIndex >= 0 && selectedIndex < mTitles.length && mOnIndexClickListener != null)
            mOnIndexClickListener.onIndexClick(selectedIndex, mTitles[selectedIndex]);
        mSelectedIndex = selectedIndex;
        invalidate();
    }
}
