/*
 * Loads the operation log of one contract package by GET from GetProductPackageLog and parses it
 * into BaseResult<OperationListResult>. Its only own query parameter is companypackagesid, set
 * through setCompanyPackagesId. Unlike the contract detail and list requests, it does not override
 * getCommonParam, so the base's default applies.
 */
package com.melrilio.CarMaid.contract.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.contract.bean.OperationListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/*
 * DESC: 合同套餐对应的操作记录
 */

public class GetOperationListApi extends CMGetRequest<BaseResult<OperationListResult>> {
    private static final String END_PATH = "/api/DealerProduct/GetProductPackageLog";
    private long companyPackagesId;

    public GetOperationListApi(Available available, IResponseCallback<BaseResult<OperationListResult>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // setCompanyPackagesId must run before the base calls addUrlParam, or "0" is sent.
        param.put("companypackagesid", String.valueOf(companyPackagesId));
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<OperationListResult>>() {
        }.getType();
    }


    public void setCompanyPackagesId(long companyPackagesId) {
        this.companyPackagesId = companyPackagesId;
    }
}
