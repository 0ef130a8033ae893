/*
 * Requests the detail of one contract package by GET from GetContractDetail and parses the
 * response into BaseResult<ContractDetailResult>. The overrides give the CMGetRequest base four
 * things: the end path, a companypackagesid query parameter, the Gson parse type and the
 * COMMON_NEW common-parameter type. Call setCompanyPackagesId before the base reads the URL
 * parameters.
 */
package com.melrilio.CarMaid.contract.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.contract.bean.ContractDetailResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/*
 * DESC:我的套餐详情
 */

public class GetContractDetailApi extends CMGetRequest<BaseResult<ContractDetailResult>> {
    private static final String END_PATH = "/api/DealerNew/GetContractDetail";
    private long companyPackagesId;

    public GetContractDetailApi(Available available, IResponseCallback<BaseResult<ContractDetailResult>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // An id that was never set is sent as "0", the default of the long field.
        param.put("companypackagesid", String.valueOf(companyPackagesId));
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<ContractDetailResult>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }


    public void setCompanyPackagesId(long companyPackagesId) {
        this.companyPackagesId = companyPackagesId;
    }
}
