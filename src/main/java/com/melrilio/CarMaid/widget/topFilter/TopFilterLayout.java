/*
 * Wraps one content child in a filter bar: a row of tabs at the top, a 1dp line under it, and a
 * dimming overlay laid over the content. Clicking a tab fills the shared popup with that tab's
 * items, sizes it to the tab's width and its content's height, shows it below the tab and fades
 * the overlay in. mCurrentTabPos records which tab's popup is open, or -1 for none. Clicking the
 * same tab again, touching the overlay or any other dismissal closes the popup and fades the
 * overlay out. setAdapter hands the same adapter to both the tab view and the popup.
 */
package com.melrilio.CarMaid.widget.topFilter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

public class TopFilterLayout extends RelativeLayout {
    private Context mContext;
    private TopFilterTabView mTopFilterTabView;
    private TopFilterPopWindow mPopWindow;
    private View mViewSub;
    private onTabClickListener mTabClickListener;
    private TopFilterAdapter mAdapter;
    private Animation mShowAnimation;
    private Animation mHideAnimation;

    /**
     * Reset to -1 before each dismiss made by this class, so the dismiss listener knows not to
     * start the hide animation itself.
     */
    private int mCurrentTabPos = -1;

    public TopFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TopFilterLayout(Context context) {
        this(context, null);
    }

    public TopFilterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        mContext = context;
        initTopFilterView();
        initPopWindow();
        initAnimation();
    }

    private void initTopFilterView() {
        mTopFilterTabView = new TopFilterTabView(mContext);
        mTopFilterTabView.setId(R.id.top_filter_tab);
        mViewSub = new View(mContext);
        mViewSub.setBackgroundColor(mContext.getResources().getColor(R.color.black60));
        mViewSub.setVisibility(View.GONE);
        mTopFilterTabView.setOnTabButtonListener(new TopFilterTabView.ITabButtonListener() {

            @Override
            public void onTabButtonClick(ViewGroup parent, View view, int pos) {
                if (mPopWindow != null) {
                    // The popup takes the clicked tab's width so the drop-down lines up under that
                    // tab.
                    if (mPopWindow.getWidth() != view.getWidth()) {
                        mPopWindow.setWidth(view.getWidth());
                    }
                    // A second click on the tab whose popup is open acts as a toggle and closes
                    // it.
                    if (mCurrentTabPos == pos) {
                        close();
                    } else {
                        // When switching from one open tab to another, the position is reset first
                        // so onDismiss skips the fade-out and the overlay stays up.
                        if (mPopWindow.isShowing()) {
                            mCurrentTabPos = -1;
                            mPopWindow.dismiss();
                        }
                        mPopWindow.updatePopWindowByTab(pos);
                        // Measuring with UNSPECIFIED lets the rebuilt content report its full
                        // natural height, which becomes the popup height before it is shown.
                        int w = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        //计算popwindow高度
                        mPopWindow.getContentView().measure(w, h);
                        int height = mPopWindow.getContentView().getMeasuredHeight();
                        mPopWindow.setHeight(height);
                        mPopWindow.showAsDropDown(view);
                        if (mTabClickListener != null) {
                            mTabClickListener.onTabButtonClick(parent, view, pos);
                        }
                        // The overlay fades in only when it is not already showing, e.g. it stays
                        // as it is when moving directly between two tabs.
                        if (!mViewSub.isShown()) {
                            mViewSub.clearAnimation();
                            mViewSub.startAnimation(mShowAnimation);
                        }
                        mCurrentTabPos = pos;
                    }
                }

            }
        });
        // Any touch on the overlay closes the popup and is consumed, so the content underneath
        // does not receive it.
        mViewSub.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                close();
                return true;
            }
        });
    }

    private void initPopWindow() {
        mPopWindow = new TopFilterPopWindow(mContext);
        mPopWindow.setFocusable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only a dismissal not started by close() or a tab switch (those set -1 first)
                // reaches this branch, so the fade-out runs exactly once per close.
                if (mCurrentTabPos != -1) {
                    mViewSub.clearAnimation();
                    mViewSub.startAnimation(mHideAnimation);
                    mCurrentTabPos = -1;
                }
            }
        });
    }

    private void initAnimation() {
        // Both fades last 150 ms; the show listener makes the overlay VISIBLE when it starts and
        // the hide listener sets it GONE only when it ends, so it stays drawn through the whole
        // fade-out.
        mHideAnimation = new AlphaAnimation(1, 0);
        mHideAnimation.setDuration(150);
        mShowAnimation = new AlphaAnimation(0, 1);
        mShowAnimation.setDuration(150);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mViewSub.setVisibility(GONE);

            }
        });
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mViewSub.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(TopFilterAdapter adapter) {
        // The tab view and popup are created in the constructor, so both checks pass once
        // construction has finished.
        this.mAdapter = adapter;
        if (mTopFilterTabView != null) {
            mTopFilterTabView.setAdapter(adapter);
        }
        if (mPopWindow != null) {
            mPopWindow.setAdapter(adapter);
        }
    }

    /**
     * item点击事件
     *
     * @param listener
     */
    public void setOnTabItemClickListener(TopFilterPopWindow.ITabItemClickListener listener) {
        // The popup exists from construction, so this can be called before setAdapter.
        mPopWindow.setTabItemClickListener(listener);
    }

    /**
     * tab点击事件
     */
    public void setOnTabClickListener(onTabClickListener listener) {
        this.mTabClickListener = listener;
    }

    public View getTabView(int pos) {
        // Returns null when pos is at or past the number of tabs.
        return mTopFilterTabView.getTab(pos);
    }

    public TopFilterTabView getTopFilterTabView() {
        return mTopFilterTabView;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Runs when the first child, the content, is added; the addView calls below re-enter this
        // method with more than one child, so they do not recurse. If no child is ever added, the
        // tab row, line and overlay are never attached.
        if (mTopFilterTabView != null && getChildCount() == 1) {
            LayoutParams tabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            tabLayoutParams.addRule(ALIGN_PARENT_TOP);
            addView(mTopFilterTabView, tabLayoutParams);
            View lineView = new View(mContext);
            LayoutParams lineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(mContext, 1));
            lineView.setBackgroundColor(mContext.getResources().getColor(R.color.aLine));
            lineLayoutParams.addRule(BELOW, R.id.top_filter_tab);
            lineView.setId(R.id.top_filter_line);
            addView(lineView, lineLayoutParams);
            View contentView = getChildAt(0);
            // The content was added to this RelativeLayout, so its params are RelativeLayout
            // params, and the BELOW rule pushes it under the line.
            LayoutParams contentLayoutParams = (LayoutParams) contentView.getLayoutParams();
            contentLayoutParams.addRule(BELOW, R.id.top_filter_line);
            LayoutParams viewSubLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            viewSubLayoutParams.addRule(BELOW, R.id.top_filter_line);
            // Added last so it is drawn above the content, and also placed below the line so the
            // tab row stays clickable.
            addView(mViewSub, viewSubLayoutParams);
        }
    }

    /**
     * Does nothing when the popup is not showing, so repeated calls are harmless.
     */
    public void close() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mCurrentTabPos = -1;
            mPopWindow.dismiss();
            mViewSub.clearAnimation();
            mViewSub.startAnimation(mHideAnimation);

        }
    }

    /**
     * Only the tab row's visibility changes; this layout, its content and the overlay keep theirs.
     */
    public void setVisibility(int visibility) {
        mTopFilterTabView.setVisibility(visibility);
    }


    /**
     * Compares the event's screen coordinates with this layout's on-screen bounds; e.g. a layout
     * at (0, 200) sized 1080x100 gives rect (0, 200, 1080, 300), so a touch at raw (500, 250)
     * returns true and one at (500, 300) returns false, since right and bottom edges are excluded.
     */
    public boolean containsEvent(MotionEvent event) {
        int[] viewCoord = new int[2];
        int[] tmp = new int[2];
        this.getLocationOnScreen(viewCoord);

        this.getLocationOnScreen(tmp);

        int x = tmp[0];
        int y = tmp[1];
        Rect rect = new Rect(x, y, x + this.getWidth(), y + this.getHeight());
        if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {

            return true;
        }
        return false;
    }

    /**
     * tab点击事件
     */
    public interface onTabClickListener {
        void onTabButtonClick(ViewGroup parent, View view, int pos);
    }
}
