/*
 * Static entry points that open React Native pages. Each one packs its arguments into a
 * String-to-String map and hands it, with a route name, to the inherited goReatNativePage.
 * goBillingApply opens the apply page either from a dealer or from an existing application id,
 * tagged add or edit. goBillingApplyDetails opens the details page by id.
 */
package com.melrilio.CarMaid.billing;

import android.content.Context;
import android.support.annotation.StringDef;

import com.melrilio.CarMaid.react_native.jump.RnJumpController;

import java.util.HashMap;
import java.util.Map;

public class BillingApplyJumpController extends RnJumpController {
    //开票申请
    private static final String BILLINGAPPLY_PATH = "BillingApply";
    //开票申请详情
    private static final String BILLINGAPPLYDETAILS_PATH = "BillingApplyDetails";

    /**
     * @param dealerId 经销商id
     * @param type     开票申请类型  新增 还是编辑
     */
    public static void goBillingApply(Context context, long dealerId, String dealerName, @BillingApplyType String type) {
        Map<String, String> param = new HashMap<>();
        param.put("dealerName", dealerName);
        // Numbers are converted to strings because the map only holds strings; for example,
        // dealerId 42 becomes "42".
        param.put("dealerId", String.valueOf(dealerId));
        param.put("type", type);
        goReatNativePage(context, BILLINGAPPLY_PATH, param);
    }

    public static void goBillingApply(Context context, int billingApplyId, @BillingApplyType String type) {
        Map<String, String> param = new HashMap<>();
        // The list fragment calls this overload with id 0 and ADD for a new application, so the
        // page can receive billingApplyId "0".
        param.put("billingApplyId", String.valueOf(billingApplyId));
        param.put("type", type);
        goReatNativePage(context, BILLINGAPPLY_PATH, param);
    }

    public static void goBillingApplyDetails(Context context, int billingApplyId) {
        Map<String, String> param = new HashMap<>();
        param.put("billingApplyId", String.valueOf(billingApplyId));
        goReatNativePage(context, BILLINGAPPLYDETAILS_PATH, param);
    }

    @StringDef({BillingApplyType.ADD, BillingApplyType.EDIT})
    public @interface BillingApplyType {
        String ADD = "add";
        String EDIT = "edit";
    }
}
