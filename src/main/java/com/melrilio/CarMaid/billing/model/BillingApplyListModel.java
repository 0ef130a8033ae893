/*
 * Starts one list request: it wraps the caller's callback in the new-style response callback,
 * attaches the params and executes. Results arrive through that callback rather than as a return
 * value.
 */
package com.melrilio.CarMaid.billing.model;

import com.melrilio.CarMaid.billing.api.GetBillingApplyListApi;
import com.melrilio.CarMaid.billing.api.param.GetBillingApplyListParams;
import com.melrilio.CarMaid.billing.bean.BillingApplyListResult;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;

public class BillingApplyListModel {

    public static void getBillingApplyList(Available available, GetBillingApplyListParams params, BaseModel.ACustomerCallback<BillingApplyListResult> callback) {
        GetBillingApplyListApi api = new GetBillingApplyListApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setParams(params);
        api.execute();
    }
}
