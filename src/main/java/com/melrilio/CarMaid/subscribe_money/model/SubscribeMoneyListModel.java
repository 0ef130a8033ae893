/*
 * Starts a subscription money list request: it builds the API object, wraps the caller's callback
 * in a ResponseNewCallback, attaches the params and executes.
 */
package com.melrilio.CarMaid.subscribe_money.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.model.DateAreaModel;
import com.melrilio.CarMaid.subscribe_money.api.GetSubscribeMoneyListApi;
import com.melrilio.CarMaid.subscribe_money.api.param.GetSubscribeMoneyListParams;
import com.melrilio.CarMaid.subscribe_money.bean.SubscribeMoneyListResult;

/**
 * 订阅金列表Model
 */

public class SubscribeMoneyListModel extends DateAreaModel{

    public static void getSubscribeMoneyList(Available available, GetSubscribeMoneyListParams params, BaseModel.ACustomerCallback<SubscribeMoneyListResult> callback) {
        GetSubscribeMoneyListApi api = new GetSubscribeMoneyListApi(available,
                new BaseModel.ResponseNewCallback<SubscribeMoneyListResult>(callback));
        // The params are set before execute, so they are there when the request builds its URL
        // parameters.
        api.setParams(params);
        api.execute();
    }

}
