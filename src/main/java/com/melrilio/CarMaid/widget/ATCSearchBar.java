/*
 * A search bar built entirely in code as a vertical LinearLayout. Its top row holds a rounded
 * input area, made of an EditText with a search icon and a clear button, plus an optional
 * right-hand text button, and a thin bottom line sits below the row. The two-argument constructor
 * reads attributes before initView because initView reads those fields. The one-argument
 * constructor skips attributes, so the right button and bottom line stay hidden and the line color
 * stays 0. Callers react through setOnImeSearchClick for the keyboard search action,
 * setOnEndBtnClickListener for the right button, and addTextChangedListener.
 */
package com.melrilio.CarMaid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.KeyBoardUtil;

public class ATCSearchBar extends LinearLayout {
    private final Context mContext;
    private String mHintText;
    private String mRightText;
    private boolean mShowRightButton;
    private boolean mShowBottomLine;
    private TextView mClearBtn;
    private EditText inputEt;
    private TextView mLineTv;
    private TextView btnTv;
    private int mBottomLineColor;
    /**
     * Pixel sizes computed from dp values in initView. paddingTop is also used as the clear
     * button's right margin and the input area's vertical margin.
     */
    private int paddingLeft;
    private int paddingTop;
    private int inputTextSize;
    private int clearBtnPadding;
    private OnClickListener mSearchListener;

    public ATCSearchBar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ATCSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        getAttributeSet(attrs);
        initView();
    }


    private void initView() {
        paddingTop = CommonUtil.dip2px(mContext, 5);
        paddingLeft = CommonUtil.dip2px(mContext, 15);
        inputTextSize = CommonUtil.dip2px(mContext, 12);
        clearBtnPadding = CommonUtil.dip2px(mContext, 10);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.colorBg);
        LinearLayout contentLl = new LinearLayout(mContext);
        contentLl.setOrientation(LinearLayout.HORIZONTAL);
        // Without the right button, the right padding mirrors the left so the input area does not
        // touch the edge.
        if (mShowRightButton) {
            contentLl.setPadding(paddingLeft, 0, 0, 0);
        } else {
            contentLl.setPadding(paddingLeft, 0, paddingLeft, 0);
        }
        LinearLayout leftLl = new LinearLayout(mContext);
        leftLl.setBackgroundResource(R.drawable.search_edittext_shape);
        leftLl.setGravity(Gravity.CENTER_VERTICAL);
        final Drawable searchIcon = mContext.getResources().getDrawable(R.drawable.icon_gray_search);
        // setCompoundDrawables needs bounds, so the icon is sized to its minimum width and height.
        searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
        inputEt = new EditText(mContext);
        inputEt.setPadding(paddingLeft, 0, 0, 0);
        inputEt.setFocusableInTouchMode(true);
        inputEt.setFocusable(true);
        // Removes the EditText's default background so the shape on leftLl shows through.
        inputEt.setBackgroundDrawable(null);
        // Uses a pixel unit because inputTextSize is already converted to pixels.
        inputEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
        inputEt.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        inputEt.setCompoundDrawables(searchIcon, null, null, null);
        inputEt.setCompoundDrawablePadding(CommonUtil.dip2px(mContext, 10));
        if (!EmptyUtil.isEmpty(mHintText)) {
            inputEt.setHint(mHintText);
        }
        // A width of 0 with weight 1 lets the EditText fill whatever width the clear button
        // leaves.
        leftLl.addView(inputEt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mClearBtn = new TextView(mContext);
        mClearBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_clear_n, 0, 0, 0);
        mClearBtn.setText("清除");
        mClearBtn.setPadding(clearBtnPadding, clearBtnPadding, clearBtnPadding, clearBtnPadding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, paddingTop, 0);
        // Hidden until text is typed. The text watcher below toggles it.
        mClearBtn.setVisibility(GONE);
        leftLl.addView(mClearBtn, params);
        // The input area takes all row width not used by the right button, with a paddingTop
        // margin above and below.
        LayoutParams leftWhiteInput = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        leftWhiteInput.setMargins(0, paddingTop, 0, paddingTop);
        contentLl.addView(leftLl, leftWhiteInput);
        btnTv = new TextView(mContext);
        btnTv.setBackgroundResource(R.drawable.common_button_selector);
        // Falls back to R.string.cancel when no right text attribute was given.
        btnTv.setText(EmptyUtil.isEmpty(mRightText) ? mContext.getString(R.string.cancel) : mRightText);
        btnTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        btnTv.setGravity(Gravity.CENTER);
        btnTv.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        btnTv.setPadding(paddingLeft, 0, paddingLeft, 0);
        btnTv.setVisibility(mShowRightButton ? VISIBLE : GONE);
        contentLl.addView(btnTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mLineTv = new TextView(mContext);
        mLineTv.setBackgroundColor(mContext.getResources().getColor(R.color.colorLine));
        // Height 0 with weight 1 gives the row all the height not taken by the 0.5dp line below.
        addView(contentLl, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mLineTv, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(mContext, 0.5f)));

        inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled: the keyboard is closed, then the listener
                // gets the TextView. Returning false leaves the event unconsumed for other
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtil.closeKeyBord(inputEt, mContext);
                    if (mSearchListener != null) {
                        mSearchListener.onClick(v);
                    }
                }
                return false;
            }
        });

        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the input holds text.
                mClearBtn.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The right button is enabled and blue only while the input has focus, and
                // disabled and light gray otherwise. Before the first focus change it keeps the
                // enabled blue state set above.
                if (hasFocus) {
                    btnTv.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                    btnTv.setEnabled(true);
                } else {
                    btnTv.setEnabled(false);
                    btnTv.setTextColor(mContext.getResources().getColor(R.color.colorGrayLight));
                }

            }
        });

        mClearBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged, which hides this button again.
                inputEt.setText("");
            }
        });

        mLineTv.setVisibility(mShowBottomLine ? VISIBLE : GONE);
        // Replaces the colorLine background set earlier. Without attributes the color is 0.
        mLineTv.setBackgroundColor(mBottomLineColor);
    }

    private void getAttributeSet(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.ATCSearchBar);
        mRightText = ta.getString(R.styleable.ATCSearchBar_atc_sb_right_text);
        mHintText = ta.getString(R.styleable.ATCSearchBar_atc_sb_hint_text);
        // Both the right button and the bottom line default to shown, and the line color defaults
        // to colorBlue.
        mShowRightButton = ta.getBoolean(R.styleable.ATCSearchBar_atc_sb_show_right_button, true);
        mShowBottomLine = ta.getBoolean(R.styleable.ATCSearchBar_atc_sb_show_bottom_line, true);
        mBottomLineColor = ta.getColor(R.styleable.ATCSearchBar_atc_sb_bottom_line_color, mContext.getResources().getColor(R.color.colorBlue));
        ta.recycle();
    }

    public void inputRequestFocus() {
        if (inputEt != null) {
            // Focus is requested before opening the keyboard so the keyboard targets this field.
            inputEt.requestFocus();
            KeyBoardUtil.openKeyBord(inputEt, mContext);
        }
    }

    public String getInputText() {
        return inputEt.getText().toString();
    }

    public void setInputText(String string) {
        inputEt.setText(string);
        // Moves the cursor to the end of the new text. The string must not be null, since its
        // length is read.
        inputEt.setSelection(string.length());
    }

    public void setOnEndBtnClickListener(OnClickListener onClickListener) {
        btnTv.setOnClickListener(onClickListener);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        // A null watcher is ignored.
        if (textWatcher != null) {
            inputEt.addTextChangedListener(textWatcher);
        }
    }

    public EditText getInputEditText() {
        return inputEt;
    }

    public TextView getRightButton() {
        return btnTv;
    }

    public void setOnImeSearchClick(OnClickListener onImeSearchClick) {
        mSearchListener = onImeSearchClick;
    }

}
