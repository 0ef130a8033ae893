/*
 * Bottom sheet showing a single-column picker over a list of strings and returning the chosen
 * string through IResultCallback. onCreate sets the picker's range and labels from the list once,
 * so setShowData must be called before the first show. Confirm reads the picker value as an index
 * into the list, passes that string to the callback if one is set, and then dismisses. Cancel only
 * dismisses.
 */
package com.melrilio.CarMaid.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.CustomNumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部POP弹出选择框
 */
public class PickerDialog extends Dialog {

    private TextView mCancelTv, mSureTv;
    /**
     * Backing list; picker value v maps to mData.get(v).
     */
    private List<String> mData = new ArrayList<>();
    private CustomNumberPicker mPickerView;
    private IResultCallback mCallback;

    /**
     * The context must be an Activity because it is cast for setOwnerActivity.
     */
    public PickerDialog(Context context) {
        super(context, R.style.dialogSelector);
        setOwnerActivity((Activity) context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picker);
        initWindow();
        setCanceledOnTouchOutside(true);

        mCancelTv = (TextView) findViewById(R.id.tv_cancel);
        mSureTv = (TextView) findViewById(R.id.tv_sure);
        mPickerView = (CustomNumberPicker) findViewById(R.id.picker);
        mPickerView.setDescendantFocusability(393216);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确认时候发送数据给回调方法
                String selectedStr = mData.get(mPickerView.getValue());
                if (mCallback != null) {
                    mCallback.callback(selectedStr);
                }
                dismiss();
            }
        });

        mPickerView.setMinValue(0);
        // With three entries the range is 0 to 2 and each index shows its string; an empty list
        // gives a maximum of -1.
        mPickerView.setMaxValue(mData.size() - 1);
        mPickerView.setDisplayedValues(mData.toArray(new String[mData.size()]));
        mPickerView.setNumberPickerDividerColor(mPickerView);
    }

    private void initWindow() {
        Window window = getWindow();
        window.addFlags(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.BOTTOM;
    }

    public void setShowData(List<String> showData) {
        // Null or empty input is ignored and the previous list kept; any other input replaces the
        // list instead of appending to it.
        if (!EmptyUtil.isEmpty(showData)) {
            mData.clear();
            mData.addAll(showData);
        }
    }


    public void setmCallback(IResultCallback callback) {
        this.mCallback = callback;
    }

    public interface IResultCallback {
        void callback(String result);
    }

}
