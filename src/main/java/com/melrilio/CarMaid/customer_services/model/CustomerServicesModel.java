/*
 * Static entry points for the customer-service requests. Each one builds an API object, passing
 * along the caller's Available and wrapping the typed callback in a ResponseNewCallback. It then
 * sets any request values and executes the request. Each method keeps that order (construct, add
 * parameters, execute), because values added after execute would not be part of the request.
 * Nothing is returned directly: results reach the caller only through the callback's type, such as
 * a type list, a page of tasks, one task or a raw JsonObject.
 */
package com.melrilio.CarMaid.customer_services.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.customer_services.api.AddConsultantInitiateAssistAPi;
import com.melrilio.CarMaid.customer_services.api.GetCustomerServicesDetailApi;
import com.melrilio.CarMaid.customer_services.api.GetCustomerServicesListApi;
import com.melrilio.CarMaid.customer_services.api.GetCustomerServicesTypeApi;
import com.melrilio.CarMaid.customer_services.api.param.GetCustomerServicesListParams;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesItemBean;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesListBean;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesTypeListBean;
import com.google.gson.JsonObject;

public class CustomerServicesModel extends BaseModel {
    /**
     * 获取任务类型
     */
    public static void getGetCustomerServicesTypeList(Available availableCallback, ACustomerCallback<CustomerServicesTypeListBean> callback) {
        // Needs no request values; the task types come back as a CustomerServicesTypeListBean.
        GetCustomerServicesTypeApi api = new GetCustomerServicesTypeApi(availableCallback, new ResponseNewCallback<>(callback));
        api.execute();
    }

    /**
     * 新建任务
     */
    public static void addConsultantInitiateAssist(Available availableCallback, String merchantId, String merchantName, String taskId,
                                                   String taskName, String describe, ACustomerCallback<JsonObject> callback) {
        // The five strings go to addParams in this exact order. The response is left as an untyped
        // JsonObject for the caller to read.
        AddConsultantInitiateAssistAPi api = new AddConsultantInitiateAssistAPi(availableCallback, new ResponseNewCallback<>(callback));
        api.addParams(merchantId, merchantName, taskId, taskName, describe);
        api.execute();
    }

    /**
     * Filter and paging values travel together in one params object instead of separate arguments.
     */
    public static void getCustomerServicesList(Available availableCallback, GetCustomerServicesListParams params, ACustomerCallback<CustomerServicesListBean> callback) {
        GetCustomerServicesListApi api = new GetCustomerServicesListApi(availableCallback, new ResponseNewCallback<>(callback));
        api.addParams(params);
        api.execute();
    }

    /**
     * The caiId picks the single task. It comes back as the same CustomerServicesItemBean type
     * that the detail view renders.
     */
    public static void getCustomerServicesDetail(Available availableCallback, String caiId, ACustomerCallback<CustomerServicesItemBean> callback) {
        GetCustomerServicesDetailApi api = new GetCustomerServicesDetailApi(availableCallback, new ResponseNewCallback<>(callback));
        api.setCaiId(caiId);
        api.execute();
    }


}
