/*
 * Builds a full-size overlay that stacks an image above a text label and switches between hidden,
 * loading, error and no-data states. init builds the children and a looping rotation, then hides
 * the view. refresh and ongoing show the loading text and spin the image, and refresh also calls
 * onClickBackgroundListener. showError stops the spin and makes the overlay clickable, so a tap
 * reaches onClick and so calls refresh again. showNoData hides the image and drops the click
 * listener until showError sets it back.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingBagView extends LinearLayout implements View.OnClickListener {

    protected ImageView imageView;

    protected TextView textView;

    protected OnClickBackgroundListener onClickBackgroundListener;

    protected Animation rotateAnim; // 图片旋转动画

    private boolean enabled = true;

    private String refreshingStr = "努力加载中...";
    private String prepareStr = "加载失败，点击屏幕重新加载!";

    public LoadingBagView(Context context) {
        super(context);
        init(context);
    }

    public LoadingBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // These are FrameLayout parameters that fill the parent, so the overlay is meant to sit in
        // a FrameLayout and cover it.
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        parentParams.gravity = Gravity.CENTER;
        setLayoutParams(parentParams);
        setGravity(Gravity.CENTER);
        // 加载框背景色
        setBackgroundColor(Color.parseColor("#EEEEEE"));

        setOrientation(LinearLayout.VERTICAL);
        // One params object, wrapping content in both directions, is shared by the image and the
        // label.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundResource(R.drawable.network_refresh);

        textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.parseColor("#777777"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setPadding(0, LoadingBagView.dip2px(context, 15), 0, 0);

        // Makes one turn about the image centre every 600 ms, repeated forever at constant speed.
        // Ending at 359 rather than 360 keeps the last frame different from the first frame at 0.
        rotateAnim = new RotateAnimation(0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setDuration(600);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);

        setOnClickListener(this);

        this.addView(imageView);
        this.addView(textView);
        // The overlay starts hidden, and one of the state methods must be called to show it.
        gone();
    }

    public void setRefreshingLabel(String refreshingStr) {
        this.refreshingStr = refreshingStr;
    }

    public void setPrepareLabel(String prepareStr) {
        this.prepareStr = prepareStr;
    }

    /**
     * Writes the same field as setRefreshingLabel; the new text appears from the next refresh or
     * ongoing call.
     */
    public void setRefreshingStr(String refreshingStr) {
        this.refreshingStr = refreshingStr;
    }

    public void setPrepareStr(String prepareStr) {
        this.prepareStr = prepareStr;
    }

    @Override
    public void onClick(View v) {
        refresh();
    }

    public void gone() {
        imageView.clearAnimation();
        setVisibility(android.view.View.GONE);
    }

    /**
     * Also brings back the image, which showNoData hides.
     */
    public void visible() {
        if (imageView.getVisibility() != android.view.View.VISIBLE)
            imageView.setVisibility(android.view.View.VISIBLE);
        setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void setEnabled(boolean enable) {
        enabled = enable;
        if (enable)
            visible();
        else
            gone();
    }

    public void showNoData(String message) {
        textView.setVisibility(android.view.View.VISIBLE);
        textView.setText(message);
        imageView.setVisibility(android.view.View.GONE);
        // With the listener removed, taps on the no-data message do nothing, unlike in the error
        // state.
        setOnClickListener(null);
        setVisibility(android.view.View.VISIBLE);
    }

    public void setGravityNotifyTxt(int gravity) {
        if (textView != null) {
            textView.setGravity(gravity);
        }
    }


    public boolean getEnabled() {
        return enabled;
    }

    public void refresh() {
        // The overlay is not clickable while loading, so taps during a load do not start another
        // one.
        setClickable(false);
        textView.setVisibility(android.view.View.VISIBLE);
        textView.setText(refreshingStr);
        visible();
        imageView.startAnimation(rotateAnim);
        if (null != onClickBackgroundListener) {
            onClickBackgroundListener.onClickBackground();
        }
    }

    public void showError() {
        showError(prepareStr);
    }

    public void showError(String str) {
        setVisibility(android.view.View.VISIBLE);
        // Sets the listener back, since showNoData may have removed it, and setClickable then
        // allows the tap that calls refresh.
        setOnClickListener(this);
        setClickable(true);
        textView.setVisibility(android.view.View.VISIBLE);
        textView.setText(str);
        // The image keeps its current visibility but stops rotating.
        imageView.clearAnimation();
    }

    /**
     * Gives the same display as refresh but does not call onClickBackgroundListener.
     */
    public void ongoing() {
        setClickable(false);
        textView.setVisibility(android.view.View.VISIBLE);
        textView.setText(refreshingStr);
        visible();
        imageView.startAnimation(rotateAnim);
    }

    public void setOnClickBackgroundListener(OnClickBackgroundListener onClickBackground) {
        onClickBackgroundListener = onClickBackground;
    }

    public interface OnClickBackgroundListener {
        public void onClickBackground();
    }

    /**
     * Rounds to the nearest pixel: 15dp at density 1.5 gives 22.5 + 0.5, which truncates to 23.
     */
    public static int dip2px(Context context, int dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
