/*
 * Saves one contact person for a dealer by POST. The name, phone, description and position type
 * come from a CallItem, and the dealer id comes from a separate setter. The reply is parsed as
 * BaseResult with an untyped Object payload.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.my_dealer.bean.CallItem;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class SaveLinkmanApi extends CMPostRequest<BaseResult<Object>> {

    private static final String PATH = "/api/DealerNew/SaveLinkInfoNew";

    public SaveLinkmanApi(Available available, IResponseCallback<BaseResult<Object>> responseCallback) {
        super(available, responseCallback);
    }

    private String mDealerId;
    private CallItem mCallItem;


    @Override
    protected String getUrlEndPath() {
        return PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // setmCallItem must be called before this runs, because every field after the dealer id is
        // read straight from that item.
        params.put("dealerid", mDealerId);
        params.put("desc", mCallItem.desc);
        // "linkid" is always sent as "0" by this request, whatever the CallItem holds.
        params.put("linkid", "0");
        params.put("linkname", mCallItem.name);
        params.put("mobile", mCallItem.phone);
        params.put("positiontype", mCallItem.jobType);
    }

    @Override
    protected java.lang.reflect.Type getJsonParseType() {
        return new TypeToken<BaseResult<Object>>() {
        }.getType();
    }

    public void setmDealerId(String mDealerId) {
        this.mDealerId = mDealerId;
    }

    public void setmCallItem(CallItem mCallItem) {
        this.mCallItem = mCallItem;
    }
}
