/*
 * Fetches the list of task categories. It adds no query values of its own and reads the reply as a
 * BaseResult holding a CustomerServicesTypeListBean.
 */
package com.melrilio.CarMaid.customer_services.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.customer_services.bean.CustomerServicesTypeListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获取理财顾问工单分类
 */

public class GetCustomerServicesTypeApi extends CMGetRequest<BaseResult<CustomerServicesTypeListBean>> {

    private String URL = "/api/ConsultantInitiateAssist/GetConsultantInitiateAssistTypeList";

    public GetCustomerServicesTypeApi(Available available, IResponseCallback<BaseResult<CustomerServicesTypeListBean>> callback) {
        super(available, callback);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        // An anonymous TypeToken subclass, so the generic parse type survives erasure.
        return new TypeToken<BaseResult<CustomerServicesTypeListBean>>(){}.getType();
    }

}
