/*
 * Shows a dialog with one wheel of whole percentages from 0 to 100 and, on confirm, reports the
 * chosen value as an int through OnSureListener. setDiscount must be called before the dialog is
 * shown, since onCreate reads it once to place the wheel. Cancel only dismisses the dialog.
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
import android.widget.Button;
import android.widget.NumberPicker;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.UIHelper;

/*
* 车顾问--填写保证金的折扣轮播界面自定义对话框
* */
public class WheelDiscountDialog extends Dialog {
    private Context mContext;
    private Button mBtnEnsure;//确定按钮
    private Button mBtnCancel;//取消按钮
    private NumberPicker mDiscountPicker;//折扣picker

    /**
     * Read once in initPickerDisplay, where any fractional part is dropped.
     */
    private float mDiscount;//当前的折扣
    private static String[] displayedValues;

    private OnSureListener mListener;//确定按钮回调

    public WheelDiscountDialog(Context context) {
        this(context, 0);
    }

    public WheelDiscountDialog(Context context, int theme) {
        this(context, theme, 0);
    }

    /**
     * The context must be an Activity because it is cast for setOwnerActivity.
     */
    public WheelDiscountDialog(Context context, int theme, int anima) {
        super(context, theme);
        setOwnerActivity((Activity) context);
        mContext = context;
        initWindow(anima);
    }

    private void initWindow(int anima) {
        Window window = getWindow();
        window.addFlags(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(anima);                                //动画效果

        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Dialog width is 70% of the screen width, e.g. 1080 px gives 756.
        windowParams.width = UIHelper.getScreenWidth() * 7 / 10;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;                                //占满屏幕
        windowParams.gravity = Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_discount_view);
        mBtnEnsure = (Button) findViewById(R.id.wdp_sure);
        mBtnCancel = (Button) findViewById(R.id.wdp_cancel);
        mDiscountPicker = (NumberPicker) findViewById(R.id.np_discount);

        //取消和确定事件
        initButton();

        // Keeps the picker's inner input field from taking focus, so the value changes only by
        // scrolling.
        mDiscountPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        //折扣的控件显示格式
        mDiscountPicker.setFormatter(new NumberPicker.Formatter() {
            // Shows the raw value with a percent sign, e.g. 85 as "85%".
            @Override
            public String format(int value) {
                //显示为百分比
                return value + "%";
            }
        });
        initPickerDisplay();//初始化界面显示显示

    }
    /**
     * 初始化折扣界面的显示
     */
    private void initPickerDisplay() {
        mDiscountPicker.setMinValue(0);
        mDiscountPicker.setMaxValue(100);
        // Zero or below counts as unset and starts at 100; e.g. 85.7 starts at 85.
        if (mDiscount > 0) {
            mDiscountPicker.setValue((int) mDiscount);
        } else {
            mDiscountPicker.setValue(100);
        }
    }
    /**
     * 取消和确定按钮的功能
     */
    private void initButton() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw picker value, the percentage as a whole number such as 85, not a
                // fraction.
                if (null != mListener)
                    mListener.callback(mDiscountPicker.getValue());
                dismiss();
            }
        });
    }

    public interface OnSureListener {
        /**
         * Receives the chosen percentage from 0 to 100.
         */
        void callback(int discount);
    }

    /**
     * @param discount 设置当前的 折扣
     */
    public void setDiscount(float discount) {
        this.mDiscount = discount;
    }

    public void setOnSureListener(OnSureListener listener) {
        mListener = listener;
    }
}
