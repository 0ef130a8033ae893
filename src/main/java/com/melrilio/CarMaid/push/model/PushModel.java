/*
 * Runs push setup in two steps. regDevice sends the token to get a device id and saves that id
 * through SpDataProvider. If a user is logged in, it goes straight on to bindDevice, which links
 * the saved id and the stored token to that user. Both calls only log failures and retry nothing.
 */
package com.melrilio.CarMaid.push.model;

import com.melrilio.CarMaid.CarMaidApplication;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.push.api.DeviceBindApi;
import com.melrilio.CarMaid.push.api.RegDeviceApi;
import com.melrilio.CarMaid.push.bean.RegDeviceResult;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.LogUtil;

/**
 * 注册推送相关
 */
public class PushModel {

    private static final String TAG = "PushModel";

    /**
     * 获取设备Id
     *
     * @param available   生命周期
     * @param devicetoken 推送用的返回的token
     */
    public static void regDevice(Available available, String devicetoken) {
        RegDeviceApi request = new RegDeviceApi(available, new BaseModel.ResponseNewCallback<RegDeviceResult>(new BaseModel.ACustomerCallback<RegDeviceResult>() {
            @Override
            public void successFromNetWork(RegDeviceResult result) {
                LogUtil.d(TAG, result.deviceid);
                // Saved before binding, because the bind reads the id back from SpDataProvider
                // instead of using result.deviceid directly.
                SpDataProvider.saveDeviceId(result.deviceid);
                if (UserModel.isLogin()) {
                    // Passes the application instance as the Available, not the one given to
                    // regDevice. The token is read from SpDataProvider, not taken from the
                    // devicetoken argument.
                    PushModel.bindDevice(CarMaidApplication.getInstance(), SpDataProvider.getDeviceId(), SpDataProvider.getDeviceToken());
                }
            }

            @Override
            public void failed(String msg) {
                LogUtil.e(TAG, msg);
            }
        }));
        request.setDeviceToken(devicetoken);
        request.execute();
    }

    /**
     * 绑定设备接口
     *
     * @param available 生命周期
     */
    public static void bindDevice(Available available, String deviceId, String token) {
        // Returns without sending when either value is empty, for example when no device id has
        // been stored yet.
        if (EmptyUtil.isEmpty(deviceId) || EmptyUtil.isEmpty(token)) return;
        DeviceBindApi request = new DeviceBindApi(available, new BaseModel.ResponseNewCallback<Object>(new BaseModel.ACustomerCallback<Object>() {
            @Override
            public void successFromNetWork(Object o) {
                LogUtil.d(TAG, "登录用户绑定push注册id 成功");
            }

            @Override
            public void failed(String msg) {
                LogUtil.e(TAG, "登录用户绑定push注册id 失败:" + msg);
            }
        }));
        request.setDeviceId(deviceId);
        request.setDeviceToken(token);
        request.execute();
    }

}
