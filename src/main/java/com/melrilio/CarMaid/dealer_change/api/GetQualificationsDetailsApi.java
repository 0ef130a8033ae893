/*
 * Fetches a dealer's qualification details by GET, with the shared COMMON_NEW parameters. The
 * dealer id stored by setDealerId is sent as the only query parameter this class adds, and Gson
 * parses the reply into a BaseResult that wraps a QualificationsDetailsResult.
 */
package com.melrilio.CarMaid.dealer_change.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.dealer_change.bean.QualificationsDetailsResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetQualificationsDetailsApi extends CMGetRequest<BaseResult<QualificationsDetailsResult>> {

    private static final String END_PATH = "/api/DealerNew/GetDealerZizhiInfo";

    private long mDealerId;

    public GetQualificationsDetailsApi(Available available, IResponseCallback<BaseResult<QualificationsDetailsResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // The dealerid parameter is always added; if setDealerId was never called, the field keeps
        // its default and the query sends "0".
        param.put("dealerid", String.valueOf(mDealerId));
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    /**
     * The stored id is read when addUrlParam runs, so it must be set before that.
     */
    public void setDealerId(long dealerId) {
        mDealerId = dealerId;
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken keeps the generic argument, so Gson builds a
        // QualificationsDetailsResult inside the BaseResult.
        return new TypeToken<BaseResult<QualificationsDetailsResult>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
