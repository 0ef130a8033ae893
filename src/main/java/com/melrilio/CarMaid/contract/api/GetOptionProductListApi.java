/*
 * Fetches the selectable products by GET from GetOptionProductList and parses them into
 * BaseResult<ProductListResult>. It overrides only the end path and the parse type. It adds no
 * parameters of its own and has no setter to call before sending.
 */
package com.melrilio.CarMaid.contract.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.contract.bean.ProductListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/*
 * DESC:获取可选产品以及翻新金额
 */

public class GetOptionProductListApi extends CMGetRequest<BaseResult<ProductListResult>> {
    private static final String END_PATH = "/api/DealerNew/GetOptionProductList";

    public GetOptionProductListApi(Available available, IResponseCallback<BaseResult<ProductListResult>> responseCallback) {
        super(available, responseCallback);
    }


    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<ProductListResult>>() {
        }.getType();
    }
}
