/*
 * Vertical title bar made of a weighted RelativeLayout row above a 1dp bottom line; the row holds
 * a centered title plus left and right horizontal containers. With the two-argument constructor,
 * getAttribute reads the XML attributes and initView applies them. The one-argument constructor
 * skips that read and leaves the fields at their defaults. Left and right items are appended
 * through the add*Function methods, which share addImageFunction for drawable buttons and
 * addTextFunction for text or glyph buttons. Items are removed only in bulk, through
 * clearLeftContent and clearRightContent.
 */
package com.melrilio.CarMaid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahview.TitleBar;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;

/**
 * 顶部Bar
 *
 */
public class TopBar extends LinearLayout {

    private Context mContext;

    /**
     * 左右两侧的容器布局
     */
    private LinearLayout mLeft_ll, mRight_ll;

    /**
     * title
     */
    private TextView titleTv;

    /**
     * Read when the back button is clicked, not when it is created, so it can be set after
     * construction or replaced later.
     */
    private View.OnClickListener mBackListener;

    /**
     * Filled only by getAttribute. With the one-argument constructor they stay 0, null and false,
     * so initView sets no title or size, hides the bottom line and adds no back button.
     */
    private int mTitleSize;
    private String mTitle;
    private boolean mNeedBack;
    private boolean mNeedBottomLine;
    private TextView mBottomLineTv;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, because initView applies them.
        getAttribute(context, attrs);
        initView(context);
    }

    private void getAttribute(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TopBar);
        // Defaults: title size from a_font_large_1, with the back button and bottom line both on.
        mTitleSize = typedArray.getDimensionPixelSize(R.styleable.TopBar_topBarTitleSize,
                context.getResources().getDimensionPixelSize(R.dimen.a_font_large_1));
        mTitle = typedArray.getString(R.styleable.TopBar_topBarTitle);
        mNeedBack = typedArray.getBoolean(R.styleable.TopBar_needBack, true);
        mNeedBottomLine=typedArray.getBoolean(R.styleable.TopBar_needBottomLine,true);
        // Values are already copied into fields, so the TypedArray can be returned to the
        // framework here.
        typedArray.recycle();
    }

    public TopBar(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;

        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.colorBg));

        // Height 0 with weight 1 gives the content row all the height left after the fixed 1dp
        // bottom line.
        LinearLayout.LayoutParams parentParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1);
        RelativeLayout layout = new RelativeLayout(context);

        layout.setLayoutParams(parentParam);

        addView(layout);

        // title

        titleTv = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered in the whole row, however wide the left and right containers grow.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTv.setLayoutParams(params);
        layout.addView(titleTv);

        mLeft_ll = new LinearLayout(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mLeft_ll.setLayoutParams(params2);
        mLeft_ll.setOrientation(HORIZONTAL);

        layout.addView(mLeft_ll);
        mRight_ll = new LinearLayout(context);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRight_ll.setLayoutParams(params3);
        mRight_ll.setOrientation(HORIZONTAL);

        layout.addView(mRight_ll);
        //底部线
        mBottomLineTv = new TextView(mContext);
        mBottomLineTv.setBackgroundColor(mContext.getResources().getColor(R.color.colorLine));
        LinearLayout.LayoutParams parentParam2 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, CommonUtil.dip2px(mContext, 1));
        mBottomLineTv.setLayoutParams(parentParam2);
        addView(mBottomLineTv);

        // Title color is set before the back button is added, because addImageFunction copies
        // titleTv's current text colors into each image button.
        setTitle(mTitle);
        setTitleSize(mTitleSize);
        setTitleColor(R.color.colorGrayNormal);
        setBottomLineVisible(mNeedBottomLine);
        if (mNeedBack) {
            this.addBackBtn();
        }
    }

    public void setBottomLineVisible(boolean visible){
        if(mBottomLineTv!=null){
            mBottomLineTv.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
    /**
     * 添加返回
     */
    public void addBackBtn() {
        // Clicks are forwarded only if mBackListener is set; otherwise tapping does nothing.
        addLeftFunction(R.drawable.arrow_navbar, new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mBackListener != null) {
                    mBackListener.onClick(v);
                }
            }
        });
    }

    public void setBackVisible(boolean visible) {
        // Removes every left item, not only the back button. When visible is true, the back button
        // is then re-added as the only left item.
        clearLeftContent();
        if (visible) {
            addBackBtn();

        }
    }

    /**
     * 设置title
     */
    public void setTitle(String title) {
        // Null or empty titles are ignored, leaving the previous text.
        if (!EmptyUtil.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    /**
     * 设置title字体大小
     */
    public void setTitleSize(float size) {
        // Size is in pixels. A size of 0 or less leaves the current size.
        if (size > 0) {
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * 设置title字体颜色
     */
    public void setTitleColor(int colorResId) {
        // Takes a color resource id rather than a color value. Ids of 0 or less are ignored.
        if (colorResId > 0) {
            titleTv.setTextColor(mContext.getResources().getColor(colorResId));
        }
    }

    /**
     * 给标题添加功能
     */
    public void setTitleFunction(String title, OnClickListener listener) {
        // The click listener is set even when the title is empty and setTitle keeps the old text.
        setTitle(title);
        titleTv.setOnClickListener(listener);
    }

    /**
     * 给左侧添加功能
     */
    public void addLeftFunction(int resId, OnClickListener listener) {
        addImageFunction(resId, Direction.LEFT, listener);
    }

    /**
     * 给左侧添加功能
     */
    public void addLeftFunction(int resId, int backgroundResId, OnClickListener listener) {
        addImageFunction(resId, backgroundResId, Direction.LEFT, listener);
    }

    /**
     * 给右侧添加功能
     */
    public void addRightFunction(int resId, OnClickListener listener) {
        addImageFunction(resId, Direction.RIGHT, listener);
    }

    /**
     * 给左侧增加功能
     */
    public void addLeftFunction(String leftText, OnClickListener listener) {
        addTextFunction(leftText, Direction.LEFT, listener);
    }

    /**
     * 给右侧增加功能
     */
    public void addRightFunction(String rightText, OnClickListener listener) {
        addTextFunction(rightText, Direction.RIGHT, listener);
    }

    /**
     * 给左侧增加功能
     */
    public void addLeftIconFunction(String leftIcon, OnClickListener listener) {
        addTextIconFunction(leftIcon, Direction.LEFT, listener);
    }

    /**
     * 给右侧增加功能
     */
    public void addRightIconFunction(String rightIcon, OnClickListener listener) {
        addTextIconFunction(rightIcon, Direction.RIGHT, listener);
    }

    private void addImageFunction(int resId, Direction direction, OnClickListener listener) {
        // -1 marks no custom background; addImageFunction replaces it with common_button_selector.
        addImageFunction(resId, -1, direction, listener);
    }

    private void addImageFunction(int resId, int backgroundResId, Direction direction, OnClickListener listener) {
        // Fixed 45dp wide item showing the drawable above a 10dip label, which comes from
        // TitleBar.iconWord for the same resource id.
        LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(
                CommonUtil.dip2px(mContext, 45), LayoutParams.WRAP_CONTENT);
        rightParam.gravity = Gravity.CENTER_VERTICAL;

        TextView iconView = new TextView(mContext);
        iconView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        iconView.setText(TitleBar.iconWord(mContext, resId));
        // Copies the title colors at this moment, so later setTitleColor calls do not reach
        // buttons already added.
        iconView.setTextColor(titleTv.getTextColors());
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        iconView.setBackgroundResource(backgroundResId == -1 ? R.drawable.common_button_selector : backgroundResId);
        iconView.setGravity(Gravity.CENTER);
        iconView.setLayoutParams(rightParam);
        if (listener != null) {
            iconView.setOnClickListener(listener);
        }
        // Items are appended, so each container shows them left to right in call order.
        if (direction == Direction.RIGHT) {
            mRight_ll.addView(iconView);
        } else {
            mLeft_ll.addView(iconView);
        }

    }

    private void addTextIconFunction(final String text, Direction direction, OnClickListener listener) {
        addTextFunction(text, direction, true, listener);
    }

    private void addTextFunction(final String text, Direction direction, OnClickListener listener) {
        addTextFunction(text, direction, false, listener);
    }

    /**
     * Text items fill the bar height and get the blue color, a selector background and 12dp side
     * padding. They are appended like image items.
     */
    private void addTextFunction(final String text, Direction direction, boolean useFontAwesome, OnClickListener listener) {
        LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        TextView tvText = new TextView(mContext);
        tvText.setText(text);
        tvText.setBackgroundResource(R.drawable.common_button_selector);
        tvText.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimensionPixelSize(R.dimen.font_size_1));
        tvText.setGravity(Gravity.CENTER);
        tvText.setPadding(CommonUtil.dip2px(mContext, 12), 0, CommonUtil.dip2px(mContext, 12), 0);

        tvText.setLayoutParams(rightParam);
        if (listener != null) {
            tvText.setOnClickListener(listener);
        }
        if (direction == Direction.RIGHT) {
            mRight_ll.addView(tvText);
        } else {
            mLeft_ll.addView(tvText);
        }

        if (useFontAwesome) {
            // With useFontAwesome, the font_size_1 size set above is overridden by a_font_large_1
            // and the glyph font is applied, so the text should hold icon-font characters.
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimensionPixelSize(R.dimen.a_font_large_1));
            TypefaceManager.applyTypeface(tvText);
        }

    }


    /**
     * 移除左侧添加的所有内容
     */
    public void clearLeftContent() {
        mLeft_ll.removeAllViews();
    }


    /**
     * 移除右侧添加的所有内容
     */
    public void clearRightContent() {
        mRight_ll.removeAllViews();
    }

    public void setBackListener(OnClickListener mBackListener) {
        this.mBackListener = mBackListener;
    }

    public enum Direction {
        LEFT, RIGHT,
    }

}
