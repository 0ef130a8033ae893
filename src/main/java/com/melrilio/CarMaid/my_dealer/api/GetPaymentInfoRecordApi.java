/*
 * Builds a GET request for a dealer's payment information, sending one dealer id, and parses the
 * reply into a BaseResult holding a PaymentResult. ParamType.COMMON_NEW is chosen as the common
 * parameter set. The id comes from setDealerid, whose spelling differs from the setDealerId used
 * by other requests here.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.my_dealer.bean.PaymentResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetPaymentInfoRecordApi extends CMGetRequest<BaseResult<PaymentResult>> {
    private static final String END_PATH = "/api/DealerNew/GetDealerPayInfo";
    private String dealerId;

    public GetPaymentInfoRecordApi(Available available, IResponseCallback<BaseResult<PaymentResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // This is written on every build and is null when setDealerid was not called.
        param.put("dealerid", dealerId);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<PaymentResult>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;

    }


    public void setDealerid(String dealerId) {
        this.dealerId = dealerId;
    }


}
