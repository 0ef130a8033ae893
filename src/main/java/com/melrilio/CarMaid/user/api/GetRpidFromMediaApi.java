/*
 * GET request whose reply is parsed as BaseResult<EditUserBean>. It adds no parameters of its own
 * and does not override getCommonParam, so the base class's default common parameters apply.
 */
package com.melrilio.CarMaid.user.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.user.bean.EditUserBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**获取rpid
 *
 */
public class GetRpidFromMediaApi extends CMGetRequest<BaseResult<EditUserBean>> {

    private final static String URL = "/api/DealerProduct/GetRpidFromMedia";

    public GetRpidFromMediaApi(Available available, IResponseCallback<BaseResult<EditUserBean>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        // The TypeToken keeps the generic argument so the data field is parsed as EditUserBean.
        return new TypeToken<BaseResult<EditUserBean>>(){}.getType();
    }
}
