/*
 * Builds a signed POST that registers this handset with the push service and gets back a device id
 * wrapped in BaseResult. It goes to ConfigManager.getPushHost and adds no common parameters. The
 * map is filled with device details, app details and the token set through setDeviceToken. Empty
 * entries are then pruned, and the signature is computed over what remains.
 */
package com.melrilio.CarMaid.push.api;

import com.melrilio.CarMaid.common.ConfigManager;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.common.http.RequestUtils;
import com.melrilio.CarMaid.push.bean.RegDeviceResult;
import com.melrilio.CarMaid.push.util.PushUtil;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 获取设备id接口
 */
public class RegDeviceApi extends CMPostRequest<BaseResult<RegDeviceResult>> {

    private static final String END_PATH = "/internal/regpush.ashx";


    private String mDeviceToken;

    public RegDeviceApi(Available available, IResponseCallback<BaseResult<RegDeviceResult>> responseCallback) {
        super(available, responseCallback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // pid and cid are put in as empty strings, so removeNullParams drops them and they are
        // never sent or signed.
        params.put("_appid", "YOUR_APP_ID");
        params.put("udid", PushUtil.getUDID());
        params.put("pid", "");
        params.put("cid", "");
        params.put("devicetoken", mDeviceToken);
        params.put("syssn", CommonUtil.getModel());
        params.put("sysversion", CommonUtil.getOSVersion(ContextProvider.getContext()));
        params.put("appname", CommonUtil.getAppName(ContextProvider.getContext()));
        params.put("appversion", CommonUtil.getAppVersionName(ContextProvider.getContext()));
        params.put("manufacturer", CommonUtil.getBrand());
        // Must run before signing, so the signature covers only the entries that survive, for
        // example without a null devicetoken.
        removeNullParams(params);
        // _sign is added last, so it is not part of its own input. TreeMap iterates keys in sorted
        // order, so the signing input has a stable order.
        params.put("_sign", RequestUtils.toRegDeviceSign(params, "YOUR_SIGN_KEY"));
    }

    @Override
    protected Type getJsonParseType() {
        return new TypeToken<BaseResult<RegDeviceResult>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.NULL;
    }

    @Override
    protected String getHost() {
        return ConfigManager.getPushHost();
    }

    public void setDeviceToken(String mDeviceToken) {
        this.mDeviceToken = mDeviceToken;
    }


    /**
     * Entries are removed through the iterator, which is the way to delete while walking the entry
     * set without a ConcurrentModificationException.
     */
    private void removeNullParams(TreeMap<String, String> mParamMaps) {
        Iterator<Map.Entry<String, String>> iterator = mParamMaps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            if (EmptyUtil.isEmpty(next.getValue())) {
                iterator.remove();
            }
        }
    }

}
