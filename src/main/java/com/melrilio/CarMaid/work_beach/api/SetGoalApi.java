/*
 * Posts one goal value and parses the reply loosely as BaseResult<Object>. The caller fills a
 * NumberSetParams and passes it to setParams; the base request then calls addPostParams to copy
 * its map into the POST body. Subclasses reuse all of this and change only the END_PATH field.
 */
package com.melrilio.CarMaid.work_beach.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.work_beach.api.param.NumberSetParams;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class SetGoalApi extends CMPostRequest<BaseResult<Object>> {
    
    /**
     * This field is protected and non-final so that subclass constructors can reassign it; the
     * value here is the default sell-money path.
     */
    protected String END_PATH = "/api/MyWorkingPlatform/SetGoalSellMoney";
    private NumberSetParams mParams;

    public SetGoalApi(Available available, IResponseCallback<BaseResult<Object>> iResponseCallback) {
        super(available, iResponseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // setParams must run first, or mParams.toMap() throws NullPointerException; entries with a
        // null id are still copied as null values.
        params.putAll(mParams.toMap());
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<Object>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }

    public void setParams(NumberSetParams params) {
        mParams = params;
    }
}
