/*
 * Builds a POST request that sets focus on a dealer, sending a numeric dealer id and a focus type,
 * and parses a BaseResult with an Object payload. Both values come from setters and become strings
 * only when the form parameters are built.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class FocusDealerApi extends CMPostRequest<BaseResult<Object>> {
    private static final String URL = "/api/DealerNew/SetFocusDealerNew";
    private int DealerID;
    private int FocusType;

    public FocusDealerApi(Available available, IResponseCallback<BaseResult<Object>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }


    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // Ints default to 0, so an unset field is sent as "0" rather than left out. For example,
        // setDealerID(42) and setFocusType(1) give dealerid=42 and focustype=1.
        params.put("dealerid", String.valueOf(DealerID));
        params.put("focustype", String.valueOf(FocusType));
    }


    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<Object>>() {
        }.getType();
    }

    public void setDealerID(int dealerID) {
        DealerID = dealerID;
    }


    public void setFocusType(int focusType) {
        FocusType = focusType;
    }
}
