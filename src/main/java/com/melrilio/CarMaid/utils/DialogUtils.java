/*
 * Builds and shows dialogs. Static methods create a system AlertDialog or one of the app's dialog
 * widgets on each call and route button clicks to caller callbacks, while a lazily created shared
 * instance holds the single progress dialog used for loading. The call and string-list methods
 * fill a CommonDialog with one item per entry, and every item click dismisses the dialog before
 * running its action. showCallPhoneDialog only converts contacts into CallItem objects and hands
 * them to showCall.
 */
package com.melrilio.CarMaid.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.bean.CallItem;
import com.melrilio.CarMaid.talking_record.bean.LinkmanBean;
import com.melrilio.CarMaid.widget.dialog.CMToolBoxDialog;
import com.melrilio.CarMaid.widget.dialog.CommonDialog;
import com.melrilio.CarMaid.widget.dialog.ConfirmStyleDialog;
import com.melrilio.CarMaid.widget.dialog.PickerDialog;
import com.melrilio.CarMaid.widget.dialog.WheelDiscountDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用对话框工具：确认框、提示框、拨号、选择器、加载框
 */
public class DialogUtils {

    /**
     * Created on the first getInstance call and held in a static field, so every caller reaches
     * the same loading dialog.
     */
    private static DialogUtils sInstance;

    /**
     * Holds at most one loading dialog; it is set to null whenever it is dismissed here.
     */
    private ProgressDialog mLoadingDialog;

    public static DialogUtils getInstance() {
        if (sInstance == null) {
            sInstance = new DialogUtils();
        }
        return sInstance;
    }

    /**
     * 显示加载框
     */
    public void showLoading(Context context, String message) {
        // Dismissing any earlier dialog first means repeated calls replace the loading box instead
        // of stacking boxes and losing the reference to the old one.
        dismissLoading();
        mLoadingDialog = new ProgressDialog(context);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes it, so it stays until dismissLoading is
        // called.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    /**
     * 关闭加载框
     */
    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * 确定、取消对话框（title为空时不显示标题）
     */
    public static void showConfirm(Context context, String title, String message, final IConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callback is invoked without a null check, so it must be non-null.
                        callback.sure();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.cancel();
                    }
                });
        builder.show();
    }

    /**
     * 只有确定按钮的提醒对话框
     */
    public static void showAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setPositiveButton("确定", null);
        builder.show();
    }

    /**
     * 单按钮样式对话框
     */
    public static void showConfirmStyle(Context context, String message, String positiveText, View.OnClickListener positiveListener) {
        showConfirmStyle(context, message, positiveText, null, positiveListener);
    }

    /**
     * 样式对话框，点击任一按钮后关闭；negativeText为null时不显示取消按钮
     */
    public static void showConfirmStyle(Context context, String message, String positiveText, String negativeText,
                                        final View.OnClickListener positiveListener) {
        final ConfirmStyleDialog dialog = new ConfirmStyleDialog(context);
        dialog.setMessage(message);
        dialog.setPositiveButton(positiveText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before positiveListener runs, and a null
                // positiveListener just closes it.
                dialog.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        dialog.setNegativeButton(negativeText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button only closes the dialog; no caller callback is attached to
                // it.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 折扣选择器（百分比）
     *
     * @param discount 当前折扣
     */
    public static void showDiscountPicker(Context context, float discount, WheelDiscountDialog.OnSureListener onSureListener) {
        WheelDiscountDialog discountDialog = new WheelDiscountDialog(context, R.style.dialogTranslucentNoTitle, R.style.dialogWindowAnim);
        discountDialog.setDiscount(discount);
        discountDialog.setCanceledOnTouchOutside(false);
        discountDialog.setOnSureListener(onSureListener);
        discountDialog.show();
    }

    /**
     * 工具箱弹框
     */
    public static void showToolDialog(Context context) {
        new CMToolBoxDialog(context).show();
    }

    /**
     * 底部弹出的拨号列表，每项显示“姓名 电话”
     */
    public static void showCall(final Activity activity, List<CallItem> items) {
        final CommonDialog dialog = new CommonDialog(activity);
        for (final CallItem item : items) {
            // An empty name shows the phone alone; otherwise the label is the name, a space, then
            // the phone.
            String itemName = TextUtils.isEmpty(item.name) ? item.phone : item.name + " " + item.phone;
            dialog.addItem(itemName, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final item, so a click dials that entry's
                    // phone after closing the list.
                    dialog.dismiss();
                    MobileUtil.callPhone(activity, item.phone);
                }
            });
        }
        dialog.show();
    }

    /**
     * 拨打商家联系人电话（手机号优先，没有则用座机号）
     */
    public static void showCallPhoneDialog(Activity activity, List<LinkmanBean> linkMans) {
        List<CallItem> items = new ArrayList<>();
        for (LinkmanBean linkman : linkMans) {
            CallItem item = new CallItem();
            item.name = linkman.linkname;
            // A contact with an empty linkmobile falls back to linkphone, which may itself be
            // empty.
            item.phone = TextUtils.isEmpty(linkman.linkmobile) ? linkman.linkphone : linkman.linkmobile;
            items.add(item);
        }
        showCall(activity, items);
    }

    /**
     * 底部弹出的字符串选项列表
     */
    public static void showStringItem(Activity activity, List<String> items, final IShowStringItemCallback callback) {
        final CommonDialog dialog = new CommonDialog(activity);
        for (final String item : items) {
            dialog.addItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The callback receives the exact string of the clicked entry; callback must
                    // be non-null.
                    callback.callback(item);
                }
            });
        }
        dialog.show();
    }

    /**
     * 底部弹出的滚轮选择器
     */
    public static void showPicker(Activity activity, List<String> data, PickerDialog.IResultCallback callback) {
        PickerDialog dialog = new PickerDialog(activity);
        dialog.setShowData(data);
        dialog.setmCallback(callback);
        dialog.show();
    }

    /**
     * sure() runs for the positive button; cancel() runs for the negative button and for any
     * cancel of the dialog.
     */
    public interface IConfirmCallback {
        void sure();

        void cancel();
    }

    public interface IShowStringItemCallback {
        void callback(String string);
    }
}
