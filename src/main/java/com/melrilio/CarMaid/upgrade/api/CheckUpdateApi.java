/*
 * Defines the GET request for the server's update parameters. It goes to the upgrade host from
 * ConfigManager with the COMMON_UPGRADE common parameter set and the path below, and the body is
 * parsed as BaseResult wrapping UpgradeBean.
 */
package com.melrilio.CarMaid.upgrade.api;

import com.calbedor.ahkit.utils.AHAppInfoUtil;
import com.melrilio.CarMaid.CarMaidApplication;
import com.melrilio.CarMaid.common.ConfigManager;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.upgrade.bean.UpgradeBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class CheckUpdateApi extends CMGetRequest<BaseResult<UpgradeBean>> {
    private static final String END_PATH = "/phone/V57/app/getappparam.ashx";

    public CheckUpdateApi(Available cm, IResponseCallback<BaseResult<UpgradeBean>> callback) {
        super(cm, callback);
    }

    @Override
    protected void addUrlParam(TreeMap<String, String> param) {
        // The key "plaform" is sent spelled as it stands; the value joins two literals into one
        // string.
        param.put("plaform", "2sccarmaid." + "android");
        // Both "version" and "buildcode" carry the app's version name.
        param.put("version", AHAppInfoUtil.getAppVersionName((CarMaidApplication.getInstance())));
        param.put("buildcode", AHAppInfoUtil.getAppVersionName((CarMaidApplication.getInstance())));
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected Type getJsonParseType() {
        // An anonymous TypeToken subclass keeps the generic argument, so Gson can build
        // UpgradeBean inside BaseResult despite type erasure.
        return new TypeToken<BaseResult<UpgradeBean>>() {
        }.getType();
    }

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_UPGRADE;
    }

    @Override
    protected String getHost() {
        return ConfigManager.getUpgradeHost();
    }
}
