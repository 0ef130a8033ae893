/*
 * Drives a grid of menu buttons that play staged enter, exit and tap-to-dismiss animations, while
 * a subclass fills in each button's content through bindButton. An animation is requested through
 * runAnimation, which stores a flag and rebinds every item. Each onBindViewHolder call then clears
 * the item's leftover transforms and starts the animation that the flag selects, reporting start
 * and end to an ExpandButtonAnimaListener. Releasing a touch on an item records it as
 * clickPosition and requests the scale animation, and item touches are ignored while that runs.
 * The scale animation counts the items it starts and finishes, so that one end callback marks the
 * whole group done, and the clicked item's end delivers the click to the OnMenuItemClickListener.
 */
package com.melrilio.CarMaid.widget.expandbottommenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.UIUtil;

import java.util.List;

/**
 * 底部扩展菜单adapter
 */
public abstract class ExpandBottomAdapter<T extends List> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Highest position animated in the current pass. runAnimation resets it to -1 so the first
     * rebind after a request reaches every bound item.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Selects the animation that the next binds run. The value 0 matches no case in
     * runItemAnimation, so binds then show items at rest. resetAdapter and runAnimation write it.
     */
    private volatile int mAnimFlag = 0; //0:无动画 1:进入 2:退出 3:缩放退出
    /**
     * Set by the first scale bind and cleared when the clicked item's scale animation ends. While
     * it is true, item touches are not consumed.
     */
    private boolean isScaleAnimating;
    private Context                          mContext;
    private T                                mButtons;
    /**
     * Bottom margin of 100dp for the last items. It matches the height of the 100dp close bar that
     * ExpandBottomMenu lays over the bottom of the grid.
     */
    private int                              mMarginBottom;
    private ExpandButtonAnimaListener        mExpandButtonAnimaListener;
    private OnMenuItemClickListener          mMenuItemClickListener;
    /**
     * Paired by checkScaleAnimationFinished. Each scale bind increments the started count and each
     * scale end increments the finished count, and both return to 0 once finished catches up with
     * started.
     */
    private int scaleAnimaFinishedCount;
    private int scaleAnimaStartedCount;
    private int                              mTextSize;
    private int                              mTextColor;
    private int                              mColumnCount;
    /**
     * Adapter position of the item whose touch was last released. In the scale animation only this
     * item grows instead of shrinking, and the value is -1 until the first release.
     */
    private int                              clickPosition = -1;

    public ExpandBottomAdapter(Context context) {
        mContext = context;
        mMarginBottom = UIUtil.dip2px(mContext, 100);
    }

    public void setButtons(T buttons) {
        mButtons = buttons;
    }

    public T getButtons() {
        return mButtons;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setColumnCount(int count) {
        mColumnCount = count;
    }

    @Override
    public int getItemCount() {
        return EmptyUtil.isEmpty(mButtons) ? 0 : mButtons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.expand_bottom_menu_item,
                parent,
                false);
        return new ButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ButtonViewHolder.
        final ButtonViewHolder viewHolder = (ButtonViewHolder) holder;
        viewHolder.setTextSize(mTextSize);
        viewHolder.setTextColor(mTextColor);
        // Fresh params are made on each bind because recycled views carry margins from their
        // previous position. Both branches set a margin, so a view that moves out of the last
        // items loses its bottom space.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);

        //最后一排留出底部空间
        if (viewHolder.getAdapterPosition() >= mButtons.size() - mColumnCount) {
            params.setMargins(0, 0, 0, mMarginBottom);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        viewHolder.itemView.setLayoutParams(params);

        // The order matters. The subclass content comes first, then resetItemState clears any
        // scale, offset or alpha that an earlier animation left on the recycled view, and only
        // then does runItemAnimation set its own start values.
        bindButton(viewHolder, position);
        resetItemState(viewHolder);
        runItemAnimation(position, viewHolder);

        // The item's touch is consumed only when there is no click listener or its
        // onInterceptItemClick returns true, and no scale animation is running. Otherwise onTouch
        // returns false and the event passes on.
        viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isIntercept = false;
                if (mMenuItemClickListener == null || mMenuItemClickListener.onInterceptItemClick(viewHolder,
                        viewHolder.getAdapterPosition())) {
                    if (!isScaleAnimating ) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                //按下时放大图标
                                viewHolder.ivLogo.animate()
                                        .scaleX(1.2f)
                                        .scaleY(1.2f)
                                        .setDuration(100)
                                        .start();
                                break;
                            case MotionEvent.ACTION_UP:
                                // The click is not delivered here. The release only starts the
                                // scale animation for all items, and onMenuItemClick comes later
                                // from the clicked item's animation end.
                                clickPosition = viewHolder.getAdapterPosition();
                                runAnimation(FLAG_SCALE);
                                break;
                            // Cancel and outside undo the press enlargement of the logo without
                            // starting anything.
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_OUTSIDE:
                                viewHolder.ivLogo.animate()
                                        .scaleX(1.0f)
                                        .scaleY(1.0f)
                                        .setDuration(100)
                                        .start();
                                break;
                        }
                        isIntercept = true;
                    }
                }

                return isIntercept;
            }
        });
    }

    /**
     * 绑定按钮事件
     */
    public abstract void bindButton(ButtonViewHolder viewHolder, int position);

    /**
     * 重置adapter
     */
    public void resetAdapter() {
        // With the flag cleared, the rebind shows every item at rest. ExpandBottomMenu calls this
        // before it requests the enter animation.
        mAnimFlag = 0;
        notifyDataSetChanged();
    }

    /**
     * 重置item状态
     */
    private void resetItemState(ButtonViewHolder viewHolder) {
        // Returns both the item and its logo to scale 1, zero offset and full opacity. This undoes
        // the press enlargement and the end state of any enter, exit or scale animation.
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
        viewHolder.ivLogo.setScaleX(1.0f);
        viewHolder.ivLogo.setScaleY(1.0f);
        viewHolder.itemView.setTranslationY(0);
        viewHolder.itemView.setAlpha(1.0f);
    }

    public void setExpandButtonAnimaListener(ExpandButtonAnimaListener expandButtonAnimaListener) {
        this.mExpandButtonAnimaListener = expandButtonAnimaListener;
    }

    public void setMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.mMenuItemClickListener = menuItemClickListener;
    }

    public void runAnimation(int flag) {
        mAnimFlag = flag;
        // The animation starts by rebinding every item through notifyDataSetChanged. Each bound
        // item then reads mAnimFlag in runItemAnimation.
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 执行动画内容
     */
    private void runItemAnimation(final int position, ButtonViewHolder viewHolder) {
        if (viewHolder != null) {
            if (getItemCount() > 0) {
                //取item在adapter中的实际位置
                int realPosition = viewHolder.getAdapterPosition();
                // Only items at or past the last animated position animate. The first pass after
                // runAnimation covers every bound item, while a later bind of an earlier position,
                // such as when scrolling back up, shows it without restarting the animation.
                if (realPosition >= lastAnimatedPosition) {
                    lastAnimatedPosition = position;
                    // A flag of 0 matches no case, so the item stays as resetItemState left it.
                    switch (mAnimFlag) {
                        case FLAG_ENTER:
                            starEnterAnimation(viewHolder, realPosition);
                            break;
                        case FLAG_OUT:
                            startExitAnimation(viewHolder, realPosition);
                            break;
                        case FLAG_SCALE:
                            startScaleAnimation(viewHolder, realPosition);
                            break;
                    }
                    //最后一个item动画开始，就把动画标志清0
                    if (getItemCount() == realPosition) {
                        mAnimFlag = 0;
                    }
                }
            }
        }
    }

    /**
     * 开始进入动画:渐显+上升
     */
    private void starEnterAnimation(final ButtonViewHolder viewHolder, final int position) {
        // The delay grows by 40ms per position on top of BTN_ANIMATION_DELAY, so items rise one
        // after another. Position 0 starts at once and position 5 starts after 200ms, which makes
        // the last position finish last; ExpandBottomMenu relies on this to unlock.
        long animationDelay = position * 40 + BTN_ANIMATION_DELAY;
        //初始化位置
        viewHolder.itemView.setTranslationY(UIUtil.getScreenHeight(mContext) / 2);
        viewHolder.itemView.setAlpha(0.0f);
        // The item starts half a screen height below its place and fully transparent, then rises
        // over 250ms with an overshoot of tension 1.5.
        viewHolder.itemView.animate()
                .translationY(0.0f)
                .alpha(1.0f)
                .setDuration(250)
                .setStartDelay(animationDelay)
                .setInterpolator(ENTER_INTERPOLATOR)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (mExpandButtonAnimaListener != null) {
                            mExpandButtonAnimaListener.onButtonAnimaStart(position, FLAG_ENTER);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The final values are set again before the listener is told, so the item
                        // rests exactly in place.
                        viewHolder.itemView.setTranslationY(0.0f);
                        viewHolder.itemView.setAlpha(1.0f);
                        if (viewHolder != null && mExpandButtonAnimaListener != null) {
                            mExpandButtonAnimaListener.onButtonAnimaEnd(position, FLAG_ENTER);
                        }
                        viewHolder.itemView.invalidate();
                    }
                })
                .start();
    }

    /**
     * 开始退出动画:渐隐+下坠
     */
    private void startExitAnimation(final ButtonViewHolder viewHolder, final int position) {
        // The delay counts down across each row, and mColumnCount must be non-zero because it is a
        // divisor. With 4 columns, position 0 waits (4-0)*40 = 160ms and position 3 waits 40ms, so
        // the rightmost column drops first and column 0 goes last. ExpandBottomMenu waits for
        // position 0 to end before it fades the background.
        long animationDelay = (mColumnCount - position % mColumnCount) * 40 + BTN_ANIMATION_DELAY;
        // 退出图片向下移动，并逐渐透明
        final float sourceTranslationY = UIUtil.getScreenHeight(mContext) / 2;

        viewHolder.itemView.setTranslationY(0.0f);
        viewHolder.itemView.setAlpha(1.0f);
        viewHolder.itemView.animate()
                .translationY(sourceTranslationY)
                .alpha(0.0f)
                .setDuration(250)
                .setStartDelay(animationDelay)
                .setInterpolator(OUT_INTERPOLATOR)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (mExpandButtonAnimaListener != null) {
                            mExpandButtonAnimaListener.onButtonAnimaStart(position, FLAG_OUT);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The end leaves the item half a screen height down with zero alpha, so it
                        // stays out of sight until resetItemState runs on a later bind.
                        viewHolder.itemView.setTranslationY(sourceTranslationY);
                        viewHolder.itemView.setAlpha(0.0f);
                        if (viewHolder != null && mExpandButtonAnimaListener != null) {
                            mExpandButtonAnimaListener.onButtonAnimaEnd(position, FLAG_OUT);
                        }
                    }
                })
                .start();
    }

    /**
     * 开始缩放退出动画:渐隐+缩放
     */
    private void startScaleAnimation(final ButtonViewHolder viewHolder, final int position) {
        isScaleAnimating = true;
        // Every bound item adds to the started count before its animation begins, so after the
        // pass the count equals the number of items bound.
        scaleAnimaStartedCount++;
        // Only the released item grows, from 1.2 to 2 times its size, while it fades. Every other
        // item shrinks to nothing. Both run for 250ms after a 10ms delay.
        if (position == clickPosition) {
            viewHolder.itemView.setScaleX(1.2f);
            viewHolder.itemView.setScaleY(1.2f);
            viewHolder.itemView.animate()
                    .scaleX(2.0f)
                    .scaleY(2.0f)
                    .alpha(0.0f)
                    .setDuration(250)
                    .setInterpolator(OUT_INTERPOLATOR)
                    .setStartDelay(10)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (mExpandButtonAnimaListener != null) {
                                mExpandButtonAnimaListener.onButtonAnimaStart(position, FLAG_SCALE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The clicked item first updates the counters. It then clears
                            // isScaleAnimating so touches work again, and delivers the click with
                            // its position.
                            scaleAnimaFinishedCount++;
                            checkScaleAnimationFinished(viewHolder, position);

                            isScaleAnimating = false;
                            if (mMenuItemClickListener != null) {
                                mMenuItemClickListener.onMenuItemClick(viewHolder, position);
                            }
                        }
                    })
                    .start();
        } else {
            viewHolder.itemView.animate()
                    .scaleX(0.0f)
                    .scaleY(0.0f)
                    .alpha(0.0f)
                    .setDuration(250)
                    .setStartDelay(10)
                    .setInterpolator(OUT_INTERPOLATOR)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (mExpandButtonAnimaListener != null) {
                                mExpandButtonAnimaListener.onButtonAnimaStart(position, FLAG_SCALE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            scaleAnimaFinishedCount++;
                            checkScaleAnimationFinished(viewHolder, position);
                        }
                    })
                    .start();
        }
    }

    /**
     * 检测scale动画是否执行完成
     */
    private synchronized void checkScaleAnimationFinished(ButtonViewHolder viewHolder, int position) {
        // The group end fires once, when the finished count catches up with the started count.
        // With 8 items bound, the first seven ends only count, and the eighth reports FLAG_SCALE
        // with its own position and resets both counters for the next tap.
        if (scaleAnimaFinishedCount >= scaleAnimaStartedCount) {
            scaleAnimaFinishedCount = 0;
            scaleAnimaStartedCount = 0;
            //全部动画执行完成
            if (viewHolder != null && mExpandButtonAnimaListener != null) {
                mExpandButtonAnimaListener.onButtonAnimaEnd(position, FLAG_SCALE);
            }
        }
    }

    //--------------------------- 内部类 --------------------------------//

    public interface ExpandButtonAnimaListener {
        /**
         * Each call carries the item's adapter position and the FLAG_ constant of the animation.
         * For FLAG_SCALE, the end call comes once for the whole group rather than once per item.
         */
        void onButtonAnimaStart(int position, int animaFlag);

        void onButtonAnimaEnd(int position, int animaFlag);
    }

    /**
     * Holds the logo and title views of one item. bindButton implementations fill them through
     * these setters.
     */
    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView  tvTitle;

        public ButtonViewHolder(final View view) {
            super(view);
            ivLogo = (ImageView) view.findViewById(R.id.iv_expand_bottom_image);
            tvTitle = (TextView) view.findViewById(R.id.tv_expand_bottom_title);
        }

        public void setImageResource(int resId) {
            ivLogo.setImageResource(resId);
        }

        public void setImageDrawable(Drawable drawable) {
            ivLogo.setImageDrawable(drawable);
        }

        public void setText(String text) {
            tvTitle.setText(text);
        }

        public void setTextSize(int textSize) {
            // The size is taken as raw pixels, which matches the pixel value that ExpandBottomMenu
            // reads from its attributes.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        public void setTextColor(int textColor) {
            tvTitle.setTextColor(textColor);
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(RecyclerView.ViewHolder viewHolder, int position);

        /**
         * Returning true lets the adapter handle the touch, with press feedback, the scale
         * animation and then onMenuItemClick. Returning false leaves the touch unconsumed, and the
         * item does nothing.
         */
        boolean onInterceptItemClick(RecyclerView.ViewHolder viewHolder, int position);
    }

    /**
     * Default listener that accepts every touch and ignores the click. A subclass can override
     * just the methods it needs.
     */
    public static class MenuClickListener implements OnMenuItemClickListener {

        @Override
        public void onMenuItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        }

        @Override
        public boolean onInterceptItemClick(RecyclerView.ViewHolder viewHolder, int position) {
            return true;
        }
    }

    //刚进入的插值器(弹出的动画)
    private static final Interpolator ENTER_INTERPOLATOR = new OvershootInterpolator(1.5f);
    // 退出按钮的插值器(收缩的动画)
    private static final Interpolator OUT_INTERPOLATOR   = new DecelerateInterpolator();

    /**
     * Base delay added to every enter and exit delay. At 0, the stagger comes only from the 40ms
     * steps.
     */
    private static final int          BTN_ANIMATION_DELAY             = 0;

    //动画标志：进入 退出 缩放退出
    public static final int           FLAG_ENTER   = 1;
    public static final int           FLAG_OUT     = 2;
    public static final int           FLAG_SCALE   = 3;

}
