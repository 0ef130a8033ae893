/*
 * Static entry point for dealer-related server requests and for the option lists used when editing
 * a dealer. Each request method builds one API object from the Available and a callback, sets any
 * parameters, then calls execute. These methods return nothing, so results come back only through
 * the callback. Most wrap the caller's ACustomerCallback in ResponseNewCallback, while
 * saveDealerInfo, saveAuditDealerInfo and submitDealerAudit use ResponseCallback, and resetPwd and
 * getSimilarDealerList pass a raw IResponseCallback. The list helpers turn fixed MyDealerConstants
 * maps into selectable items from a comma-separated string, and turn selections back into such
 * strings.
 */
package com.melrilio.CarMaid.my_dealer.model;

import android.text.TextUtils;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.FormProvider;
import com.melrilio.CarMaid.common.bean.BaseWrapList;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.my_dealer.api.AllocateDealerApi;
import com.melrilio.CarMaid.my_dealer.api.DealerToAuditApi;
import com.melrilio.CarMaid.my_dealer.api.FocusDealerApi;
import com.melrilio.CarMaid.my_dealer.api.GetCarByVinCodeApi;
import com.melrilio.CarMaid.my_dealer.api.GetCarMarketListApi;
import com.melrilio.CarMaid.my_dealer.api.GetDealerCarListApi;
import com.melrilio.CarMaid.my_dealer.api.GetDealerListApi;
import com.melrilio.CarMaid.my_dealer.api.GetDealerMapListApi;
import com.melrilio.CarMaid.my_dealer.api.GetDealerTaskListApi;
import com.melrilio.CarMaid.my_dealer.api.GetDealerTaskTypesApi;
import com.melrilio.CarMaid.my_dealer.api.GetLinkListApi;
import com.melrilio.CarMaid.my_dealer.api.GetPaymentInfoRecordApi;
import com.melrilio.CarMaid.my_dealer.api.GetProductBuyRecordApi;
import com.melrilio.CarMaid.my_dealer.api.GetSearchBizListApi;
import com.melrilio.CarMaid.my_dealer.api.GetSearchPABizListApi;
import com.melrilio.CarMaid.my_dealer.api.GetSignCompanyDealerListApi;
import com.melrilio.CarMaid.my_dealer.api.GetSimilarDealerApi;
import com.melrilio.CarMaid.my_dealer.api.PostCheckMobileApi;
import com.melrilio.CarMaid.my_dealer.api.PostDealerInfoApi;
import com.melrilio.CarMaid.my_dealer.api.ReleaseDealerApi;
import com.melrilio.CarMaid.my_dealer.api.ResetPwdApi;
import com.melrilio.CarMaid.my_dealer.api.SaveDealerInfoApi;
import com.melrilio.CarMaid.my_dealer.api.SaveLinkmanApi;
import com.melrilio.CarMaid.my_dealer.api.SubAuditDealerApi;
import com.melrilio.CarMaid.my_dealer.api.param.DealerCarListParams;
import com.melrilio.CarMaid.my_dealer.api.param.GetCarListByVinCodeParams;
import com.melrilio.CarMaid.my_dealer.api.param.GetDealerListParams;
import com.melrilio.CarMaid.my_dealer.api.param.GetDealerMapListParams;
import com.melrilio.CarMaid.my_dealer.api.param.GetProductBuyRecordParam;
import com.melrilio.CarMaid.my_dealer.api.param.GetSearchBizListParams;
import com.melrilio.CarMaid.my_dealer.api.param.GetSearchPABizListParams;
import com.melrilio.CarMaid.my_dealer.api.param.GetSignCompanyDealerListParams;
import com.melrilio.CarMaid.my_dealer.api.param.PostDealerInfoParams;
import com.melrilio.CarMaid.my_dealer.bean.CallItem;
import com.melrilio.CarMaid.my_dealer.bean.DealerBizListResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerCarListResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerListResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerTaskTypeBean;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItemWrap;
import com.melrilio.CarMaid.my_dealer.bean.LinkManInfo;
import com.melrilio.CarMaid.my_dealer.bean.PaymentResult;
import com.melrilio.CarMaid.my_dealer.bean.ProductBuyRecordResult;
import com.melrilio.CarMaid.my_dealer.bean.ResetPwdInfo;
import com.melrilio.CarMaid.my_dealer.bean.SaveDealerInfoResult;
import com.melrilio.CarMaid.my_dealer.bean.SimilarDealerResult;
import com.melrilio.CarMaid.my_dealer.bean.TaskListResult;
import com.melrilio.CarMaid.my_dealer.bean.TradeMarketResult;
import com.melrilio.CarMaid.my_dealer.data.MyDealerConstants;
import com.melrilio.CarMaid.widget.BusinessDirection.BusinessItem;
import com.melrilio.CarMaid.widget.ServiceDirection.ServiceItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DealerModel extends BaseModel {

    /**
     * 获取“我的商家”列表
     */
    public static void GetDealerList(final Available available, GetDealerListParams params,
            final ACustomerCallback<DealerListResult> callback) {
        // Follows the construct, configure, execute sequence that every request here uses.
        // GetDealerMapList below differs only in its API and params classes and reports the same
        // DealerListResult.
        GetDealerListApi api = new GetDealerListApi(available,
                new ResponseNewCallback<DealerListResult>(callback));
        api.setParams(params);
        api.execute();
    }

    /**
     * 获取“附近商家”列表
     */
    public static void GetDealerMapList(final Available available, GetDealerMapListParams params,
            final ACustomerCallback<DealerListResult> callback) {
        GetDealerMapListApi api = new GetDealerMapListApi(available,
                new ResponseNewCallback<DealerListResult>(callback));
        api.setParams(params);
        api.execute();
    }

    /**
     * 关注商家
     */
    public static void FocusDealer(final Available available, int dealerId, int focusType,
            final ACustomerCallback<Object> callback) {
        // dealerId is an int here, whereas most other calls take a String and postCheckMobile
        // takes a long. focusType is handed to the API as given.
        FocusDealerApi api = new FocusDealerApi(available,
                new ResponseNewCallback<Object>(callback));
        api.setDealerID(dealerId);
        api.setFocusType(focusType);
        api.execute();
    }

    public static void resetPwd(final Available available, String dealerId, String mobile,
            IResponseCallback<BaseResult<ResetPwdInfo>> callback) {
        // Passes the caller's IResponseCallback straight to the API with no ACustomerCallback
        // wrapper, so the caller deals with the BaseResult<ResetPwdInfo> directly.
        ResetPwdApi api = new ResetPwdApi(available, callback);
        api.setmDealerId(dealerId);
        api.setmMobile(mobile);
        api.execute();

    }

    /**
     * Neither the dealer id nor the status is checked here before it is set on the API.
     */
    public static void getDealerTaskList(final Available available, String dealerId, String dealerStatus, final ACustomerCallback<TaskListResult> callback) {
        GetDealerTaskListApi api = new GetDealerTaskListApi(available, new ResponseNewCallback<TaskListResult>(callback));
        api.setmDealerId(dealerId);
        api.setmDealerStatus(dealerStatus);
        api.execute();
    }

    /**
     * The CallItem is the same bean type that the page's insertAddressBook payload is parsed into
     * in DealerDetailJSEvent.
     */
    public static void saveLinkman(final Available available, String dealerId, CallItem callItem, ACustomerCallback<Object> callback) {
        SaveLinkmanApi api = new SaveLinkmanApi(available, new ResponseNewCallback<Object>(callback));
        api.setmDealerId(dealerId);
        api.setmCallItem(callItem);
        api.execute();
    }

    /**
     * pId and cId go to setPID and setCID without any check.
     */
    public static void getTradeMarketList(final Available available, String pId, String cId, final ACustomerCallback<TradeMarketResult> callback) {
        GetCarMarketListApi api = new GetCarMarketListApi(available, new ResponseNewCallback<TradeMarketResult>(callback));
        api.setPID(pId);
        api.setCID(cId);
        api.execute();
    }

    public static void saveDealerInfo(final Available available,
                                      String dealerId, String dealerStatus, List<EditDealerItemWrap> formData,
                                      final ACustomerCallback<SaveDealerInfoResult> callback) {
        // One of the three calls that wrap the callback in ResponseCallback rather than
        // ResponseNewCallback. formData is the list of edited form items.
        SaveDealerInfoApi api = new SaveDealerInfoApi(available, new ResponseCallback<SaveDealerInfoResult>(callback));
        api.setDealerId(dealerId);
        api.setFormData(formData);
        api.setDealerStatus(dealerStatus);
        api.execute();
    }


    /**
     * 保存商家修改信息
     *
     * @param dealerId
     * @param dealerStatus
     * @param data
     * @param callback
     */
    public static void saveAuditDealerInfo(final Available available,
                                           String dealerId, String dealerStatus, List<EditDealerItemWrap> data,
                                           final ACustomerCallback<Object> callback) {
        // Takes the same id, status and item-list inputs as saveDealerInfo, but sends them through
        // SubAuditDealerApi and reports through an Object callback.
        SubAuditDealerApi api = new SubAuditDealerApi(available, new ResponseCallback<Object>(callback));
        api.setDealerId(dealerId);
        api.setDealerStatus(dealerStatus);
        api.setDataList(data);
        api.execute();
    }

    /**
     * 提交审核
     *
     * @param dealerId 商家id
     * @param callback 回调
     */
    public static void submitDealerAudit(final Available available,
                                         String dealerId, final ACustomerCallback<Object> callback) {
        DealerToAuditApi api = new DealerToAuditApi(available, new ResponseCallback<Object>(callback));
        api.setDealerId(dealerId);
        api.execute();
    }

    /**
     * 释放商家
     *
     * @param available
     * @param dealerId
     * @param customerCallback
     */
    public static void releaseDealer(Available available, String dealerId, ACustomerCallback<Object> customerCallback) {
        // The diamond infers ResponseNewCallback<Object> from the callback's type, which matches
        // the explicit form used in the calls above.
        ReleaseDealerApi api = new ReleaseDealerApi(available, new ResponseNewCallback<>(customerCallback));
        api.setDealerId(dealerId);
        api.execute();
    }

    /**
     * 分配商家
     *
     * @param available
     * @param dealerId
     * @param customerCallback
     */
    public static void allocateDealer(Available available, String dealerId, ACustomerCallback<Object> customerCallback) {
        AllocateDealerApi api = new AllocateDealerApi(available, new ResponseNewCallback<>(customerCallback));
        api.setDealerId(dealerId);
        api.execute();
    }

    /**
     * 获取联系人列表
     *
     * @param available
     * @param dealerId
     * @param dealerstatus
     * @param customerCallback
     */
    public static void getLinkList(Available available, String dealerId, String dealerstatus, ACustomerCallback<List<LinkManInfo>> customerCallback) {
        GetLinkListApi api = new GetLinkListApi(available, new ResponseNewCallback<>(customerCallback));
        api.setDealerId(dealerId);
        api.setDealerStatus(dealerstatus);
        api.execute();
    }

    /**
     * 获取商家车列表
     *
     * @param available
     * @param params
     * @param customerCallback
     */
    public static void getDealerCarList(Available available, DealerCarListParams params, ACustomerCallback<DealerCarListResult> customerCallback) {
        GetDealerCarListApi api = new GetDealerCarListApi(available, new ResponseNewCallback<>(customerCallback));
        api.setParams(params);
        api.execute();
    }

    public static void getProductBuyRecordList(Available available, GetProductBuyRecordParam param, ACustomerCallback<ProductBuyRecordResult> customerCallback) {
        // The record query parameters are set through setGetContractParams.
        GetProductBuyRecordApi api = new GetProductBuyRecordApi(available,
                new ResponseNewCallback<>(customerCallback));
        api.setGetContractParams(param);
        api.execute();
    }

    /**
     * 查询是否已经缴费
     *
     * @param available
     * @param dealerId
     * @param mCQFPaymentRecord
     */
    public static void getPaymentInfo(Available available, String dealerId, ACustomerCallback<PaymentResult> mCQFPaymentRecord) {
        GetPaymentInfoRecordApi api = new GetPaymentInfoRecordApi(available, new ResponseNewCallback<>(mCQFPaymentRecord));
        api.setDealerid(dealerId);
        api.execute();
    }

    /**
     * 根据车商名称获取相似车商
     *
     * @param available   上下文环境
     * @param dealerName  车商名称
     * @param callback    网络回调
     */
    public static void getSimilarDealerList(Available available, String dealerName, IResponseCallback<BaseResult<SimilarDealerResult>> callback) {
        // Like resetPwd, this passes the raw callback through without a wrapper.
        GetSimilarDealerApi api = new GetSimilarDealerApi(available, callback);
        api.setDealerName(dealerName);
        api.execute();
    }

    /**
     * 获取车vin码搜索返回车列表
     *
     * @param available
     * @param params
     * @param customerCallback
     */
    public static void getCarListByVinCode(Available available, GetCarListByVinCodeParams params, ACustomerCallback<DealerCarListResult> customerCallback) {
        GetCarByVinCodeApi api = new GetCarByVinCodeApi(available, new ResponseNewCallback<>(customerCallback));
        api.setParams(params);
        api.execute();
    }

    /**
     * getSearchBizList, getSearchPABizList and getSignCompanyDealerList all report
     * DealerBizListResult and differ only in their API and params classes.
     */
    public static void getSearchBizList(Available available, GetSearchBizListParams params, ACustomerCallback<DealerBizListResult> customerCallback) {
        GetSearchBizListApi api = new GetSearchBizListApi(available, new ResponseNewCallback<>(customerCallback));
        api.setParams(params);
        api.execute();
    }

    public static void getSearchPABizList(Available available, GetSearchPABizListParams params, ACustomerCallback<DealerBizListResult> customerCallback) {
        GetSearchPABizListApi api = new GetSearchPABizListApi(available, new ResponseNewCallback<>(customerCallback));
        api.setParams(params);
        api.execute();
    }

    public static void getSignCompanyDealerList(Available available, GetSignCompanyDealerListParams params, ACustomerCallback<DealerBizListResult> customerCallback) {
        GetSignCompanyDealerListApi api = new GetSignCompanyDealerListApi(available, new ResponseNewCallback<>(customerCallback));
        api.setParams(params);
        api.execute();
    }


    /**
     * Takes no parameters, so the API is executed right after it is constructed.
     */
    public static void getDealerTaskTypesList(Available available, ACustomerCallback<BaseWrapList<DealerTaskTypeBean>> customerCallback) {
        GetDealerTaskTypesApi api = new GetDealerTaskTypesApi(available, new ResponseNewCallback<>(customerCallback));
        api.execute();
    }

    /**
     * The callback is a raw ACustomerCallback, as in postCheckMobile, so its result type is not
     * checked at compile time.
     */
    public static void postDealerInfo(Available available, PostDealerInfoParams mParams, ACustomerCallback customerCallback) {
        PostDealerInfoApi api = new PostDealerInfoApi(available, new ResponseNewCallback<>(customerCallback));
        api.setParams(mParams);
        api.execute();
    }

    /**
     * dealerId is a long here, unlike the String ids that most other calls take.
     */
    public static void postCheckMobile(Available available, long dealerId, String dealerMobile, ACustomerCallback customerCallback) {
        PostCheckMobileApi api = new PostCheckMobileApi(available, new ResponseNewCallback<>(customerCallback));
        api.setDealerId(dealerId);
        api.setDealerMobile(dealerMobile);
        api.execute();
    }

    /**
     * 获取主营业务的列表
     *
     * @param def        已选的字符串比如“2,2,3”
     * @return
     */
    public static List<BusinessItem> getBusinessList(String def) {
        // Stays null when def is null or empty, and in that case no item is marked selected.
        String[] defItems = null;
        if(!TextUtils.isEmpty(def)) {
            // The pattern [,] splits on single commas without trimming. So "2,3" gives "2" and
            // "3", while "2, 3" gives " 3", which equals no id.
            defItems = def.split("[,]");
        }
        List<BusinessItem> businessItems = new ArrayList<>();
        // Builds one item per entry of BUSINESS_DIRECTION, in the map's iteration order. The list
        // therefore always has as many items as the map has entries, whatever def holds.
        for (Iterator<Map.Entry<String, String>> iter = MyDealerConstants.BUSINESS_DIRECTION
                .entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<String, String> entry = iter.next();
            BusinessItem businessItem = new BusinessItem();
            businessItem.id = String.valueOf(entry.getKey());
            businessItem.name = String.valueOf(entry.getValue());
            if (defItems != null) {
                for (String defItem : defItems) {
                    // Compares each part with the key. With def "2,3" and keys "1", "2", "3",
                    // items 2 and 3 are selected. A duplicate such as "2,2" simply matches the
                    // same item again.
                    if (defItem.equals(businessItem.id)) {
                        businessItem.isSelected = true;
                        break;
                    }
                }
            }
            businessItems.add(businessItem);
        }
        return businessItems;
    }

    /**
     * 获取服务车商的列表
     *
     * @param def        已选的字符串比如“2,2,3”
     * @return
     */
    public static List<ServiceItem> getServiceList(String def) {
        String[] defItems = null;
        if(!TextUtils.isEmpty(def)) {
            defItems = def.split("[,]");
        }
        List<ServiceItem> serviceItems = new ArrayList<>();
        // Same construction as getBusinessList, but over PROVIDER_SERVICES, so the list size
        // follows that map.
        for (Iterator<Map.Entry<String, String>> iter = MyDealerConstants.PROVIDER_SERVICES
                .entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<String, String> entry = iter.next();
            ServiceItem serviceItem = new ServiceItem();
            serviceItem.id = String.valueOf(entry.getKey());
            serviceItem.name = String.valueOf(entry.getValue());
            if (defItems != null) {
                for (String defItem : defItems) {
                    // Unlike getBusinessList, each part is compared with the item's name, not its
                    // id. def must therefore hold names, such as the string written by
                    // getServerData.
                    if (defItem.equals(serviceItem.name)) {
                        serviceItem.isSelected = true;
                        break;
                    }
                }
            }
            serviceItems.add(serviceItem);
        }
        return serviceItems;
    }

    /**
     * 是否选中主营业务
     *
     * @param businessItems
     * @return
     */
    public static boolean isSelectedBusiness(List<BusinessItem> businessItems) {
        // Returns true as soon as one item is selected. A null or empty list, or a list with
        // nothing selected, gives false.
        boolean res = false;
        if (businessItems != null) {
            for (BusinessItem item : businessItems) {
                if (item.isSelected) {
                    res = item.isSelected;
                    break;
                }
            }
        }
        return res;
    }

    /**
     * 获取主营业务字符串信息
     *
     * @param businessItems
     * @return
     */
    public static String getBusinessData(List<BusinessItem> businessItems) {
        StringBuilder result = new StringBuilder();
        // businessItems must not be null. A comma follows a selected id unless that item is last
        // in the list, so with items 1, 2, 3 and only 1 and 3 selected the result is "1,3". If
        // nothing is selected the result is an empty string.
        for (int i = 0; i < businessItems.size(); i++) {
            BusinessItem item = businessItems.get(i);
            if (item.isSelected) {
                result.append(item.id);
                if (i < businessItems.size() - 1) {
                    result.append(",");
                }
            }
        }
        return result.toString();
    }

    /**
     * 车商服务信息
     *
     * @param serviceItems
     * @return
     */
    public static String getServerData(List<ServiceItem> serviceItems) {
        StringBuilder result = new StringBuilder();
        // Joins names the same way getBusinessData joins ids, and these names are what
        // getServiceList compares against when it reads the string back.
        for (int i = 0; i < serviceItems.size(); i++) {
            ServiceItem item = serviceItems.get(i);
            if (item.isSelected) {
                result.append(item.name);
                if (i < serviceItems.size() - 1) {
                    result.append(",");
                }
            }
        }
        return result.toString();
    }

    /**
     * 获取城市筛选表单
     *
     * @return 城市筛选的表单
     */
    public static JSONObject getCityFilter() {
        // Delegates to FormProvider.getFilterForm with a fixed argument and returns whatever
        // object that provider builds.
        return FormProvider.getFilterForm(9);
    }
}
