/*
 * Describes the parameterless GET request for the list of help categories. The reply is parsed as
 * BaseResult<HelpTypeCategoryListBean> through a Gson TypeToken and handed to the callback given
 * to the constructor. The list request's booktypeid filter is documented as coming from this list.
 */
package com.melrilio.CarMaid.help.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.help.bean.HelpTypeCategoryListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 帮助信息类型列表
 */

public class GetHelpTypeListApi extends CMGetRequest<BaseResult<HelpTypeCategoryListBean>> {

    private static final String URL = "/api/HelpBook/GetHelpBookTypeList";

    public GetHelpTypeListApi(Available avaliable, IResponseCallback<BaseResult<HelpTypeCategoryListBean>> callback) {
        super(avaliable, callback);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        // Anonymous TypeToken subclass so the nested generic type survives erasure for Gson.
        return new TypeToken<BaseResult<HelpTypeCategoryListBean>>() {
        }.getType();
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // Adds nothing of its own, so the query is whatever the parent puts in.
        super.addUrlParam(param);
    }
}
