/*
 * Form row made of a label, an EditText, an arrow and an error text, set up from the iivLabel and
 * iivHint attributes. The error text hides itself whenever the input changes. Callers show it with
 * setErrorVisible(true) after validation, and the user's next edit clears it. setItemClickListener
 * turns the row into a picker: the field stops taking focus, clicks on the field or the row go to
 * the listener, and the arrow appears.
 */
package com.melrilio.CarMaid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;

/**
 * 输入行：左侧标签，右侧输入框；设置点击监听后变为选择行（不可输入，显示箭头）
 */
public class InputItemView extends LinearLayout {

    private EditText mEtValue;
    private ImageView mIvArrow;
    private TextView mTvError;

    public InputItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_input_item, this, true);
        TextView tvLabel = (TextView) findViewById(R.id.iiv_tv_label);
        mEtValue = (EditText) findViewById(R.id.iiv_et_value);
        mIvArrow = (ImageView) findViewById(R.id.iiv_iv_arrow);
        mTvError = (TextView) findViewById(R.id.iiv_tv_error);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputItemView);
        tvLabel.setText(typedArray.getString(R.styleable.InputItemView_iivLabel));
        mEtValue.setHint(typedArray.getString(R.styleable.InputItemView_iivHint));
        typedArray.recycle();

        // 重新输入后去掉错误提示
        mEtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, including setValue calls from code, so setting a
                // value programmatically also hides the error.
                setErrorVisible(false);
            }
        });
    }

    public EditText getEditText() {
        return mEtValue;
    }

    public void setValue(String value) {
        mEtValue.setText(value);
    }

    /**
     * 选择类型的行，点击整行弹出选择
     */
    public void setItemClickListener(View.OnClickListener listener) {
        // Without focus the EditText shows no keyboard, but it still receives clicks. The listener
        // is therefore set on it as well as on the row.
        mEtValue.setFocusable(false);
        mEtValue.setOnClickListener(listener);
        setOnClickListener(listener);
        mIvArrow.setVisibility(View.VISIBLE);
    }

    public void setErrorVisible(boolean visible) {
        mTvError.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
