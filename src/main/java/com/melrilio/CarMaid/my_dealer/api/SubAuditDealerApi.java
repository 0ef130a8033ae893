/*
 * Submits an edited dealer form for audit by POST. It sends the logged-in user name, dealer id,
 * dealer status and each form row as its own body field. Unlike SaveDealerInfoApi, rows are copied
 * as key and value only, with no expansion of a "location" row. Set the id, status and list before
 * the body is built. The reply is parsed as BaseResult with an untyped payload.
 */
package com.melrilio.CarMaid.my_dealer.api;

import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItem;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItemWrap;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

public class SubAuditDealerApi extends CMPostRequest<BaseResult<Object>> {

    private static final String URL_PATH = "/api/Dealer/SubAuditDealer";

    private String dealerId;
    private String dealerStatus;
    private List<EditDealerItemWrap> dataList;

    public SubAuditDealerApi(Available available, IResponseCallback<BaseResult<Object>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return URL_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // A missing login result sends an empty userName instead of throwing.
        params.put("userName", SpDataProvider.getLoginResult() == null ? "" : SpDataProvider.getLoginResult().LoginName);
        params.put("DealerID", dealerId);
        params.put("DealerStatus", dealerStatus);

        // setDataList must be called first, because the loop reads the list directly.
        for (EditDealerItemWrap editDealerItemWrap : dataList) {
            EditDealerItem item = editDealerItemWrap.value;
            // Rows with no item or with an empty key are skipped. For duplicate keys the last row
            // wins, and a row can overwrite DealerID or DealerStatus.
            if (item != null && !EmptyUtil.isEmpty(item.key)) {
                params.put(item.key, item.value);
            }
        }
    }

    @Override
    protected java.lang.reflect.Type getJsonParseType() {
        return new TypeToken<BaseResult<Object>>() {
        }.getType();
    }

    /**
     * @param dealerId 车商Id.
     */
    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    /**
     * @param dealerStatus 车商状态
     */
    public void setDealerStatus(String dealerStatus) {
        this.dealerStatus = dealerStatus;
    }

    public void setDataList(List<EditDealerItemWrap> dataList) {
        this.dataList = dataList;
    }
}
