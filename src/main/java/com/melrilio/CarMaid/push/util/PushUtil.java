/*
 * Builds the udid sent with device registration by joining several device values with '|' and
 * encoding the result with SecurityUtil 3DES.
 */
package com.melrilio.CarMaid.push.util;

import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.SecurityUtil;

/**
 * 推送相关工具类
 */
public class PushUtil {

    /**
     * 统一 唯一标识规则
     */
    public static synchronized String getUDID() {
        String deviceId = SpDataProvider.getDeviceId();
        // The parts are the platform device id, System.nanoTime and the stored push device id.
        // Because of nanoTime, each call returns a different value even on the same handset.
        return SecurityUtil.encode3Des(CommonUtil.getDeviceId(ContextProvider.getContext()) + "|" + System.nanoTime() + "|" + deviceId);
    }

}
