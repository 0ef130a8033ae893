/*
 * Describes the GET request for one page of help entries. It supplies the endpoint path and the
 * query built from GetHelpListParams. It also gives the Gson type that turns the reply into
 * BaseResult<HelpItemListBean>, which reaches the callback given to the constructor. Filters apply
 * only if setParams was called first.
 */
package com.melrilio.CarMaid.help.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.help.api.param.GetHelpListParams;
import com.melrilio.CarMaid.help.bean.HelpItemListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 帮助信息列表
 */
public class GetHelpListApi extends CMGetRequest<BaseResult<HelpItemListBean>> {

    private static final String URL = "/api/HelpBook/GetHelpBookInfosList";
    private GetHelpListParams params;

    public GetHelpListApi(Available avaliable, IResponseCallback<BaseResult<HelpItemListBean>> callback) {
        super(avaliable, callback);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        // An anonymous TypeToken subclass keeps the nested generic argument, which a plain class
        // literal loses to erasure.
        return new TypeToken<BaseResult<HelpItemListBean>>() {
        }.getType();
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // Without params nothing is added here, so the request carries only what the map already
        // holds.
        if (params != null) {
            param.putAll(params.toMap());
        }
    }

    public void setParams(GetHelpListParams params) {
        this.params = params;
    }
}
