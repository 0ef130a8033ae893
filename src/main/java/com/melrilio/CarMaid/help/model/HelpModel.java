/*
 * Static entry points for help data. Each method builds one request, wraps the caller's
 * ACustomerCallback in a ResponseNewCallback and executes it, so results come back only through
 * that callback. getHelpList applies the given paging and filter parameters, while getHelpTypeList
 * sends none.
 */
package com.melrilio.CarMaid.help.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.help.api.GetHelpListApi;
import com.melrilio.CarMaid.help.api.GetHelpTypeListApi;
import com.melrilio.CarMaid.help.api.param.GetHelpListParams;
import com.melrilio.CarMaid.help.bean.HelpItemListBean;
import com.melrilio.CarMaid.help.bean.HelpTypeCategoryListBean;

/**
 * 帮助信息 Model
 */
public class HelpModel extends BaseModel{

    public static void getHelpList(GetHelpListParams params,Available avaliable, ACustomerCallback<HelpItemListBean> callback){
        GetHelpListApi api = new GetHelpListApi(avaliable,new ResponseNewCallback<>(callback));
        api.setParams(params);
        api.execute();
    }

    public static void getHelpTypeList(Available avaliable,ACustomerCallback<HelpTypeCategoryListBean> callback) {
        GetHelpTypeListApi api = new GetHelpTypeListApi(avaliable,new ResponseNewCallback<>(callback));
        api.execute();
    }
}
