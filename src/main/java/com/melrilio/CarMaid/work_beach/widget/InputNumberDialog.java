/*
 * Asks the user for a value, showing a title, a unit label and a hint, and passes the raw text to
 * an OnSubmitListener. Title, unit, hint and listener are plain fields that onCreate reads once,
 * so they must be set before the dialog is first shown. A text watcher keeps the submit button
 * enabled only while the input is non-empty. Submitting does not close the dialog; the listener
 * receives the dialog and decides whether to dismiss it. The delete button only dismisses.
 */
package com.melrilio.CarMaid.work_beach.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.TypefaceManager;

public class InputNumberDialog extends Dialog {

    private OnSubmitListener mSubmitListener;
    private TextView mTitleTv;
    private TextView mUnitTv;
    private TextView mDelTv;
    private TextView mSubmitTv;
    private EditText mInputEt;

    private String mTitle;
    private String mUnit;
    private String mHintStr;
    private final Context mContext;

    public InputNumberDialog(Context context) {
        this(context, 0);
    }

    public InputNumberDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_target_sale_number);
        initSize();
        findView();
        initValue();
    }

    private void initValue() {
        mTitleTv.setText(mTitle);
        mUnitTv.setText(mUnit);
        // A null or empty custom hint falls back to the default hint string resource.
        if (!EmptyUtil.isEmpty(mHintStr)) {
            mInputEt.setHint(mHintStr);
        } else {
            mInputEt.setHint(R.string.target_hint_default);
        }
    }

    private void findView() {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mUnitTv = (TextView) findViewById(R.id.tv_unit);
        mInputEt = (EditText) findViewById(R.id.et_input);
        mSubmitTv = (TextView) findViewById(R.id.tv_commit);
        mDelTv = (TextView) findViewById(R.id.tv_del);
        // Gives the delete button the typeface managed by TypefaceManager before its click handler
        // is attached.
        TypefaceManager.applyTypeface(mDelTv);
        mDelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and switches the submit button between a blue enabled
                // state and a gray disabled state. Typing "5" enables it; clearing the field
                // disables it again.
                String result = s.toString();
                if (!EmptyUtil.isEmpty(result)) {
                    mSubmitTv.setBackgroundResource(R.drawable.circle_blue_bg);
                    mSubmitTv.setEnabled(true);
                } else {
                    mSubmitTv.setBackgroundResource(R.drawable.circle_gray_bg);
                    mSubmitTv.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = mInputEt.getText().toString();
                // The text is checked again here, and a missing listener is tolerated. The input
                // is passed as an unparsed String, so any number conversion is left to the
                // listener.
                if (!EmptyUtil.isEmpty(input) && mSubmitListener != null) {
                    mSubmitListener.onSubmit(InputNumberDialog.this, input);
                }
            }
        });
    }

    private void initSize() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams windowPrams = window.getAttributes();
        // Unlike ExplainDialog, the width fills the parent instead of a fraction of the screen.
        windowPrams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowPrams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowPrams.gravity = Gravity.CENTER;
    }

    public void setTitle(String value) {
        mTitle = value;
    }

    public void setUnit(String value) {
        mUnit = value;
    }

    public void setHint(String s) {
        mHintStr = s;
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.mSubmitListener = listener;
    }

    /**
     * Receives the dialog itself along with the entered text, so the handler can dismiss it or
     * keep it open after validation.
     */
    public interface OnSubmitListener {
        void onSubmit(InputNumberDialog dialog, String content);
    }
}
