/*
 * Inflates a label and a content TextView into this layout and centers them vertically. The label
 * is set from the diffLabel XML attribute. The content is set only from code, through
 * setContentText.
 */
package com.melrilio.CarMaid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;

/**
 * 左侧标签、右侧内容两种样式的文本行
 */
public class CMDiffTextView extends LinearLayout {

    private TextView mTvLabel;
    private TextView mTvContent;

    public CMDiffTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.widget_diff_text_view, this, true);
        mTvLabel = (TextView) findViewById(R.id.diff_tv_label);
        mTvContent = (TextView) findViewById(R.id.diff_tv_content);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CMDiffTextView);
        mTvLabel.setText(typedArray.getString(R.styleable.CMDiffTextView_diffLabel));
        // The TypedArray is recycled only after the label has been read from it.
        typedArray.recycle();
    }

    public TextView getTvLabel() {
        return mTvLabel;
    }

    public void setContentText(String text) {
        mTvContent.setText(text);
    }
}
