/*
 * Points the shared goal-setting POST from SetGoalApi at the shop-count endpoint.
 */
package com.melrilio.CarMaid.work_beach.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.IResponseCallback;

public class SetGoalShopCountApi extends SetGoalApi {
    public SetGoalShopCountApi(Available available, IResponseCallback<BaseResult<Object>> iResponseCallback) {
        super(available, iResponseCallback);
        // Replaces the inherited default path after the SetGoalApi constructor and its field
        // initializers have run.
        END_PATH = "/api/MyWorkingPlatform/SetGoalShopCount";
    }

}
