/*
 * Opens the SubscribeMoneyDetails page by packing the payinid, remit state and refund state into a
 * string parameter map that is handed to the inherited goReatNativePage together with that path.
 */
package com.melrilio.CarMaid.subscribe_money;

import android.content.Context;

import com.melrilio.CarMaid.react_native.jump.RnJumpController;

import java.util.HashMap;
import java.util.Map;

public class SubscribeMoneyJumpController extends RnJumpController {

    public static final String SUBSCRIBEMONEYDETAILS_PATH = "SubscribeMoneyDetails";

    /**
     * 包银详情 页面跳转
     */
    public static void goSubscribeMoneyDetails(Context context, int payinid, int remitState, int refundState) {
        // Each int is converted with String.valueOf because the parameter map holds only strings.
        Map<String, String> params = new HashMap<>();
        params.put("payinid", String.valueOf(payinid));
        params.put("remitState", String.valueOf(remitState));
        params.put("refundState", String.valueOf(refundState));
        goReatNativePage(context, SUBSCRIBEMONEYDETAILS_PATH, params);
    }
}
