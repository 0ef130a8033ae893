/*
 * A RelativeLayout that wraps a TextInputLayout and TextInputEditText and adds a clear button, an
 * optional password eye checkbox, an optional verification-code image button and an error line
 * below the field. init reads the XML attributes into fields first, and only then does initView
 * inflate layout_input_text and configure the children from those fields. Two flags, inError and
 * mHasFocus, decide which background updateBackground applies. setError turns the error state on.
 * The next text change or focus change calls restoreErrorState, which turns it off, puts the hint
 * back and hides the error line.
 */
package com.melrilio.CarMaid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;

import java.lang.reflect.Field;

public class ATCInputTextView extends RelativeLayout {
    private Context mContext;

    /**
     * When no attributes are given these stay 0: a max length of 0 adds no length filter. The
     * attribute defaults are IME_ACTION_NEXT and TYPE_CLASS_TEXT.
     */
    private int mMaxLength, mImeOptions, mInputType;
    private Drawable mLeftDrawable;

    private TextInputLayout mTextInputLayout;
    private TextInputEditText mTextInputEditText;
    private TextView mIBtnClear;
    private ImageButton mIBtnValidateCode;
    private CheckBox mCbEyes;
    private TextView mTvError;

    private CharSequence mHint;
    private boolean mValidateCodeVisible;
    /**
     * Any of the three may be null, and updateBackground then leaves the current background in
     * place.
     */
    private Drawable mBgNormal, mBgFocus, mBgError;
    private boolean inError;//是否时是错误状态
    private boolean mHasFocus; //是否获得焦点

    public ATCInputTextView(Context context) {
        this(context, null);
    }

    public ATCInputTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATCInputTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ATCInputTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        mContext = context;

        // initAttribute must run first, because initView reads the fields it fills.
        initAttribute(attrs);
        initView();
    }

    private void initView() {
        // Runs before inflation because it only reads the drawables and flags. Both flags are
        // still false here, so mBgNormal is applied.
        updateBackground();

        LayoutInflater.from(mContext).inflate(R.layout.layout_input_text, this);
        mTextInputLayout = (TextInputLayout) findViewById(R.id.til_layout);
        mTextInputEditText = (TextInputEditText) findViewById(R.id.til_edit_text);
        mIBtnClear = (TextView) findViewById(R.id.ib_clear);
        mIBtnValidateCode = (ImageButton) findViewById(R.id.ib_validateCode);
        mCbEyes = (CheckBox) findViewById(R.id.cb_eyes);
        mTvError = (TextView) findViewById(R.id.tv_error);

        //初始化TextInputLayout
        mTextInputLayout.setPasswordVisibilityToggleEnabled(false);
        // The layout's own password toggle is switched off just above, since mCbEyes controls
        // masking instead.
        mTextInputLayout.setHint(mHint);

        //初始化EditViewText
        mTextInputEditText.setImeOptions(mImeOptions); //键盘末尾按钮
        // Replaces any existing input filters. A length of 0 or less leaves input unlimited.
        if (mMaxLength > 0) {
            mTextInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});//设置最大输入长度
        }
        mTextInputEditText.setInputType(mInputType);//设置输入类型
        // The comparison is exact, so the eye only appears when the attribute value equals this
        // variation constant alone. A combined value such as TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD does not match.
        if (mInputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            // Password fields start masked, matching the unchecked eye.
            passwordVisible(false);
            mCbEyes.setVisibility(View.VISIBLE);//设置密码可见图标
        }
        if (mLeftDrawable != null) {
            // setCompoundDrawables draws the drawable within its bounds, so a 20dp square is set
            // first.
            mLeftDrawable.setBounds(0, 0, CommonUtil.dip2px(mContext, 20), CommonUtil.dip2px(mContext, 20));
        }
        mTextInputEditText.setCompoundDrawables(mLeftDrawable, null, null, null);
        mTextInputEditText.invalidate();

        //初始化密码可见按钮
        mCbEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked eye shows plain text and an unchecked one masks it.
                passwordVisible(isChecked);
            }
        });

        //是否显示验证码图片按钮
        if (mValidateCodeVisible) {
            mIBtnValidateCode.setVisibility(View.VISIBLE);
        }
        //清除键入内容按钮，
        mIBtnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which hides this button and clears any
                // active error.
                mTextInputEditText.setText("");
                // Unlike restoreErrorState, this reset runs even when inError is already false, so
                // the hint is always restored here.
                resetEditText();//清除错误状态
            }
        });
        mTextInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field holds at least one character.
                mIBtnClear.setVisibility(s.length() > 0 ? View.VISIBLE : GONE);
                // Any edit ends an error shown by setError.
                restoreErrorState();//重置错误状态
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //是否获取焦点
        mTextInputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Stored before updateBackground, which reads it to choose between the focus and
                // normal backgrounds.
                mHasFocus = hasFocus;
                updateBackground();
                restoreErrorState();//重置错误状态
            }
        });
    }

    /**
     * 初始化参数
     */
    private void initAttribute(AttributeSet attrs) {
        // With null attrs the fields keep Java defaults, for example input type 0 and no
        // backgrounds.
        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ATCInputTextView);
            mMaxLength = typedArray.getInt(R.styleable.ATCInputTextView_atc_itv_maxLength, 0);
            mHint = typedArray.getString(R.styleable.ATCInputTextView_atc_itv_hint);
            mImeOptions = typedArray.getInt(R.styleable.ATCInputTextView_atc_itv_imeOptions, EditorInfo.IME_ACTION_NEXT);
            mInputType = typedArray.getInt(R.styleable.ATCInputTextView_atc_itv_inputType, InputType.TYPE_CLASS_TEXT);
            mLeftDrawable = typedArray.getDrawable(R.styleable.ATCInputTextView_atc_itv_drawableLeft);
            mValidateCodeVisible = typedArray.getBoolean(R.styleable.ATCInputTextView_atc_itv_validate_code_visible, false);
            mBgNormal = typedArray.getDrawable(R.styleable.ATCInputTextView_atc_itv_bg);
            mBgFocus = typedArray.getDrawable(R.styleable.ATCInputTextView_atc_itv_bg_focus);
            mBgError = typedArray.getDrawable(R.styleable.ATCInputTextView_atc_itv_bg_error);

            // The TypedArray is recycled only after every value has been read.
            typedArray.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the validation-code button is disabled explicitly. The edit text and the other
        // children keep their own enabled state.
        super.setEnabled(enabled);
        mIBtnValidateCode.setEnabled(enabled);
    }

    public boolean isValidateCodeVisible() {
        return mValidateCodeVisible;
    }

    public void setValidateCodeVisible(boolean validateCodeVisible) {
        this.mValidateCodeVisible = validateCodeVisible;
        mIBtnValidateCode.setVisibility(validateCodeVisible ? View.VISIBLE : View.GONE);
    }

    public void setValidateCodeBitmap(Bitmap codeBitmap) {
        mIBtnValidateCode.setImageBitmap(codeBitmap);
    }

    public void setValidateClickListener(OnClickListener validateClickListener) {
        mIBtnValidateCode.setOnClickListener(validateClickListener);
    }

    public TextInputEditText getEditText() {
        return mTextInputEditText;
    }

    /**
     * 设置错误信息以及更新View界面
     */
    public void setError(@Nullable CharSequence error) {
        // A null or empty error is ignored, so it cannot clear an existing error. Clearing happens
        // only through restoreErrorState or the clear button.
        if (!EmptyUtil.isEmpty(error)) {
            inError = true;
            mTvError.setText(error);
            mTvError.setVisibility(View.VISIBLE);
            mTvError.requestLayout();

            // inError is already true here, so mBgError wins over the focus and normal
            // backgrounds.
            updateBackground();

            //当EditText获得输入或者已经处于HINT活动状态时，-->清除HINT的显示。
            if (mTextInputEditText.getText().length() > 0 || hasHintExpanded()) {
                // The hint is hidden while the error shows. resetEditText later restores mHint.
                mTextInputLayout.setHint(null);
            }
        }
    }

    /**
     * Reads TextInputLayout's private boolean mHintExpanded by reflection and returns its
     * negation. If the field cannot be found or read, it prints the stack trace and returns false.
     */
    public boolean hasHintExpanded() {
        boolean hasExpanded = false;
        try {
            Field field = TextInputLayout.class.getDeclaredField("mHintExpanded");
            field.setAccessible(true);
            Boolean property = (Boolean) field.getBoolean(mTextInputLayout);
            hasExpanded = !property;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasExpanded;
    }

    /**
     * 当内容改变或者其他情况的时候，回调恢复错误状态
     */
    public void restoreErrorState() {
        // The flag is cleared before resetting, so later text or focus changes do nothing until
        // the next setError.
        if (inError) {
            inError = false;
            resetEditText();
        }
    }

    /**
     * 重置错误状态
     */
    private void resetEditText() {
        mTextInputLayout.setHint(mHint);
        mTvError.setVisibility(View.GONE);
        updateBackground();
    }

    /**
     * 密码图片是否可见
     */
    private void passwordVisible(boolean visible) {
        if (visible) {//明文
            mTextInputEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Places the cursor after the last character once the text is shown in plain form.
            mTextInputEditText.setSelection(mTextInputEditText.length());
        } else {//密文
            mTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 更新背景
     */
    @SuppressWarnings("deprecation")
    private void updateBackground() {
        // Priority is error, then focus, then normal. For example, a focused field in error gets
        // mBgError.
        Drawable drawable = mHasFocus ? mBgFocus : mBgNormal;
        drawable = inError ? mBgError : drawable;
        // If the chosen drawable is null, such as an error without atc_itv_bg_error, the previous
        // background stays.
        if (drawable != null) {
            // API 16 introduced setBackground. Older versions use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(drawable);
            } else {
                setBackgroundDrawable(drawable);
            }
        }
    }
}
