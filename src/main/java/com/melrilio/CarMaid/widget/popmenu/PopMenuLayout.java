/*
 * Hosts a PopTopWindow menu that drops down below an anchor view or sits centred in this layout,
 * plus a translucent full-size mask child that fades in while the menu is open. showPopMenu sizes
 * the window width, fills the window from a string list or the adapter, fades the mask in,
 * measures the content to set its height, shows the window and reports true to the state listener.
 * close dismisses the window, fades or hides the mask and reports false. isToggleShow is shared
 * with the window's dismiss listener: it is set before a dismissal the code starts while
 * reopening, so that dismissal does not run close. onViewAdded keeps the mask as the last child so
 * it draws above the layout's other children.
 */
package com.melrilio.CarMaid.widget.popmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;

import java.util.List;

public class PopMenuLayout extends RelativeLayout {

    private Context mContext;

    private boolean mMaskViewVisible = true;//在popmenu打开时显示蒙板
    private boolean mAutoWidth = true;//默认显示auto

    /**
     * When true, the next onDismiss skips close. onDismiss then always resets the flag to false.
     */
    private boolean isToggleShow;//点击时是否关闭了菜单（在手机物理按钮根据状态进行反馈）

    private boolean mShowArrow;

    //mMaskView遮罩的浮层，点击屏幕消失
    private View mMaskView;

    //popwindow的弹出气泡menu框
    private PopTopWindow mPopWindow;
    /**
     * mPopMenuWidth is used only when auto width is off or there is no anchor. mPopMenuHeight caps
     * the measured height when positive, and zero means no cap.
     */
    private int mPopMenuWidth, mPopMenuHeight;
    private OnPopMenuStateChangeListener mPopMenuListener;
    private PopMenuAdapter mAdapter;

    public PopMenuLayout(Context context) {
        this(context, null);
    }

    public PopMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        initPopWindow();
    }

    public int getPopMenuWidth() {
        return mPopMenuWidth;
    }

    public void setPopMenuWidth(int mPopMenuWidth) {
        this.mPopMenuWidth = mPopMenuWidth;
        // Choosing a fixed width turns auto width off, so later anchors no longer decide the
        // width.
        setAutoWidth(false);
    }

    public int getPopMenuHeight() {
        return mPopMenuHeight;
    }

    public void setPopMenuHeight(int mPopMenuHeight) {
        this.mPopMenuHeight = mPopMenuHeight;
    }

    public void setPopMenuDividerMargin(int marginPx) {
        if (mPopWindow != null) {
            mPopWindow.setDividerMargin(marginPx);
        }
    }

    public void setMaskViewVisible(boolean viewVisible) {
        mMaskViewVisible = viewVisible;
    }

    public boolean isPopMenuShown() {
        return mPopWindow.isShowing();
    }

    public void setAutoWidth(boolean autoWidth) {
        this.mAutoWidth = autoWidth;
    }

    /**
     * 是否显示三角尖
     */
    public void setShowArrow(boolean showArrow) {
        this.mShowArrow = showArrow;
    }

    private void initPopWindow() {
        mPopWindow = new PopTopWindow(mContext);
        // The window and its content view take focus so the key listener below can receive the
        // back key.
        mPopWindow.setFocusable(true);
        mPopWindow.setAnimationStyle(R.style.popwindow_anim_style);
        mPopWindow.setBackgroundDrawable(null);
        mPopWindow.getContentView().setFocusable(true);
        mPopWindow.getContentView().setFocusableInTouchMode(true);
        //菜单点击返回响应
        mPopWindow.getContentView().setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key marks the dismissal as toggled, closes the menu and consumes the
                // event.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    isToggleShow = true;
                    close();
                    return true;
                }
                return false;
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Dismissals not flagged by the code, such as an outside touch, are routed through
                // close so the mask and state listener are reset.
                if (!isToggleShow) {
                    close();
                }
                isToggleShow = false;
            }
        });

        setFocusable(true);
        setFocusableInTouchMode(true);

        mMaskView = new View(mContext);
        mMaskView.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlack60));
        // The mask starts hidden. Any touch on it closes the menu and is consumed, so views
        // beneath get no touch while it shows.
        mMaskView.setVisibility(GONE);
        mMaskView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                close();
                return true;
            }
        });
    }

    public void setOutsideTouchable(boolean touchable) {
        // A background is set before outside touch is enabled, because on older platforms
        // PopupWindow dismisses on outside touches only when it has a background.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(touchable);
        mPopWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the window's normal handling.
                return false;
            }
        });
    }

    public void showPopMenu(View v) {
        showPopMenu(v, null);
    }

    public void showPopMenu(View v, List<String> items) {
        if (mPopWindow == null) {
            initPopWindow();
        }
        // Reopening while already shown flags the dismissal so onDismiss skips close. The mask and
        // listener are therefore not reset between the two states.
        if (mPopWindow.isShowing()) {
            isToggleShow = true;
            mPopWindow.dismiss();
        }
        // The width is set before the content is filled and before the height is measured.
        setPopWindowWidth(v);
        // A null or empty list falls back to the adapter's items.
        if (EmptyUtil.isEmpty(items)) {
            mPopWindow.updateAdapterPopMenu();
        } else {
            mPopWindow.updateDefaultPopMenu(items);
        }
        if (mMaskViewVisible) {
            showBgMaskView();
            Log.i("PopMenuLayout", "open mMaskView show:" + mMaskView.isShown());
            if (mMaskView.isShown()) {
                mMaskView.setVisibility(VISIBLE);
            }
        }
        popMenu(v);
        // The listener hears true only after the window has been shown.
        if (mPopMenuListener != null) {
            mPopMenuListener.onPopMenuStateChange(true);
        }
    }

    /**
     * Fires the window's click listener as if item itemIndex were tapped, passing null as the
     * view. It does nothing unless both an adapter and a click listener are set. The index goes to
     * the adapter unchecked.
     */
    public void select(int itemIndex) {
        if (mPopWindow != null && mAdapter != null && mPopWindow.getPopMenuClickListener() != null) {
            mPopWindow.getPopMenuClickListener().onPopMenuItemClick(null, mAdapter.getItem(itemIndex), itemIndex);
        }
    }

    /**
     * The height is worked out first. With an anchor the menu drops down below it; without one it
     * is centred over this layout.
     */
    private void popMenu(View v) {
        setPopWindowHeight(v);
        if (v != null) {
            mPopWindow.showAsDropDown(v);
        } else {
            mPopWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * For example, with auto width and a 300 px anchor the width is 300. With auto width off and
     * no fixed width set, the layout's measured width is used. The window is resized only when the
     * width changes.
     */
    private void setPopWindowWidth(View v) {
        int width;
        if (mAutoWidth && v != null) {
            width = v.getWidth();
        } else if (mPopMenuWidth > 0) {
            width = mPopMenuWidth;
        } else {
            width = getMeasuredWidth();
        }
        if (mPopWindow.getWidth() != width) {
            mPopWindow.setWidth(width);
        }
    }

    private void setPopWindowHeight(View v) {
        // Arrow visibility is applied before measuring, so any size change it causes is part of
        // the measured height.
        mPopWindow.showArrow(mShowArrow);
        // UNSPECIFIED specs let the content report its natural height. For example, content 800
        // with cap 500 and layout height 600 gives 500, and a 400 px layout gives 400.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mPopWindow.getContentView().measure(w, h);
        int height = mPopWindow.getContentView().getMeasuredHeight();
        if (mPopMenuHeight > 0 && height > mPopMenuHeight) {
            height = mPopMenuHeight;
        }
        if (height > getHeight()) {
            height = getHeight();
        }
        mPopWindow.setHeight(height);
    }


    private void showBgMaskView() {
        if (mMaskView != null) {
            // Any running fade is cancelled and alpha reset, so a show that follows a hide starts
            // cleanly from transparent.
            mMaskView.animate().cancel();
            mMaskView.setAlpha(0f);
            mMaskView.animate().alpha(1f)
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            mMaskView.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mMaskView.setAlpha(1f);
                        }
                    }).start();
        }

    }

    /**
     * Fades the mask out over 200 ms and sets it to GONE when the fade ends, so it stops catching
     * touches.
     */
    private void hideBgMaskView() {
        if (mMaskView != null) {
            mMaskView.animate().cancel();
            mMaskView.setAlpha(1f);
            mMaskView.animate().alpha(0f)
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            mMaskView.setAlpha(1f);
                            mMaskView.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mMaskView.setAlpha(0f);
                            mMaskView.setVisibility(GONE);
                        }
                    }).start();

        }
    }

    /**
     * 设置适配器
     */
    public void setAdapter(PopMenuAdapter adapter) {
        // The adapter is kept here for select and also handed to the window, which builds the item
        // views.
        mAdapter = adapter;
        if (mPopWindow != null) {
            mPopWindow.setAdapter(adapter);
        }
    }

    public void setOnPopMenuStateChangeListner(OnPopMenuStateChangeListener listener) {
        mPopMenuListener = listener;
    }

    /**
     * 设置菜单点击事件监听器
     */
    public void setOnPopMenuClickListener(PopTopWindow.OnPopMenuClickListener listener) {

        // mPopWindow is created in the constructor, so it is non-null here.
        mPopWindow.setPopMenuClickListener(listener);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Each time another child is added, the mask is removed and re-added as the last child so
        // it stays on top. Re-adding the mask calls this method with the mask itself, which the
        // check skips, so there is no recursion.
        if (child != mMaskView) {
            removeView(mMaskView);
            if (mMaskView != null) {
                RelativeLayout.LayoutParams viewSubParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                addView(mMaskView, viewSubParams);
            }
        }
    }

    /**
     * popmenu状态变化时的监听
     */
    public interface OnPopMenuStateChangeListener {
        public void onPopMenuStateChange(boolean show);
    }


    /**
     * The flag is cleared first. The mask fades out if enabled and on screen, and is otherwise
     * hidden at once. The listener hears false even when the menu was not showing.
     */
    public void close() {
        isToggleShow = false;
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        if (mMaskViewVisible && mMaskView.isShown()) {  //表示蒙版层显示
            hideBgMaskView();
        } else {
            mMaskView.setVisibility(GONE);
        }
        if (mPopMenuListener != null) {
            mPopMenuListener.onPopMenuStateChange(false);
        }
    }
}
