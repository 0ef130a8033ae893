/*
 * Creates a contract by POST to ProductPackageCreate and parses the reply as BaseResult<Object>.
 * The form fields come from a PostContractParams set through setParams. PostEditContractApi builds
 * its body the same way and differs only in the end path.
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
 * DESC:添加合同
 */

public class PostAddContractApi extends CMPostRequest<BaseResult<Object>> {
    protected static String END_PATH = "/api/DealerProduct/ProductPackageCreate";
    private PostContractParams mParams;

    public PostAddContractApi(Available available, IResponseCallback<BaseResult<Object>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // mParams is dereferenced here with no null check, so setParams must be called before the
        // base asks for the post parameters.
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
