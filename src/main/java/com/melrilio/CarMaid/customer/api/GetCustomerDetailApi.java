/*
 * Builds the GET request for one factory's detail. It sends customertype and facid as URL
 * parameters and parses the response as BaseResult<CustomerBean> through a Gson TypeToken.
 */
package com.melrilio.CarMaid.customer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.customer.bean.CustomerBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 获取客户统计信息接口
 */
public class GetCustomerDetailApi extends CMGetRequest<BaseResult<CustomerBean>> {

    private static final String URL = "/api/FactoryDealer/GetFacLinkDealerCountByFacid";
    private long customertype;
    private long facId;

    public GetCustomerDetailApi(Available available, IResponseCallback<BaseResult<CustomerBean>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // customertype is always sent as 1, whatever the field held before.
        customertype = 1;
        param.put("customertype", String.valueOf(customertype));
        // setFacId must be called before the parameters are built; otherwise facid is sent as 0.
        param.put("facid", String.valueOf(facId));
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps the full generic type so that Gson can build the
        // nested CustomerBean.
        return new TypeToken<BaseResult<CustomerBean>>() {
        }.getType();
    }

    public void setFacId(long facId) {
        this.facId = facId;
    }
}
