/*
 * Builds a GET request for the contacts linked to a dealer, sending a dealer id and a dealer
 * status, and parses the reply into a BaseResult holding a List of LinkManInfo. It uses the same
 * two query keys as GetDealerTaskListApi.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.my_dealer.bean.LinkManInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

public class GetLinkListApi extends CMGetRequest<BaseResult<List<LinkManInfo>>> {
    private static final String END_PATH = "/api/DealerNew/GetLinkListNew";
    private String dealerId;
    private String dealerStatus;

    public GetLinkListApi(Available available, IResponseCallback<BaseResult<List<LinkManInfo>>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // Both keys are put every time. A setter that was never called leaves a null value in the
        // map.
        param.put("dealerid", dealerId);
        param.put("dealerstatus", dealerStatus);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        // The payload is a JSON list, so the TypeToken carries List<LinkManInfo> as the element
        // type Gson reads into.
        return new TypeToken<BaseResult<List<LinkManInfo>>>() {
        }.getType();
    }


    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setDealerStatus(String dealerStatus) {
        this.dealerStatus = dealerStatus;
    }


}
