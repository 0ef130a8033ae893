/*
 * Saves changes to a contract by POST to ProductPackageEdit and parses the reply as
 * BaseResult<Object>. The whole body comes from the PostContractParams given through setParams,
 * the same way PostAddContractApi builds a create request.
 */
package com.melrilio.CarMaid.contract.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.contract.api.param.PostContractParams;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/*
 * DESC:编辑合同
 */

public class PostEditContractApi extends CMPostRequest<BaseResult<Object>> {
    protected static String END_PATH = "/api/DealerProduct/ProductPackageEdit";
    private PostContractParams mParams;

    public PostEditContractApi(Available available, IResponseCallback<BaseResult<Object>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // As in the add request, mParams is dereferenced with no null check, so setParams must run
        // before the base asks for the post parameters.
        params.putAll(mParams.toMap());
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<Object>>() {
        }.getType();
    }

    public void setParams(PostContractParams mParams) {
        this.mParams = mParams;
    }
}
