/*
 * POST request that creates or edits a contact: the caller hands it a parameter map through
 * setParams before execute, addPostParams copies that map into the request body, and the reply is
 * parsed as BaseResult<LinkManBean>.
 */
package com.melrilio.CarMaid.linkman.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.linkman.bean.LinkManBean;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class OperateLinkManApi extends CMPostRequest<BaseResult<LinkManBean>> {

    private static final String END_PATH = "/api/FactoryDealer/FactoryLinkManEdit";
    private Map<String, String> mParams;

    public OperateLinkManApi(Available available, IResponseCallback<BaseResult<LinkManBean>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // Nothing is added when EmptyUtil reports the map empty; otherwise each key set here
        // overwrites any entry with the same key already in params, which keeps all keys in sorted
        // order as a TreeMap.
        if (!EmptyUtil.isEmpty(mParams)){
            params.putAll(mParams);
        }
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<LinkManBean>>() {
        }.getType();
    }

    public void setParams(Map<String, String> params) {
        mParams = params;
    }

}
