/*
 * A full-size overlay that shows a centered message on a white panel when the list is empty, and
 * hides itself otherwise. setStatus drives both the layout's own visibility and the panel's. The
 * message's text, size and color can be changed after construction through the setters.
 */
package com.melrilio.CarMaid.widget.pull2refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;

public class StatusLayout extends FrameLayout {

    private TextView mEmptyTv;//空的内容
    private RelativeLayout mEmptyLayout;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Starts in NORMAL, so the layout stays gone until EMPTY is set. The text defaults to
     * list_empty in colorGrayLight.
     */
    private void initView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mEmptyLayout = new RelativeLayout(context);
        mEmptyLayout.setBackgroundColor(Color.WHITE);
        mEmptyTv = new TextView(context);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mEmptyLayout.addView(mEmptyTv, tvParams);
        addView(mEmptyLayout, params);
        setStatus(Status.NORMAL);
        setEmptyText(context.getString(R.string.list_empty));
        setEmptyTextSize(15);
        setEmptyTextColor(context.getResources().getColor(R.color.colorGrayLight));
    }

    public void setEmptyText(String emptyStr) {
        mEmptyTv.setText(emptyStr);
    }

    /**
     * The one-argument setTextSize takes scaled pixels, so the default of 15 means 15sp.
     */
    public void setEmptyTextSize(float textSize) {
        mEmptyTv.setTextSize(textSize);
    }

    public void setEmptyTextColor(int textColor) {
        mEmptyTv.setTextColor(textColor);
    }

    public void setStatus(Status status) {
        // The panel is hidden first so every status starts from the same state. NORMAL then hides
        // the whole layout, and EMPTY shows both the layout and the panel.
        mEmptyLayout.setVisibility(GONE);
        switch (status) {
            case NORMAL:
                setVisibility(GONE);
                break;
            case EMPTY:
                setVisibility(VISIBLE);
                mEmptyLayout.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public enum Status {
        NORMAL, EMPTY
    }
}
