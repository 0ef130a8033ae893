/*
 * Shows a dialog with a title, an explanation text and a cancel button that dismisses it. The
 * setters only store strings, which onCreate copies into the views once. Because of that, setTitle
 * and setContent must be called before the dialog is first shown.
 */
package com.melrilio.CarMaid.work_beach.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

public class ExplainDialog extends Dialog {

    private String mTitle;
    private String mContent;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvCancel;
    private final Context mContext;

    public ExplainDialog(Context context) {
        // A theme of 0 makes Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public ExplainDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_explain);
        initSize();
        findView();
        // initValue runs last because it writes into the views that findView looks up.
        initValue();
    }

    private void initValue() {
        mTvTitle.setText(mTitle);
        mTvContent.setText(mContent);
    }

    private void findView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initSize() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams windowPrams = window.getAttributes();
        // Integer math gives 90% of the screen width; a 1080-pixel screen yields 1080 * 9 / 10 =
        // 972.
        windowPrams.width = CommonUtil.getScreenWidth(mContext) * 9 / 10;
        windowPrams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowPrams.gravity = Gravity.CENTER;
    }

    public void setTitle(String value) {
        this.mTitle = value;
    }
    public void setContent(String value) {
        this.mContent = value;
    }

}
