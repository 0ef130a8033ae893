/*
 * Sends every contract request and manages locally cached contract drafts. Each network method
 * builds one API object, wraps the caller's callback in ResponseNewCallback, passes in its
 * parameters and calls execute, so results reach the callback rather than a return value. The
 * cache methods use the Realm from CMCacheManager. saveCacheContract stores a PostContractParams
 * as JSON keyed by its rpid and dealerid, getCacheContract reads it back, and removeCacheContract
 * deletes the matching rows.
 */
package com.melrilio.CarMaid.contract.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.cache.CMCacheManager;
import com.melrilio.CarMaid.contract.api.GetContractDetailApi;
import com.melrilio.CarMaid.contract.api.GetContractListApi;
import com.melrilio.CarMaid.contract.api.GetOperationListApi;
import com.melrilio.CarMaid.contract.api.GetOptionProductListApi;
import com.melrilio.CarMaid.contract.api.GetPayContractApi;
import com.melrilio.CarMaid.contract.api.PostAddContractApi;
import com.melrilio.CarMaid.contract.api.PostContractOAFlowApi;
import com.melrilio.CarMaid.contract.api.PostEditContractApi;
import com.melrilio.CarMaid.contract.api.param.GetContractParams;
import com.melrilio.CarMaid.contract.api.param.PostContractParams;
import com.melrilio.CarMaid.contract.bean.ContractCacheBean;
import com.melrilio.CarMaid.contract.bean.ContractDetailResult;
import com.melrilio.CarMaid.contract.bean.ContractListResult;
import com.melrilio.CarMaid.contract.bean.OperationListResult;
import com.melrilio.CarMaid.contract.bean.ProductListResult;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;

public class ContractModel extends BaseModel {

    /**
     * 获取合同列表
     *
     * @param available
     * @param getContractParams
     * @param callback
     */
    public static void getMyContractList(Available available, GetContractParams getContractParams, ACustomerCallback<ContractListResult> callback) {
        GetContractListApi api = new GetContractListApi(available, new ResponseNewCallback<>(callback));
        api.setParams(getContractParams);
        api.execute();
    }

    /**
     * 获取合同详情
     *
     * @param available
     * @param companyPackagesId
     * @param callback
     */
    public static void getContractDetail(Available available, long companyPackagesId, ACustomerCallback<ContractDetailResult> callback) {
        // The detail, operation log, pay and OA flow requests all identify the contract by
        // companyPackagesId alone.
        GetContractDetailApi api = new GetContractDetailApi(available, new ResponseNewCallback<>(callback));
        api.setCompanyPackagesId(companyPackagesId);
        api.execute();
    }

    /**
     * 获取合同操作纪录
     *
     * @param available
     * @param companyPackagesId
     * @param callback
     */
    public static void getContractOperationList(Available available, long companyPackagesId, ACustomerCallback<OperationListResult> callback) {
        GetOperationListApi api = new GetOperationListApi(available, new ResponseNewCallback<>(callback));
        api.setCompanyPackagesId(companyPackagesId);
        api.execute();
    }

    /**
     * 添加合同
     *
     * @param available
     * @param params
     * @param callback
     */
    public static void addContract(Available available, PostContractParams params, ACustomerCallback<Object> callback) {
        // Add and edit take the same PostContractParams and differ only in the API class; neither
        // has a typed result, so the callback type is Object.
        PostAddContractApi api = new PostAddContractApi(available, new ResponseNewCallback<>(callback));
        api.setParams(params);
        api.execute();
    }

    /**
     * 编辑合同
     *
     * @param available
     * @param params
     * @param callback
     */
    public static void editContract(Available available, PostContractParams params, ACustomerCallback<Object> callback) {
        PostEditContractApi api = new PostEditContractApi(available, new ResponseNewCallback<>(callback));
        api.setParams(params);
        api.execute();
    }

    /**
     * 获取产品选购列表
     *
     * @param available
     * @param callback
     */
    public static void getOptionProductList(Available available, ACustomerCallback<ProductListResult> callback) {
        GetOptionProductListApi api = new GetOptionProductListApi(available, new ResponseNewCallback<>(callback));
        api.execute();
    }

    /**
     * 获取付款
     *
     * @param available
     * @param companyPackagesId
     * @param callback
     */
    public static void payContract(Available available, long companyPackagesId, ACustomerCallback<Object> callback) {
        GetPayContractApi api = new GetPayContractApi(available, new ResponseNewCallback<>(callback));
        api.setCompanyPackagesId(companyPackagesId);
        api.execute();
    }

    /**
     * 获取缓存中添加/编辑合同数据
     *
     * @param crmuserid
     * @param dealerid
     * @return
     */
    public static PostContractParams getCacheContract(String crmuserid, long dealerid) {
        Realm realm = CMCacheManager.getInstance().getRealm();
        RealmQuery<ContractCacheBean> query = realm.where(ContractCacheBean.class);
        // The user and dealer filter applies only when both are given. With an empty crmuserid or
        // a dealerid of 0 or less, findFirst returns the first cached draft of any user or dealer,
        // so getCacheContract("", 22335) ignores 22335.
        if (!EmptyUtil.isEmpty(crmuserid) && dealerid > 0) {
            // crmuserid matches case-sensitively here, whereas removeCacheContract matches it
            // while ignoring case.
            query = query.equalTo("crmuserid", crmuserid).equalTo("dealerid", dealerid);

        }
        // A query or parse failure is printed and ends in null, the same result as when no row or
        // no cachedata is found.
        try {
            ContractCacheBean result = query.findFirst();
            if (result != null && result.realmGet$cachedata() != null) {
                // The JSON is read into a new PostContractParams, separate from the Realm row.
                PostContractParams contractParams = GsonUtil.fromJson(result.realmGet$cachedata(), new TypeToken<PostContractParams>() {
                }.getType());
                return contractParams;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 缓存合同数据
     *
     * @param contractParams
     */
    public static void saveCacheContract(PostContractParams contractParams) {
        // A null contractParams is skipped, so nothing is written.
        if (contractParams != null) {
            ContractCacheBean contractCacheBean = new ContractCacheBean();
            // The draft's rpid becomes the cache key crmuserid, so getCacheContract and
            // removeCacheContract find it only when called with that rpid and the same dealerid.
            contractCacheBean.realmSet$crmuserid(contractParams.rpid);
            contractCacheBean.realmSet$dealerid(contractParams.dealerid);
            contractCacheBean.realmSet$cachedata(GsonUtil.toJson(contractParams).toString());

            CMCacheManager.getInstance().insert(contractCacheBean);
        }
    }

    /**
     * 删除数据
     *
     * @param crmuserid
     * @param dealerid
     * @return
     */
    public static boolean removeCacheContract(String crmuserid, long dealerid) {
        Realm realm = CMCacheManager.getInstance().getRealm();
        // Realm allows deletes only inside a write transaction, which is why the query and delete
        // sit between begin and commit.
        realm.beginTransaction();
        // deleteAllFromRealm returns true when matching rows were removed, so false means no draft
        // matched.
        boolean result = realm.where(ContractCacheBean.class)
                .equalTo("crmuserid", crmuserid, Case.INSENSITIVE)
                .equalTo("dealerid", dealerid)
                .findAll()
                .deleteAllFromRealm();
        realm.commitTransaction();
        return result;
    }

    /**
     * 合同OA流程
     *
     * @param available
     * @param companyPackagesId
     */
    public static void sendContractOAFlow(Available available, long companyPackagesId, ACustomerCallback<Object> callback) {
        PostContractOAFlowApi api = new PostContractOAFlowApi(available, new ResponseNewCallback<>(callback));
        api.setCompanyPackagesId(companyPackagesId);
        api.execute();
    }
}
