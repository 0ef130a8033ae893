/*
 * Bottom-anchored action sheet. Callers queue labelled rows with addItem, and onCreate attaches
 * those rows to the content layout followed by a cancel row that dismisses the dialog. Only rows
 * queued before onCreate runs are attached. Every row comes from createItem, which uses one shared
 * item layout with an 8dp top margin.
 */
package com.melrilio.CarMaid.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonDialog extends Dialog {

    private final Activity mActivity;
    private LinearLayout mContentLayout;
    /**
     * Rows queued by addItem; they are read once, in onCreate.
     */
    private List<TextView> mData = new ArrayList<>();

    public CommonDialog(Activity context) {
        super(context, R.style.dialogSelector);
        mActivity = context;
        setOwnerActivity(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before any content is set, so it precedes the super
        // call and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_view);
        initSize();
        setCanceledOnTouchOutside(true);

        mContentLayout = (LinearLayout) findViewById(R.id.content_ll);

        for (TextView item : mData) {
            mContentLayout.addView(item);
        }

        // The cancel row is added last, after every caller-supplied row.
        mContentLayout.addView(createItem("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
    }

    private void initSize() {
        Window window = getWindow();
        window.addFlags(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.BOTTOM;
    }

    public void addItem(String itemName, View.OnClickListener listener) {
        TextView item = createItem(itemName, listener);
        mData.add(item);
    }

    private TextView createItem(String itemName, View.OnClickListener listener) {
        // The row is inflated with no parent, so its layout params are set explicitly on the lines
        // below.
        TextView item = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.dialog_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // dip2px turns the 8dp gap into pixels for the current screen density.
        layoutParams.topMargin = CommonUtil.dip2px(mActivity, 8.0F);
        item.setLayoutParams(layoutParams);
        item.setText(itemName);
        item.setOnClickListener(listener);
        return item;
    }
}
