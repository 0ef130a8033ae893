/*
 * Wraps the contact (link man) data access: creating or editing a contact and syncing the full
 * list go through network API objects, while reads query the local Realm cache held by
 * CMCacheManager. The sync replaces the cached LinkManBean rows that the two query methods read
 * back, filtered by the integer facid when a positive type is given.
 */
package com.melrilio.CarMaid.linkman.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.cache.CMCacheManager;
import com.melrilio.CarMaid.linkman.api.GetLinkManListApi;
import com.melrilio.CarMaid.linkman.api.OperateLinkManApi;
import com.melrilio.CarMaid.linkman.bean.LinkManBean;
import com.melrilio.CarMaid.linkman.bean.LinkManListResult;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.StringFormat;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;
import java.util.Map;

public class LinkManModel extends BaseModel {

    private static final String TAG = "LinkManModel";

    /* 创建 编辑联系人*/
    public static void optLinkMan(Available available, Map<String, String> params, ACustomerCallback<LinkManBean> callback) {
        // The caller's callback is wrapped in a ResponseNewCallback so the API reports through it;
        // params are set before execute so the request carries them.
        OperateLinkManApi optLinkApi = new OperateLinkManApi(available, new ResponseNewCallback<>(callback));
        optLinkApi.setParams(params);
        optLinkApi.execute();
    }

    /* 获取联系人列表 根据字母排序*/
    public static RealmResults<LinkManBean> getLinkManListSorted(int type) {
        RealmResults<LinkManBean> results;
        Realm realm = CMCacheManager.getInstance().getRealm();
        RealmQuery<LinkManBean> realmQuery = realm.where(LinkManBean.class);
        // A type of zero or below applies no facid filter, so every cached contact is returned.
        if (type > 0) {
            realmQuery = realmQuery.equalTo("facid", type);
        }
        // Realm's async query returns at once and fills in the background, so the results may
        // still be empty (not loaded) when first read; rows are sorted ascending by the "zm"
        // field.
        results = realmQuery.findAllSortedAsync("zm");
        return results;
    }

    /* 获取联系人列表 根据关键字搜索*/
    public static RealmResults<LinkManBean> getLinkManListByKeyWords(String key, int type) {
        RealmResults<LinkManBean> results;
        // A numeric key such as "138" is matched against mobile, mobile2 and phone, while any
        // other key is matched against linkname only, ignoring case.
        boolean isNum = StringFormat.isNumeric(key);
        Realm realm = CMCacheManager.getInstance().getRealm();
        if (isNum) {
            results = realm.where(LinkManBean.class).contains("mobile", key, Case.INSENSITIVE).or()
                    .contains("mobile2", key, Case.INSENSITIVE).or().contains("phone", key, Case.INSENSITIVE).findAll();
        } else {
            results = realm.where(LinkManBean.class).contains("linkname", key, Case.INSENSITIVE).findAll();
        }
        // The facid filter runs on the already found results, so it narrows the phone or name
        // matches rather than widening them.
        if(type > 0){
            results = results.where().equalTo("facid", type).findAll();
        }
        return results;
    }

    /* 同步联系人列表*/
    public static void synLinkManList(Available available) {
        GetLinkManListApi getLinkManListApi = new GetLinkManListApi(available, new ResponseNewCallback<>(new ACustomerCallback<LinkManListResult>() {
            @Override
            public void successFromNetWork(LinkManListResult result) {
                if (result == null) {
                    return;
                }
                // The cache is cleared before inserting, so a sync that returns an empty list
                // leaves no contacts cached, while a null result returns above and keeps the old
                // ones.
                CMCacheManager.getInstance().clear(LinkManBean.class);
                List<LinkManBean> linkManList = result.factorylinkmanitems;
                if (!EmptyUtil.isEmpty(linkManList)) {
                    CMCacheManager.getInstance().insert(linkManList);
                    LogUtil.d(TAG, "联系人插入完成");
                }
            }

            @Override
            public void failed(String errorMsg) {
                LogUtil.e(TAG, errorMsg);
            }
        }));
        getLinkManListApi.execute();
    }
}
