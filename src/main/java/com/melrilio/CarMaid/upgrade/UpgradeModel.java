/*
 * Sends the check-update request: the caller's callback is wrapped in a ResponseNewCallback,
 * passed with the Available to a CheckUpdateApi, and executed.
 */
package com.melrilio.CarMaid.upgrade;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.upgrade.api.CheckUpdateApi;
import com.melrilio.CarMaid.upgrade.bean.UpgradeBean;

public class UpgradeModel
{
	public static void checkUpdate(Available available, Object tag, BaseModel.ACustomerCallback<UpgradeBean> callback)
	{
        CheckUpdateApi checkUpdateApi = new CheckUpdateApi(available, new BaseModel.ResponseNewCallback<UpgradeBean>(callback));
		checkUpdateApi.execute();
	}
}
