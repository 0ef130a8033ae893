/*
 * Loads the upload strategy from the JSON saved in SpConfig and caches it in a static bean. The
 * bean starts with a 30-second interval, and each successful parse replaces it. start passes the
 * interval to LogManager.
 */
package com.calbedor.ahanalytics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahanalytics.LogManager;
import com.calbedor.ahanalytics.bean.StrategyBean;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyHelper {
    private static final String TAG = "StrategyHelper";

    /**
     * The cached strategy is returned whenever there is no stored JSON or it fails to parse.
     */
    private static StrategyBean sStrategyBean = new StrategyBean();

    static {
        sStrategyBean.setInterval(30); //默认定时上传时间
    }

    public static StrategyBean getStrategyBean(Context context) {
        String json = SpConfig.getStrategy(context);
        // The stored JSON is parsed again on every call. Keys missing from it read as 0 or ""
        // through optInt and optString.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                StrategyBean bean = new StrategyBean();
                bean.setInterval(object.optInt("Interval"));
                bean.CheckDomain = object.optString("CheckDomain");
                bean.CheckInterval = object.optInt("CheckInterval");
                if (bean != null) {
                    sStrategyBean = bean;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sStrategyBean;
    }

    public static void saveStrategyBean(Context context, String json) {
        SpConfig.saveStrategy(context, json);
        android.util.Log.d(TAG, "保存策略 json = " + json);
    }

    /**
     * Reloads the strategy and pushes its interval to the LogManager for this context.
     */
    public static void start(Context context) {
        sStrategyBean = getStrategyBean(context);
        LogManager.getManager(context).setInterval(sStrategyBean.getInterval());
    }
}
