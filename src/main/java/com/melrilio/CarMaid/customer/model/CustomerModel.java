/*
 * Static helpers that start customer requests and turn list results into picker rows. Each request
 * builds its API object with the caller's Available and the callback wrapped in a
 * BaseModel.ResponseNewCallback, sets its parameters, then executes it. The result comes back only
 * through that callback.
 */
package com.melrilio.CarMaid.customer.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.customer.api.GetCustomerDetailApi;
import com.melrilio.CarMaid.customer.api.GetCustomerListApi;
import com.melrilio.CarMaid.customer.api.param.CustomerListParams;
import com.melrilio.CarMaid.customer.bean.CustomerBean;
import com.melrilio.CarMaid.customer.bean.CustomerListResult;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;

import java.util.ArrayList;
import java.util.List;

public class CustomerModel {
	
	public static void getCustomerList(Available available, CustomerListParams params, final BaseModel.ACustomerCallback<CustomerListResult> callback) {
		GetCustomerListApi api = new GetCustomerListApi(available, new BaseModel.ResponseNewCallback<CustomerListResult>(callback));
		api.setParams(params);
		api.execute();
	}
	
	public static void getCustomerDetail(Available available, long facId, BaseModel.ACustomerCallback<CustomerBean> callback) {
		GetCustomerDetailApi api = new GetCustomerDetailApi(available, new BaseModel.ResponseNewCallback<CustomerBean>(callback));
		api.setFacId(facId);
		api.execute();
	}
	
	/**
	 * Each customer becomes a row with its name as the label and its ID as a string value. With
	 * hasAllItem, a "不限" row with value "0" comes first, so two customers give three rows. When
	 * EmptyUtil reports factoryitems empty, only that optional first row is returned.
	 * customerListResult itself is dereferenced, so it must not be null.
	 */
	public static List<SlidingItem> getCustomersForSlidingBox(CustomerListResult customerListResult, boolean hasAllItem) {
        List<SlidingItem> items = new ArrayList<>();
        if (hasAllItem) {
            items.add(new SlidingItem("不限", String.valueOf(0)));
        }
        if (!EmptyUtil.isEmpty(customerListResult.factoryitems)) {
            for (CustomerBean customerBean : customerListResult.factoryitems) {
                items.add(new SlidingItem(customerBean.facname, String.valueOf(customerBean.facid)));
            }
        }
        return items;
    }
}
