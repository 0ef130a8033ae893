/*
 * Builds a GET request for a dealer list filtered by a GetDealerListParams object, and parses the
 * reply into a BaseResult holding a DealerListResult. GetDealerMapListApi calls the same path with
 * the same result type but a different params class. Both select ParamType.COMMON_NEW as their
 * common parameter set.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.my_dealer.api.param.GetDealerListParams;
import com.melrilio.CarMaid.my_dealer.bean.DealerListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetDealerListApi extends CMGetRequest<BaseResult<DealerListResult>> {
    private static final String URL="/api/DealerNew/GetDealerListByCondition";

    private GetDealerListParams params;
    public GetDealerListApi(Available available, IResponseCallback<BaseResult<DealerListResult>> callback) {
        super(available, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // Unlike GetDealerCarListApi, this does not call super.addUrlParam first. It only copies
        // the params entries, and adds none when params is null.
        if(params!=null){
            param.putAll(params.toMap());
        }
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<DealerListResult>>(){}.getType();
    }

    public void setParams(GetDealerListParams params) {

        this.params = params;
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
