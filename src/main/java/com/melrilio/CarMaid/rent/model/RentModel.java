/*
 * Static entry points for the rental screens' server calls. Each method builds a new API object
 * with the caller's Available and the callback wrapped in ResponseNewCallback. It then sets any
 * request values and calls execute. The result reaches the caller only through the callback, typed
 * to the bean that the method names. No state is kept between calls.
 */
package com.melrilio.CarMaid.rent.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.rent.api.GetCarmanagerUserListApi;
import com.melrilio.CarMaid.rent.api.GetCarmanagerUserListByFilterApi;
import com.melrilio.CarMaid.rent.api.GetRentDetailApi;
import com.melrilio.CarMaid.rent.api.GetRentListApi;
import com.melrilio.CarMaid.rent.api.UpdateOrderStateApi;
import com.melrilio.CarMaid.rent.api.param.GetPARentListParams;
import com.melrilio.CarMaid.rent.bean.CarmanagerUserListBean;
import com.melrilio.CarMaid.rent.bean.PARentListResult;
import com.melrilio.CarMaid.rent.bean.RentDetailBean;

public class RentModel extends BaseModel {

    public static void getRentOrderList(Available available, GetPARentListParams params,
                                        ACustomerCallback<PARentListResult> callback) {
        GetRentListApi api = new GetRentListApi(available, new ResponseNewCallback<>(callback));
        // The params must be fully set before this call, because execute follows straight after.
        api.setParams(params);
        api.execute();
    }

    public static void getRentDetail(Available available, String orderId,
                                     ACustomerCallback<RentDetailBean> callback) {
        GetRentDetailApi api = new GetRentDetailApi(available, new ResponseNewCallback<>(callback));
        // The order id is taken as a String here, while RentDetailBean keeps rlid as an int.
        api.setOrderId(orderId);
        api.execute();
    }

    public static void getCarmanagerUserList(Available available,
                                             ACustomerCallback<CarmanagerUserListBean> callback) {
        GetCarmanagerUserListApi api = new GetCarmanagerUserListApi(available, new ResponseNewCallback<>(callback));
        api.execute();
    }

    /**
     * Takes no filter argument and differs from getCarmanagerUserList only in the API class it
     * builds.
     */
    public static void getCarmanagerUserListByFilter(Available available, ACustomerCallback<CarmanagerUserListBean> callback) {
        GetCarmanagerUserListByFilterApi api = new GetCarmanagerUserListByFilterApi(available, new ResponseNewCallback<>(callback));
        api.execute();
    }

    public static void updateOrderState(int rlid, int orderflowstatus, String carmanageruserid, String carmanagerusername, String branchcondition, Available available
            , ACustomerCallback<RentDetailBean> callback) {
        // The callback is typed to RentDetailBean, so the update delivers a detail bean; the id
        // and name are the pair that CarmanagerUserBean holds, with the id passed as a String.
        UpdateOrderStateApi api = new UpdateOrderStateApi(available, new ResponseNewCallback<>(callback));
        api.setRlid(rlid);
        api.setOrderflowstatus(orderflowstatus);
        api.setCarmanageruserid(carmanageruserid);
        api.setCarmanagerusername(carmanagerusername);
        api.setBranchcondition(branchcondition);
        // execute comes last, so all five setters are applied to the request first.
        api.execute();
    }
}
