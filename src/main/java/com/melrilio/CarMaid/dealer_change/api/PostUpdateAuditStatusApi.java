package com.melrilio.CarMaid.dealer_change.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * Posts an audit decision for one dealer change application, sending the application id and the
 * pass flag as form fields with the shared COMMON_NEW parameters. The reply is parsed as a raw
 * BaseResult with no typed payload.
 */
public class PostUpdateAuditStatusApi extends CMPostRequest<BaseResult> {

    private static final String END_PATH = "/api/DealerInfoChange/UpdateAuditStatus";

    private String mApplyId;
    private int mIsPass;

    public PostUpdateAuditStatusApi(Available available, IResponseCallback<BaseResult> callback) {
        super(available, callback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // The apply id is put in as stored; if setApplyId was never called, the value placed in
        // the map is null.
        params.put("applyid", mApplyId);
        // The pass flag goes out as a decimal string and defaults to "0" when setIsPass was never
        // called.
        params.put("ispass", String.valueOf(mIsPass));
    }

    /**
     * Both setters must run before addPostParams reads the fields.
     */
    public void setApplyId(String applyId) {
        mApplyId = applyId;
    }

    public void setIsPass(int isPass) {
        mIsPass = isPass;
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
