/*
 * Starts a message list request by building the API object with the given Available and a wrapped
 * callback, setting the parameters and executing it.
 */
package com.melrilio.CarMaid.message.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.message.api.GetMessageListApi;
import com.melrilio.CarMaid.message.api.param.GetMessageListParams;
import com.melrilio.CarMaid.message.bean.MessageListResult;

public class MessageModel {

    public static void getMessageList(Available available, GetMessageListParams params, BaseModel.ACustomerCallback<MessageListResult> callback) {
        // The caller's callback does not go to the API directly; it is wrapped in
        // BaseModel.ResponseNewCallback first.
        GetMessageListApi getMessageListApi = new GetMessageListApi(available, new BaseModel.ResponseNewCallback<>(callback));
        getMessageListApi.setParams(params);
        getMessageListApi.execute();
    }

}
