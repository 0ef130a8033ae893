/*
 * Settings row whose key and value texts come from the siKey and siValue attributes; the arrow is
 * shown unless siShowArrow is false. The setters change the texts and the arrow later, and getKey
 * returns the key's current text.
 */
package com.melrilio.CarMaid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;

/**
 * 设置行：左侧key，右侧value和箭头，整行可点击
 */
public class SettingItem extends LinearLayout {

    private TextView mTvKey;
    private TextView mTvValue;
    private ImageView mIvArrow;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The layout is attached to this view, so the findViewById calls below resolve the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.widget_setting_item, this, true);
        mTvKey = (TextView) findViewById(R.id.si_tv_key);
        mTvValue = (TextView) findViewById(R.id.si_tv_value);
        mIvArrow = (ImageView) findViewById(R.id.si_iv_arrow);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        mTvKey.setText(typedArray.getString(R.styleable.SettingItem_siKey));
        mTvValue.setText(typedArray.getString(R.styleable.SettingItem_siValue));
        // The default is true, so a row shows the arrow when the attribute is left out.
        showArrow(typedArray.getBoolean(R.styleable.SettingItem_siShowArrow, true));
        typedArray.recycle();
    }

    public String getKey() {
        return mTvKey.getText().toString();
    }

    public void setKey(CharSequence key) {
        mTvKey.setText(key);
    }

    public void setValue(CharSequence value) {
        mTvValue.setText(value);
    }

    public void showArrow(boolean show) {
        mIvArrow.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
