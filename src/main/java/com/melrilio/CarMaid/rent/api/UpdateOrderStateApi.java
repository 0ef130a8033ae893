/*
 * Defines a POST request that sets a rental order's flow status and carmanager assignment: the
 * caller fills the five fields through the setters, addPostParams copies them into the post
 * parameter map, and the reply is parsed into BaseResult<RentDetailBean>. The path, common
 * parameters and callback handling otherwise follow the base request.
 */
package com.melrilio.CarMaid.rent.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.CMRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.rent.bean.RentDetailBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 更改租车需求单流程状态
 */

public class UpdateOrderStateApi extends CMPostRequest<BaseResult<RentDetailBean>> {


    private final String URL = "/api/RentalLeads/AssignUpdateCarmanagerUserFlow";

    /**
     * Order id, sent under the same rlid key that the detail request uses.
     */
    private int rlid;
    private int orderflowstatus;
    private String carmanageruserid;
    private String carmanagerusername;
    private String branchcondition;

    public UpdateOrderStateApi(Available available, IResponseCallback<BaseResult<RentDetailBean>> callback) {
        super(available, callback);
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<RentDetailBean>>() {
        }.getType();
    }

    @Override
    protected void onResponseCallback(boolean isSuccess, BaseResult<RentDetailBean> rentListBeanBaseResult, CMRequest.HttpError httpError, boolean isFromCache) {
        super.onResponseCallback(isSuccess, rentListBeanBaseResult, httpError, isFromCache);
    }

    @Override
    protected String getUrlEndPath() {
        return URL;
    }

    @Override
    protected ParamType getCommonParam() {
        return super.getCommonParam();
    }

    @Override
    protected void addPostParams(TreeMap<String, String> treeMap) {
        // The ints are turned into text by concatenation, so an unset field sends "0".
        treeMap.put("rlid", "" + rlid);
        treeMap.put("orderflowstatus", "" + orderflowstatus);
        // Unset string fields are put into the map as null; what is sent for them is up to the
        // base request.
        treeMap.put("carmanageruserid", carmanageruserid);
        treeMap.put("carmanagerusername", carmanagerusername);
        treeMap.put("branchcondition", branchcondition);


    }

    public int getRlid() {
        return rlid;
    }

    /**
     * The setters only store values; nothing is checked until addPostParams reads them.
     */
    public void setRlid(int rlid) {
        this.rlid = rlid;
    }

    public int getOrderflowstatus() {
        return orderflowstatus;
    }

    public void setOrderflowstatus(int orderflowstatus) {
        this.orderflowstatus = orderflowstatus;
    }

    public String getCarmanageruserid() {
        return carmanageruserid;
    }

    public void setCarmanageruserid(String carmanageruserid) {
        this.carmanageruserid = carmanageruserid;
    }

    public String getCarmanagerusername() {
        return carmanagerusername;
    }

    public void setCarmanagerusername(String carmanagerusername) {
        this.carmanagerusername = carmanagerusername;
    }

    public String getBranchcondition() {
        return branchcondition;
    }

    public void setBranchcondition(String branchcondition) {
        this.branchcondition = branchcondition;
    }
}
