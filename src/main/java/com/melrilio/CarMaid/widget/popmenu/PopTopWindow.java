/*
 * A PopupWindow whose content is a scrolling column, inflated from popmenu_arrow_layout, that
 * lists either plain strings or views from a PopMenuAdapter, with an optional up arrow under the
 * anchor. Callers fill it with updateDefaultPopMenu, or with setAdapter followed by
 * updateAdapterPopMenu. Both clear the column and rebuild it. Each item's index is stored as a
 * view tag under top_filter_item_id, and every click goes to the one shared
 * OnPopMenuClickListener. showArrow sets the arrow state and the content margins, and
 * showAsDropDown later uses them to place the arrow once the popup has been laid out.
 */
package com.melrilio.CarMaid.widget.popmenu;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.GridLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.UIUtil;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 顶部弹出菜单
 */
public class PopTopWindow extends PopupWindow {

    /**
     * Left and right margin, in pixels, given to each divider built by addDivider; it stays zero
     * unless setDividerMargin is called.
     */
    private int mDividerMargin;
    /**
     * Read by showAsDropDown to decide whether the arrow is repositioned after layout.
     */
    private boolean mShowArrow;
    private LinearLayout mContentView;

    private ImageView mTopArrowView;//箭头
    private Context mContext;
    /**
     * Left margin of the content column in pixels: 9dp with the arrow, 0 without.
     * autoAdjustArrowPos adds it to the arrow offset, because that offset is measured from the
     * column's own left edge.
     */
    private int mContentMargin;
    /**
     * When true, list and string menus get a divider before every item except the first.
     */
    private boolean mDividersEnabled = true;

    private static final int KEY_TAB = 1;
    private static final int KEY_ITEM = 2;
    /**
     * Caller-defined marker for the whole popup, kept apart from any view tag.
     */
    private Object tag;//标记弹出菜单


    public PopTopWindow(Context context) {
        this(context, null);
    }

    public PopTopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopTopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PopTopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public PopTopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        init(contentView.getContext());
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setDividerMargin(int dividerMargin) {
        this.mDividerMargin = dividerMargin;
    }

    @Override
    public void setOutsideTouchable(boolean isOutside) {
        // The non-public touch-modal flag is set to the same value as outside-touchable, before
        // the public setter runs.
        setPopupWindowTouchModal(this, isOutside);
        super.setOutsideTouchable(isOutside);
    }

    private void init(Context context) {
        mContext = context;
        // The window starts non-touch-modal; setOutsideTouchable changes this later.
        setPopupWindowTouchModal(this, false);
        // The layout's root must be a ScrollView that holds content_view, a LinearLayout, and
        // iv_up_arrow, an ImageView, or the casts here fail.
        ScrollView scrollView = (ScrollView) LayoutInflater.from(mContext)
                .inflate(R.layout.popmenu_arrow_layout, null);
        mContentView = (LinearLayout) scrollView.findViewById(R.id.content_view);
        mTopArrowView = (ImageView) scrollView.findViewById(R.id.iv_up_arrow);
        setContentView(scrollView);
    }

    public boolean isDividersEnabled() {
        return mDividersEnabled;
    }

    public void setDividersEnabled(boolean dividersEnabled) {
        this.mDividersEnabled = dividersEnabled;
    }

    public void showArrow(boolean showArrow) {
        mShowArrow = showArrow;
        if (mShowArrow) {
            if (mTopArrowView != null) {
                mTopArrowView.setVisibility(View.VISIBLE);
            }
            // The cast assumes content_view sits in a RelativeLayout. The margins become left 9dp,
            // top 7dp, right 9dp and bottom 9dp, which leaves room for the arrow above the column.
            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
            mContentMargin = UIUtil.dip2px(9.0F);
            contentParams.setMargins(mContentMargin,
                    UIUtil.dip2px(7.0F),
                    UIUtil.dip2px(9.0F),
                    mContentMargin);
            // View outlines exist only from Lollipop on; earlier versions skip the rounded
            // outline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewOutlineProvider cornerOutlineProvider = new ViewOutlineProvider() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    public void getOutline(View view, Outline outline) {
                        // Outline takes pixel values, so the corner radius is 4 pixels; the
                        // outline alpha is 0.9.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 4.0f);
                        outline.setAlpha(0.9f);
                    }
                };
                mContentView.setOutlineProvider(cornerOutlineProvider);
            }
        } else {
            // Without the arrow, the column's margins drop to zero and mContentMargin is reset to
            // match, so arrow offsets no longer include it.
            if (mTopArrowView != null) {
                mTopArrowView.setVisibility(View.GONE);
                if (mContentView != null) {
                    RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
                    contentParams.setMargins(0, 0, 0, 0);
                    mContentMargin = 0;
                }
            }
        }
    }

    /**
     * Callback for a tapped item. It receives the tapped view, the item (an adapter object or a
     * string) and its index.
     */
    public interface OnPopMenuClickListener {

        /**
         * @param view 子view
         * @param selectedItem 选择对象
         * @param position 位置
         */
        void onPopMenuItemClick(View view, Object selectedItem, int position);

    }

    private OnPopMenuClickListener mListener;

    protected void setPopMenuClickListener(OnPopMenuClickListener listener) {
        mListener = listener;
    }

    protected OnPopMenuClickListener getPopMenuClickListener() {
        return mListener;
    }


    private PopMenuAdapter mAdapter;

    protected void setAdapter(final PopMenuAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 通用pop弹窗方法
     */
    public void updateAdapterPopMenu() {
        // With no adapter set, nothing is cleared or rebuilt.
        if (mAdapter == null) {
            return;
        }
        // Every call rebuilds from scratch, so calling again after the data changes replaces all
        // earlier rows and their click listeners.
        mContentView.removeAllViews();
        final int size = mAdapter.getItemSize();
        // A grid adapter gets a GridLayout; any other adapter fills the column directly as a list.
        if (mAdapter instanceof PopMenuGridAdapter) {
            addGridLayout(size);
        } else {
            addListLayout(size);
        }
    }

    //自定义网格布局
    private void addGridLayout(final int size) {
        PopMenuGridAdapter adapter = (PopMenuGridAdapter) mAdapter;
        GridLayout gridLayout = new GridLayout(mContext);
        gridLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        gridLayout.setPadding(adapter.getGlobalPadding(),
                adapter.getGlobalPadding(),
                adapter.getGlobalPadding(),
                adapter.getGlobalPadding());
        // The value of getColumnWidth serves as the number of columns, here and in the row and
        // column math below.
        gridLayout.setColumnCount(adapter.getColumnWidth());
        mContentView.addView(gridLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < size; i++) {
            View view = mAdapter.getItemView(i, gridLayout);
            // Index i goes to row i / columns and column i % columns, each with weight 1 so the
            // cells share the space. With 3 columns, i = 4 lands in row 1, column 1.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / adapter.getColumnWidth(), 1f)
                    , GridLayout.spec(i % adapter.getColumnWidth(), 1f));
            // Spacing goes only between cells. Columns after the first get the horizontal spacing
            // on the left, and rows after the first get the vertical spacing on top. With 3
            // columns, i = 0 has no margins and i = 4 has both.
            if (i % adapter.getColumnWidth() != 0) {
                params.leftMargin = adapter.getHorizontalSpacing();
            }
            if (i / adapter.getColumnWidth() != 0) {
                params.topMargin = adapter.getVerticalSpacing();
            }
            gridLayout.addView(view, params);
            // The index is kept on the view so the click handler can recover both the position and
            // the adapter item.
            view.setTag(R.id.top_filter_item_id, i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exceptions from the adapter or the listener, or from a missing tag, are
                    // printed and swallowed, so a tap does not crash the app.
                    try {
                        if (mListener != null) {
                            mListener.onPopMenuItemClick(v, mAdapter.getItem((Integer) v.getTag(R.id.top_filter_item_id)), (Integer) v.getTag(R.id.top_filter_item_id));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //自定义列表布局
    private void addListLayout(final int size) {
        for (int i = 0; i < size; i++) {
            // A divider goes before every index except 0, so n items get n - 1 dividers when
            // dividers are enabled.
            if (isDividersEnabled() && i != 0) {
                addDivider();
            }
            View view = mAdapter.getItemView(i, mContentView);
            // A null item view is skipped, and no view carries its index.
            if (view != null) {
                mContentView.addView(view);
                view.setTag(R.id.top_filter_item_id, i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (mListener != null) {
                                mListener.onPopMenuItemClick(v, mAdapter.getItem((Integer) v.getTag(R.id.top_filter_item_id)), (Integer) v.getTag(R.id.top_filter_item_id));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * @param itemList list菜单弹窗
     */
    public void updateDefaultPopMenu(List<String> itemList) {
        // A null or empty list returns before clearing, so the items shown earlier stay in place.
        if (EmptyUtil.isEmpty(itemList)) {
            return;
        }
        mContentView.removeAllViews();
        int i = 0;
        for (final String itemText : itemList) {
            if (isDividersEnabled() && i != 0) {
                addDivider();
            }
            TextView itemView = addItemTextView(itemText);
            // The post-increment stores this item's index and advances the counter for the next
            // item.
            itemView.setTag(R.id.top_filter_item_id, i++);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mListener != null) {
                            // The string itself is passed as the selected item; it is captured by
                            // the closure rather than looked up.
                            mListener.onPopMenuItemClick(v, itemText, (Integer) v.getTag(R.id.top_filter_item_id));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @NonNull
    private TextView addItemTextView(String itemText) {
        TextView itemView = new TextView(mContext);
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextColor(mContext.getResources().getColor(R.color.aColorGray1));
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtil.dip2px(mContext, 15.0F));
        itemView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.public_white_selector));
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UIUtil.dip2px(mContext, 45.0F)
        );
        itemView.setLayoutParams(itemParams);
        itemView.setText(itemText);
        mContentView.addView(itemView);
        return itemView;
    }

    /**
     * Appends a 0.5dp line in the aLine color, inset by mDividerMargin pixels on both sides.
     */
    private void addDivider() {
        View dividerView = new View(mContext);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UIUtil.dip2px(mContext, 0.5f));
        dividerParams.setMargins(mDividerMargin, 0, mDividerMargin, 0);
        dividerView.setBackgroundColor(mContext.getResources().getColor(R.color.aLine));
        mContentView.addView(dividerView, dividerParams);
    }

    /**
     * 根据show方法获取到anchor view
     *
     * @param anchor
     */
    @Override
    public void showAsDropDown(final View anchor) {
        // Screen positions are known only once the popup has been laid out. So the arrow is placed
        // from a global layout callback, registered before the popup is shown.
        if (mShowArrow) {
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first pass, so the arrow is positioned
                    // once per show.
                    mContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    autoAdjustArrowPos(mContentView, anchor);
                }
            });
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Moves the arrow so its center lines up with the anchor's center: offset = anchor left -
     * column left + anchor width / 2 - arrow width / 2. Example: a column at x 20, an anchor at x
     * 100 that is 80 wide and an arrow 20 wide give 80 + 40 - 10 = 110. The arrow's left margin
     * then becomes mContentMargin + 110.
     */
    private void autoAdjustArrowPos(LinearLayout contentView, View anchorView) {
        int[] loc = new int[2];
        contentView.getLocationOnScreen(loc);
        int leftPos = loc[0];
        anchorView.getLocationOnScreen(loc);
        int anchorLeftPos = loc[0];

        int offsetX = anchorLeftPos - leftPos;

        offsetX += anchorView.getWidth() / 2 - mTopArrowView.getWidth() / 2;

        // The arrow is hidden when the window was placed above the anchor, and shown otherwise.
        mTopArrowView.setVisibility(isAboveAnchor() ? View.GONE : View.VISIBLE);

        RelativeLayout.LayoutParams upArrowParams = (RelativeLayout.LayoutParams) mTopArrowView.getLayoutParams();
        upArrowParams.leftMargin = mContentMargin + offsetX;
        mTopArrowView.setLayoutParams(upArrowParams);
    }

    /**
     * Calls PopupWindow's non-public setTouchModal through reflection. An empty popup returns at
     * once, and any reflection failure is printed and ignored, which leaves the flag as it was.
     */
    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {

        if (EmptyUtil.isEmpty(popupWindow)) {
            return;
        }

        Method method;
        try {
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
