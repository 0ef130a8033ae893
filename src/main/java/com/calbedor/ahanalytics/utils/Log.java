/*
 * Builds the beans for four kinds of analytics records (start/end, page flow, event and error) and
 * keeps the process-wide session state they share: the app key, the raw session string and the
 * page counter. Each builder takes the version and channel id from CommonUtil. It sets the session
 * id as the MD5 of the raw session string, so every record built between onAppStart and onAppEnd
 * carries the same hashed id. onAppStart should run before the first bean of a session, because
 * until then the session string is only the class-load time in milliseconds.
 */
package com.calbedor.ahanalytics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahanalytics.CollectAgent;
import com.calbedor.ahanalytics.bean.BrowseBean;
import com.calbedor.ahanalytics.bean.LogErrorBean;
import com.calbedor.ahanalytics.bean.LogEventBean;
import com.calbedor.ahanalytics.bean.LogStartBean;
import com.calbedor.ahkit.utils.SecurityUtil;
import com.calbedor.ahnetwork.utils.NetworkUtil;

import java.util.Map;

public class Log {

    /**
     * This app key is put in every bean. setAppKry replaces it for all later beans, and
     * newEventLogBean can override it for a single call.
     */
    private static String APP_KRY = "2scapp.android";//默认android

    private static String sSessionId = String.valueOf(System.currentTimeMillis());
    /**
     * Page sequence number; -1 means no page has started in this session, so the first flow bean
     * that has a start time gets 0.
     */
    private static int sPageNumber = -1;

    public static void setAppKry(String appKry) {
        APP_KRY = appKry;
    }

    public static void onAppStart(Context context) {
        String now = DateUtil.getCurrentTimeMM();
        // The raw session is the device id, an underscore and the current time. Only its MD5 hash
        // is ever put into a bean.
        sSessionId = Utils.getDeviceId(context) + "_" + now;
        if (TextUtils.isEmpty(sSessionId))
            sSessionId = "abcdefg123456_" + now;
        LogUtil.d("onAppStart() sSessionId = " + sSessionId);
    }

    public static void onAppEnd() {
        // After this, getSessionId hashes the empty string until onAppStart runs again, and page
        // numbering restarts from -1.
        sSessionId = "";
        sPageNumber = -1;
    }

    public static String getSessionId() {
        // The hash is computed on every call rather than stored, so it always follows the current
        // raw session string.
        return SecurityUtil.encodeMD5(sSessionId);
    }

    public static LogStartBean newStartLogBean(Context context, int startType) {
        LogStartBean logModel = new LogStartBean();
        logModel.setAppkey(APP_KRY);
        logModel.setVersion(CommonUtil.getAppVersionName(context));
        logModel.setChannelid(CommonUtil.getUMSChannelId(context));
        logModel.setDevicetype("0");
        logModel.setDevice(CommonUtil.getModel());
        int heigt = CommonUtil.getScreenHeight(context);
        int width = CommonUtil.getScreenWidth(context);
        // Resolution is width first, then height: a width of 1080 and a height of 1920 give
        // "1080x1920".
        String resolution = width + "x" + heigt;
        logModel.setResolution(resolution);
        logModel.setPlatform(1);
        logModel.setSystem(CommonUtil.getSystem());
        logModel.setLanguage(CommonUtil.getLanguage());
        logModel.setIsjailbroken(0);
        logModel.setNetwork(NetworkUtil.getNetworkType(context));
        logModel.setProvider(NetworkUtil.getSIMOperator(context));
        logModel.setUserid(-1L);
        logModel.setDeviceid(Utils.getDeviceId(context));
        logModel.setSubdeviceid(Utils.getDeviceId(context));
        logModel.setApideviceid(-1);
        String time = DateUtil.getCurrentTime();
        // Start type 3 marks an end record, so the current time goes into endtime. Any other type
        // counts as a start and fills starttime. The type itself is stored as given either way.
        if (startType == 3) {
            logModel.setEndtime(time);
            LogUtil.d("app-->结束 time = " + time);
        } else {
            logModel.setStarttime(time);
            LogUtil.d("app-->启动 time = " + time);
        }
        logModel.setStarttype(startType);
        LogUtil.d("newStartLogBean() sSessionId = " + sSessionId);
        LogUtil.d("newStartLogBean() SecurityUtil.encodeMD5(sSessionId) = " + getSessionId());
        logModel.setSessionid(getSessionId());
        logModel.setSdkversion("1.0");
        logModel.setCompanydeviceid(CollectAgent.getCompanyDeviceid());
        return logModel;
    }

    public static BrowseBean newFlowLogBean(Context context, String page, String starttime, String endtime) {
        // Only a record with a start time opens a new page and bumps the counter. A record with
        // only an end time keeps the number of the page it closes. Example: after onAppStart, the
        // start of page A gets 0, the end of A gets 0, and the start of page B gets 1.
        if (!TextUtils.isEmpty(starttime)) {
            sPageNumber++;
        }
        BrowseBean logModel = new BrowseBean();
        logModel.setAppkey(APP_KRY);
        logModel.setVersion(CommonUtil.getAppVersionName(context));
        logModel.setChannelid(CommonUtil.getUMSChannelId(context));
        logModel.setPage(page);
        logModel.setPagesn(sPageNumber);
        logModel.setStarttime(starttime);
        logModel.setEndtime(endtime);
        LogUtil.d("newFlowLogBean() sSessionId = " + sSessionId);
        LogUtil.d("newFlowLogBean() SecurityUtil.encodeMD5(sSessionId) = " + getSessionId());
        logModel.setSessionid(getSessionId());
        logModel.setDeviceid(Utils.getDeviceId(context));
        logModel.setCompanydeviceid(CollectAgent.getCompanyDeviceid());
        return logModel;
    }

    public static LogEventBean newEventLogBean(Context context, String eventId, int type, String page,
                                               String starttime, String endtime, Map params) {
        // Delegates with an empty app key, which the full overload replaces with APP_KRY.
        return newEventLogBean(context, "", eventId, type, page, starttime, endtime, params);
    }

    public static LogEventBean newEventLogBean(Context context, String appkry,
                                               String eventId, int type, String page,
                                               String starttime, String endtime, Map params) {
        LogEventBean LogEventBean = new LogEventBean();
        // A non-empty appkry reports this one event under another app key without changing
        // APP_KRY.
        LogEventBean.setAppkey(TextUtils.isEmpty(appkry) ? APP_KRY : appkry);
        LogEventBean.setVersion(CommonUtil.getAppVersionName(context));
        LogEventBean.setChannelid(CommonUtil.getUMSChannelId(context));
        LogEventBean.setEventcode(eventId);
        LogEventBean.setEventtype(type);
        LogEventBean.setPage(page);
        LogEventBean.setStarttime(starttime);
        LogEventBean.setEndtime(endtime);
        LogUtil.d("newEventLogBean() sSessionId = " + sSessionId);
        LogUtil.d("newEventLogBean() SecurityUtil.encodeMD5(sSessionId) = " + getSessionId());
        LogEventBean.setSessionid(getSessionId());
        LogEventBean.setParams(params);
        return LogEventBean;
    }

    /**
     * The caller supplies the time and the error fields. The app key, version, channel, session
     * and device ids come from the same shared sources as in the other builders.
     */
    public static LogErrorBean newErrorLogBean(Context context, int errorType, String starttime, String errorText, String errorInfo) {
        LogErrorBean logModel = new LogErrorBean();
        logModel.setAppkey(APP_KRY);
        logModel.setVersion(CommonUtil.getAppVersionName(context));
        logModel.setChannelid(CommonUtil.getUMSChannelId(context));
        LogUtil.d("newErrorLogBean() sSessionId = " + sSessionId);
        LogUtil.d("newErrorLogBean() SecurityUtil.encodeMD5(sSessionId) = " + getSessionId());
        logModel.setSessionid(getSessionId());
        logModel.setStarttime(starttime);
        logModel.setErrortype(errorType);
        logModel.setErrortext(errorText);
        logModel.setErrorinfo(errorInfo);
        logModel.setDeviceid(Utils.getDeviceId(context));
        logModel.setCompanydeviceid(CollectAgent.getCompanyDeviceid());
        return logModel;
    }

}
