/*
 * Posts a new assist request. A caller fills the five values with addParams. The CMPostRequest
 * base then asks this class for the endpoint path, the post fields and the parse type, and reads
 * the reply as a BaseResult wrapping a raw JsonObject.
 */
package com.melrilio.CarMaid.customer_services.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 理财顾问添加单子
 */

public class AddConsultantInitiateAssistAPi extends CMPostRequest<BaseResult<JsonObject>> {

    private String URL = "/api/ConsultantInitiateAssist/AddConsultantInitiateAssist";


    private String dealerid;
    private String dealername;
    private String catid;
    private String catname;
    private String remark;

    public AddConsultantInitiateAssistAPi(Available available, IResponseCallback<BaseResult<JsonObject>> callback) {
        super(available, callback);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    /**
     * Runs when the base gathers post fields. If addParams was not called first, all five keys are
     * put with null values, which a TreeMap accepts. The TreeMap keeps the keys in sorted order.
     */
    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        params.put("dealerid", dealerid);
        params.put("dealername", dealername);
        params.put("catid", catid);
        params.put("catname", catname);
        params.put("remark", remark);
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous subclass keeps the full generic type BaseResult<JsonObject> at runtime,
        // which a plain class literal would lose to erasure.
        return new TypeToken<BaseResult<JsonObject>>() {
        }.getType();
    }

    /**
     * Must be called before the request is sent for these values to be posted.
     */
    public void addParams(String dealerid, String dealername, String catid, String catname, String remark) {
        this.dealerid = dealerid;
        this.dealername = dealername;
        this.catid = catid;
        this.catname = catname;
        this.remark = remark;
    }


}
