/*
 * Fetches the contract list by GET from GetContractListByCondition and parses it into
 * BaseResult<ContractListResult>. The filter values come from a GetContractParams given through
 * setParams. Its toMap output becomes the query parameters, and the base also gets the COMMON_NEW
 * common-parameter type.
 */
package com.melrilio.CarMaid.contract.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.contract.api.param.GetContractParams;
import com.melrilio.CarMaid.contract.bean.ContractListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/*
 * DESC:合同列表单独请求
 */

public class GetContractListApi extends CMGetRequest<BaseResult<ContractListResult>> {
    private static final String END_PATH = "/api/DealerNew/GetContractListByCondition";
    private GetContractParams mParams;


    public GetContractListApi(Available available, IResponseCallback<BaseResult<ContractListResult>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // If no params were set, no condition entries are added to the query.
        if (mParams != null) {
            param.putAll(mParams.toMap());
        }
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps the full generic type at runtime. Gson needs that
        // type to build a ContractListResult inside BaseResult.
        return new TypeToken<BaseResult<ContractListResult>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }

    public void setParams(GetContractParams mParams) {
        this.mParams = mParams;
    }
}
