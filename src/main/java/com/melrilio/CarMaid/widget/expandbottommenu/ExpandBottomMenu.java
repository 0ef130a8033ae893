/*
 * Full-screen overlay that shows the adapter's buttons in a staggered grid above a tinted backdrop
 * and a 100dp close bar. show and hide request the enter or exit animation from
 * ExpandBottomAdapter. The listener installed in setAdapter turns the adapter's start and end
 * callbacks into unlocking the menu and fading the backdrop out. lockAnimation is raised at the
 * start of each transition and cleared as it completes, so show or hide calls made during a
 * transition are ignored. setAdapter must run before show or hide, because both read the adapter
 * and its button list.
 */
package com.melrilio.CarMaid.widget.expandbottommenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.UIUtil;

/**
 * 展开二级菜单
 */
public class ExpandBottomMenu extends RelativeLayout {
    /**
     * Opacity that the backdrop fades to on show and fades from on hide.
     */
    private final static float mBlurAlpha = 0.65f;

    private RecyclerView mRvButtonsLayout;
    private RelativeLayout mBottomLayout;

    private View              mBackgroundBlur;
    private OnDismissCallback mOnDismissCallback;
    private Context           mContext;
    private ExpandBottomAdapter mAdapter;
    /**
     * True while a show, hide or tap-dismiss transition runs. show and hide do nothing while it is
     * set.
     */
    private boolean lockAnimation = false;

    private int                              mTextSize;
    private int                              mTextColor;
    private int                              mColumnCount;

    public ExpandBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ExpandBottomMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public ExpandBottomMenu(Context context) {
        this(context, null);
    }

    public ExpandBottomMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        mContext = context;
        // Attributes are read before the views are built because initView sizes the grid with
        // mColumnCount.
        initAttribute(attrs);
        initView();
        // A tap anywhere on the bottom bar, including its close label, hides the menu.
        mBottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    private void initAttribute(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ExpandBottomMenu);
        // When the layout sets no value, the defaults are 4 columns, 14dp text and black.
        mColumnCount = typedArray.getInt(R.styleable.ExpandBottomMenu_ebm_columnCount, 4);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.ExpandBottomMenu_ebm_textSize, UIUtil.dip2px(mContext, 14));
        mTextColor = typedArray.getColor(R.styleable.ExpandBottomMenu_ebm_textColor, Color.BLACK);
        typedArray.recycle();
    }

    private void initView() {
        // Children are added in the order backdrop, grid, bottom bar, and later children draw on
        // top. The bar therefore covers the lowest 100dp of the grid, which the adapter's 100dp
        // margin on the last items keeps clear.
        initBackgroundBlur();

        mRvButtonsLayout = new RecyclerView(mContext);
        mRvButtonsLayout.setId(R.id.expand_bottom_buttons);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(mRvButtonsLayout, params1);

        mBottomLayout = new RelativeLayout(mContext);
        mBottomLayout.setClickable(true);
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dip2px(
                mContext, 100));
        params2.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(mBottomLayout, params2);

        TextView mIvClose = new TextView(mContext);
        // The label is not clickable, so presses on it reach the bottom bar's click listener.
        mIvClose.setClickable(false);
        int size = UIUtil.dip2px(mContext,50);
        LayoutParams params3 = new LayoutParams(size, size);
        params3.addRule(CENTER_HORIZONTAL, TRUE);
        params3.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        params3.setMargins(0,0,0,UIUtil.dip2px(15));
        mIvClose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                .menu_close));
        mIvClose.setText("关闭");
        mIvClose.setTextColor(mContext.getResources().getColor(R.color.aColorGray1));
        mIvClose.setGravity(Gravity.CENTER);
        mBottomLayout.addView(mIvClose, params3);

        //配置recyclerview
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(mColumnCount, StaggeredGridLayoutManager.VERTICAL);
        mRvButtonsLayout.setLayoutManager(layoutManager);
    }

    private void initBackgroundBlur() {
        //初始化模糊背景色
        mBackgroundBlur = new View(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mBackgroundBlur.setBackgroundColor(mContext.getResources().getColor(R.color.aColorBlurWhite));
        addView(mBackgroundBlur, params);
    }

    /**
     * Pushes this view's attribute values into the adapter and installs the listener that finishes
     * transitions before attaching the adapter.
     */
    public void setAdapter(ExpandBottomAdapter adapter){
        mAdapter = adapter;
        mAdapter.setTextSize(mTextSize);
        mAdapter.setTextColor(mTextColor);
        mAdapter.setColumnCount(mColumnCount);
        mAdapter.setExpandButtonAnimaListener(new ExpandBottomAdapter.ExpandButtonAnimaListener() {
            @Override
            public void onButtonAnimaStart(int position, int animaFlag) {
                // A tap-dismiss keeps the menu locked from the first item's start until the
                // backdrop fade-out clears the lock.
                if(animaFlag == ExpandBottomAdapter.FLAG_SCALE){
                    setLockAnimation(true);
                }
            }

            @Override
            public void onButtonAnimaEnd(int position, int animaFlag) {
                // The enter transition is complete when the last position ends, because its delay
                // is the longest. The exit is complete when position 0 ends, as it shares the
                // longest exit delay; that end unlocks the menu and starts the fade-out.
                if(position == mAdapter.getItemCount() - 1 && animaFlag == ExpandBottomAdapter.FLAG_ENTER){
                    setLockAnimation(false);
                }
                if(position == 0 && animaFlag == ExpandBottomAdapter.FLAG_OUT){
                    setLockAnimation(false);
                    //执行背景色动画
                    runBlurOutAnim();
                }

                // The scale group's single end call fades the backdrop out.
                if(animaFlag == ExpandBottomAdapter.FLAG_SCALE){
                    runBlurOutAnim();
                }
            }
        });
        mRvButtonsLayout.setAdapter(adapter);
    }

    public void setLockAnimation(boolean lockAnimation){
        this.lockAnimation = lockAnimation;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isIntercept = false;
        // Every touch that UIUtil.containsEvent does not place within the grid is consumed, so
        // views behind the overlay get none, and a release there hides the menu. Touches over the
        // grid get the default handling.
        if(!UIUtil.containsEvent(mRvButtonsLayout, event)){
            switch (event.getAction()){
                case MotionEvent.ACTION_UP:
                    hide();
                    break;
            }
            isIntercept = true;
        }else {
            isIntercept = super.onTouchEvent(event);
        }
        return isIntercept;
    }

    /**
     * 展示部件
     */
    public void show() {
        if (!isShown() && !lockAnimation) {
            setLockAnimation(true);

            // resetAdapter rebinds the items at rest before the view becomes visible, and
            // runAnimation then starts the staggered entry. With no buttons, no enter end would
            // ever arrive, so the lock is cleared at once.
            mAdapter.resetAdapter();
            setVisibility(View.VISIBLE);
            //执行按钮进入动画
            if(mAdapter.getButtons().size() > 0){
                mAdapter.runAnimation(ExpandBottomAdapter.FLAG_ENTER);
            }else {
                setLockAnimation(false);
            }
            runBlurEnterAnim();
        }
    }

    /**
     * 隐藏部件
     */
    public void hide() {
        if (isShown() && !lockAnimation) {
            setLockAnimation(true);
            // With no buttons there is no exit end to wait for, so the backdrop fades out
            // directly, which also hides the view and unlocks it.
            if(mAdapter.getButtons().size() > 0){
                mAdapter.runAnimation(ExpandBottomAdapter.FLAG_OUT);
            }else {
                runBlurOutAnim();
            }
        }
    }

    private void runBlurEnterAnim(){
        // The backdrop starts fully transparent and reaches mBlurAlpha in 250ms. The end handler
        // sets the value again so it rests exactly there.
        mBackgroundBlur.setAlpha(0);
        mBackgroundBlur.animate()
                .alpha(mBlurAlpha)
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mBackgroundBlur.setAlpha(mBlurAlpha);
                    }
                })
                .start();
    }

    private void runBlurOutAnim(){
        // Fades from mBlurAlpha to 0 in 200ms. Only its end hides the overlay, clears the lock and
        // calls the dismiss callback, and every dismissal path in this class ends here.
        mBackgroundBlur.setAlpha(mBlurAlpha);
        mBackgroundBlur.animate()
                .alpha(0)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mBackgroundBlur.setAlpha(0);
                        setVisibility(GONE);
                        setLockAnimation(false);
                        if (mOnDismissCallback != null) {
                            mOnDismissCallback.onDismiss();
                        }
                    }
                })
                .start();
    }

    public void setOnDismissCallback(OnDismissCallback callback) {
        mOnDismissCallback = callback;
    }

    public interface OnDismissCallback {
        /**
         * Called after the fade-out ends and the menu is GONE.
         */
        void onDismiss();
    }
}
