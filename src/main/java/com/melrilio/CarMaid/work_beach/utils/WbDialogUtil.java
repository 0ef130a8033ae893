/*
 * Builds and shows a number-input dialog in one call, setting the title, unit and the caller's
 * submit listener, and adding a hint only when one is given; the dialog can't be dismissed by the
 * back key or by touching outside it.
 */
package com.melrilio.CarMaid.work_beach.utils;

import android.content.Context;

import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.work_beach.widget.InputNumberDialog;

public class WbDialogUtil {
    public static void showTargetSaleNumber(Context context,String title,String unit,String hint,InputNumberDialog.OnSubmitListener listener){
        InputNumberDialog inputNumberDialog = new InputNumberDialog(context);
        inputNumberDialog.setTitle(title);
        inputNumberDialog.setUnit(unit);
        // An empty hint is skipped, so the dialog keeps whatever hint it already had.
        if (!EmptyUtil.isEmpty(hint)){
            inputNumberDialog.setHint(hint);
        }
        inputNumberDialog.setOnSubmitListener(listener);
        inputNumberDialog.setCancelable(false);
        inputNumberDialog.setCanceledOnTouchOutside(false);
        inputNumberDialog.show();
    }
}
