/*
 * Builds an ADLogEventBean for an ad event and the per-event JSON stored in its _adpvtime field.
 * The app version and current time are stamped on the bean, and getAdpvtimeJson supplies the
 * _adpvtime text, adding an image suffix only for exposure events.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahanalytics.utils.CommonUtil;
import com.calbedor.ahanalytics.utils.JsonParser;

public class ADLog {

    private static final int TYPE_VISIBLE = 1;// 可见
    private static final int TYPE_EXPOSURE = 0;// 曝光

    /**
     * pvid is passed as getAdpvtimeJson's second parameter, so an empty pvid leaves _adpvtime
     * empty. An empty version name keeps the bean's default "".
     */
    public static ADLogEventBean newADLogEventBean(Context context, int type, String rdposurl, String pvid, String imgPath) {
        ADLogEventBean adLogEventBean = new ADLogEventBean();
        String versionName = CommonUtil.getAppVersionName(context);
        if (!TextUtils.isEmpty(versionName)) {
            adLogEventBean.setV(versionName);
        }
        adLogEventBean.set_timestamp(String.valueOf(System.currentTimeMillis()));
        adLogEventBean.set_adpvtime(getAdpvtimeJson(type, pvid, imgPath));
        adLogEventBean.setRequestUrl(rdposurl);
        return adLogEventBean;
    }

    /**
     * Returns "" when the second parameter is empty. Start and end use the same millisecond
     * reading, and the type is stored as its decimal string, so 0 becomes "0".
     */
    public static String getAdpvtimeJson(int type, String rdposurl, String imgPath) {
        if (TextUtils.isEmpty(rdposurl)) {
            return "";
        }
        String stime = String.valueOf(System.currentTimeMillis());
        String etime = stime;
        String imgSuffix = "";

        // Only type 0 carries an image suffix; any other type, including 1, gets "".
        if (type == TYPE_EXPOSURE) {
            if (!TextUtils.isEmpty(imgPath)) {
                imgSuffix = getPicSuffix(imgPath);
            }
            Log.e("myking", "===曝光...");
        } else {
            Log.e("myking", "=====可见...");
        }

        Adpvtime adpvtime = new Adpvtime(rdposurl, String.valueOf(type), stime, etime, imgSuffix);
        String jsonAdpvtime = JsonParser.toJson(adpvtime);
        return jsonAdpvtime;
    }

    /**
     * Takes the text after the last dot, trimmed and lower-cased, so "ads/Banner.PNG " gives
     * "png"; a path without a dot gives "".
     */
    private static String getPicSuffix(String img_path) {
        String imgSuffix = "";
        if (img_path != null && img_path.indexOf(".") != -1) {
            imgSuffix = img_path.substring(img_path.lastIndexOf(".") + 1).trim().toLowerCase();
        }
        return imgSuffix;
    }

}
