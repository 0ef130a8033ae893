/*
 * Stores app data in shared preferences, mostly as strings through SpUtils, with objects turned to
 * JSON by GsonUtil on save and parsed back on read. It holds login state (result, token, cookie,
 * saved credentials and device ids), organisation and location data, search histories, version
 * markers, and the filter forms that FormProvider writes and reads. Most object getters return
 * null when nothing is stored. Several single-value savers ignore null or empty input, which
 * leaves the previous value in place.
 */
package com.melrilio.CarMaid.common;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melrilio.CarMaid.common.city_selected.bean.LocationPoi;
import com.melrilio.CarMaid.upgrade.bean.UpgradeBean;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.utils.SpUtil;
import com.melrilio.CarMaid.utils.SpUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * @desc: 和业务需求有关的数据
 */


public class SpDataProvider
{
    /**
     * These are preference names, so changing one makes data saved under the old name unreachable.
     */
    private static final String KEY_LINK_MAN_SEARCH_HISTORY = "key_link_man_search_history";
    public static final String KEY_VERSION_FOR_CAR_DB = "versioncardb";
    public static final String KEY_UDID = "udid";
    public static final String KEY_COOKIE = "cookie";
    public static final String KEY_USER_TOKEN = "user_token";
    public static final String UPGRADE_CANCEL_TIME = "upgrade_cancel_time";

    private static final String KEY_ORG = "key_org";
    private static final String KEY_ALL_ORG = "key_all_org";

    public static final String LOCATION_INFO = "location_info";

    /**
     * Unlike getOrgInfo, there is no empty check here, and whatever GsonUtil.fromJson makes of a
     * missing value is returned as is.
     */
    public static LinkedList<String> getLinkManSearchHistory()
    {
        String json = SpUtils.getString(KEY_LINK_MAN_SEARCH_HISTORY);
        Type type = new TypeToken<LinkedList<String>>()
        {
        }.getType();

        return GsonUtil.<LinkedList<String>>fromJson(json, type);
    }

    /**
     * Serialises the whole list, and the JSON array keeps the list's iteration order.
     */
    public static void saveLinkedManSearchHistory(LinkedList<String> keyWords)
    {
        String json = GsonUtil.toJson(keyWords);
        SpUtils.saveString(KEY_LINK_MAN_SEARCH_HISTORY, json);
    }

    /**
     * A null argument is ignored and the earlier value kept. clearLoginResult removes this key but
     * not KEY_ALL_ORG.
     */
    public static void saveOrgInfo(OrgInfo orgInfo)
    {
        if (orgInfo != null)
        {
            String json = GsonUtil.toJson(orgInfo);
            SpUtils.saveString(KEY_ORG, json);
        }
    }

    /**
     * Returns null when nothing is stored under KEY_ORG, for example after clearLoginResult.
     */
    public static OrgInfo getOrgInfo()
    {
        String json = SpUtils.getString(KEY_ORG);

        if (!EmptyUtil.isEmpty(json))
        {
            Type type = new TypeToken<OrgInfo>()
            {
            }.getType();
            OrgInfo orgInfo = GsonUtil.<OrgInfo>fromJson(json, type);
            return orgInfo;
        }

        return null;
    }

    /**
     * Works like saveOrgInfo but under KEY_ALL_ORG, which clearLoginResult leaves in place.
     */
    public static void saveAllOrgInfo(OrgInfo orgInfo)
    {
        if (orgInfo != null)
        {
            String json = GsonUtil.toJson(orgInfo);
            SpUtils.saveString(KEY_ALL_ORG, json);
        }
    }

    public static OrgInfo getAllOrgInfo()
    {
        String json = SpUtils.getString(KEY_ALL_ORG);

        if (!EmptyUtil.isEmpty(json))
        {
            Type type = new TypeToken<OrgInfo>()
            {
            }.getType();
            OrgInfo orgInfo = GsonUtil.<OrgInfo>fromJson(json, type);
            return orgInfo;
        }

        return null;
    }

    public static LocationPoi getLocationInfo()
    {
        String json = SpUtils.getString(LOCATION_INFO);

        if (!EmptyUtil.isEmpty(json))
        {
            Type type = new TypeToken<LocationPoi>()
            {
            }.getType();
            LocationPoi locationPoi = GsonUtil.<LocationPoi>fromJson(json, type);
            return locationPoi;
        }

        return null;
    }

    /**
     * Reads the longitude string kept through SpUtil, not the LOCATION_INFO JSON; saveLocationInfo
     * writes both.
     */
    public static String getLng()
    {
        return SpUtil.getLongitude(ContextProvider.getContext());
    }

    public static String getLat()
    {
        return SpUtil.getLatitude(ContextProvider.getContext());
    }

    public static void saveLocationInfo(LocationPoi locationPoi)
    {
        if (locationPoi != null)
        {
            // The point is saved twice: as JSON under LOCATION_INFO, and as separate latitude and
            // longitude strings built by concatenation for getLat and getLng.
            String json = GsonUtil.toJson(locationPoi);
            SpUtils.saveString(LOCATION_INFO, json);

            SpUtil.saveLatitude(ContextProvider.getContext(),""+locationPoi.getLat());
            SpUtil.saveLongitude(ContextProvider.getContext(), "" + locationPoi.getLng());
        }
    }

    /**
     * Writes straight through a SharedPreferences editor and commits synchronously. Nothing is
     * saved if SpUtils has no preferences object.
     */
    public static void saveLocationCity(String name)
    {
        SharedPreferences preferences = SpUtils.getPreferences();

        if (preferences != null)
        {
            SharedPreferences.Editor sharedPreferences = preferences.edit();

            sharedPreferences.putString(LOCATION_CITY, name);
            sharedPreferences.commit();
        }
    }

    private static final String LOCATION_CITY = "location_city";

    /**
     * Returns an empty string when no preferences exist or no city was saved.
     */
    public static String getLocationCity()
    {
        String city = "";
        SharedPreferences preferences = SpUtils.getPreferences();
        if (preferences != null)
        {
            city = preferences.getString(LOCATION_CITY, "");
        }

        return city;
    }

    /**
     * Empty input is ignored and the previous value kept; saveCookie and saveUserToken follow the
     * same rule.
     */
    public static void saveUDID(String udid)
    {
        if (!EmptyUtil.isEmpty(udid))
        {
            SpUtils.saveString(KEY_UDID, udid);
        }
    }

    public static String getUDID()
    {
        return SpUtils.getString(KEY_UDID);
    }


    public static void saveCookie(String cookie)
    {
        if (!EmptyUtil.isEmpty(cookie))
        {
            SpUtils.saveString(KEY_COOKIE, cookie);
        }
    }

    public static String getCookie()
    {
        return SpUtils.getString(KEY_COOKIE);
    }


    public static void saveUserToken(String userToken)
    {
        if (!EmptyUtil.isEmpty(userToken))
        {
            SpUtils.saveString(KEY_USER_TOKEN, userToken);
        }
    }

    public static String getUserToken()
    {
        return SpUtils.getString(KEY_USER_TOKEN);
    }


    private final static String KEY_LOGIN_RESULT = "login_result";

    /**
     * Saves the whole result as JSON and also copies a non-empty UserToken under KEY_USER_TOKEN,
     * so getUserToken can read it without parsing. An empty token leaves the earlier one in place.
     */
    public static void saveLoginResult(LoginResult result)
    {
        if (result != null)
        {
            String json = GsonUtil.toJson(result);
            SpUtils.saveString(KEY_LOGIN_RESULT, json);

            if (!EmptyUtil.isEmpty(result.UserToken))
            {
                saveUserToken(result.UserToken);
            }
        }
    }

    /**
     * Returns null when nothing is stored, and otherwise the parsed LoginResult.
     */
    public static LoginResult getLoginResult()
    {
        String json = SpUtils.getString(KEY_LOGIN_RESULT);

        if (EmptyUtil.isEmpty(json))
        {
            return null;
        } else
        {
            Type type = new TypeToken<LoginResult>()
            {
            }.getType();
            LoginResult loginResult = GsonUtil.<LoginResult>fromJson(json, type);
            return loginResult;
        }
    }

    /**
     * Removes the login result, token, cookie, organisation, device id and saved credentials.
     * KEY_ALL_ORG, UDID, device token, location and search histories stay.
     */
    public static void clearLoginResult()
    {
        SpUtils.delString(KEY_LOGIN_RESULT);
        SpUtils.delString(KEY_USER_TOKEN);
        SpUtils.delString(KEY_COOKIE);
        SpUtils.delString(KEY_ORG);
        SpUtils.delString(KEY_DEVICE_ID);
        SpUtils.delString(KEY_USER_LOGININFO);
    }

    public static void saveCarDBVersion(int version)
    {
        SpUtils.saveInt(KEY_VERSION_FOR_CAR_DB, version);
    }

    public static int getCarDBVersion()
    {
        // Defaults to 0 when no version has been saved.
        return SpUtils.getInt(KEY_VERSION_FOR_CAR_DB, 0);
    }

    // 记录最新的使用版本
    private static final String KEY_LAST_VERSION_NAME = "key_last_version_name";

    //是否是第一次启动这个版本
    public static boolean isFirstLaunch()
    {
        // This has a side effect: a mismatch saves the current version name. So only the first
        // call after the version changes returns true, and later calls return false.
        boolean result = false;
        String currentAPPVersionName = CommonUtil.getAppVersionName(ContextProvider.getContext());
        String lastVersionName = SpUtils.getString(KEY_LAST_VERSION_NAME);
        if (!currentAPPVersionName.equals(lastVersionName))
        {
            SpUtils.saveString(KEY_LAST_VERSION_NAME, currentAPPVersionName);
            result = true;
        }
        return result;
    }

    // 通知中心相关的数据
    private static final String KEY_NOTICE_VERSION = "notice_version";

    /**
     * Stores the id as given, with no empty check, and an empty id makes isNoticeShowed return
     * false afterwards.
     */
    public static void saveNoticeVersionId(String versionId)
    {
        SpUtils.saveString(KEY_NOTICE_VERSION, versionId);
    }

    /**
     * True only when upgradeObject is non-null, a version id was saved before, and it equals the
     * object's version id.
     */
    public static boolean isNoticeShowed(UpgradeBean upgradeObject)
    {
        String versionIdLast = SpUtils.getString(KEY_NOTICE_VERSION);
        return upgradeObject != null && !TextUtils.isEmpty(versionIdLast) && versionIdLast.equals(upgradeObject.getVersionid());
    }

    /**
     * KEY_DEVICE_ID and KEY_USER_LOGININFO are cleared by clearLoginResult, while KEY_DEVICE_TOKEN
     * is not.
     */
    private static final String KEY_DEVICE_ID = "key_device_id";
    private static final String KEY_DEVICE_TOKEN = "key_device_token";
    private static final String KEY_USER_LOGININFO = "user_login_info";

    public static void saveDeviceId(String deviceId)
    {
        SpUtils.saveString(KEY_DEVICE_ID, deviceId);
    }

    public static String getDeviceId()
    {
        return SpUtils.getString(KEY_DEVICE_ID);
    }

    public static void saveDeviceToken(String deviceToken)
    {
        SpUtils.saveString(KEY_DEVICE_TOKEN, deviceToken);
    }

    public static String getDeviceToken()
    {
        return SpUtils.getString(KEY_DEVICE_TOKEN);
    }

    /**
     * LoginManager reads this back as account and password split at the last underscore, so the
     * stored string must keep that shape.
     */
    public static void saveLoginInfo(String loginInfo)
    {
        SpUtils.saveString(KEY_USER_LOGININFO, loginInfo);
    }

    public static String getLoginInfo()
    {
        return SpUtils.getString(KEY_USER_LOGININFO);
    }


    //保存和获取搜索历史相关信息
    private final static String KEY_USER_SEARCH_DEALER_HISTORY = "user_search_dealer_history";
    private final static String KEY_USER_SEARCH_CONTRACT_HISTORY = "key_user_search_contract_history";
    private final static String KEY_USER_SEARCH_CAR_HISTORY = "key_user_search_car_history";

    //保存数据
    public static void saveDealerSearchHistory(LinkedList<String> tags)
    {
        String json = GsonUtil.toJson(tags);
        SpUtils.saveString(KEY_USER_SEARCH_DEALER_HISTORY, json);
    }

    public static void saveCarSearchHistory(LinkedList<String> tags)
    {
        String json = GsonUtil.toJson(tags);
        SpUtils.saveString(KEY_USER_SEARCH_CAR_HISTORY, json);
    }

    public static void saveContractSearchHistory(LinkedList<String> tags)
    {
        String json = GsonUtil.toJson(tags);
        SpUtils.saveString(KEY_USER_SEARCH_CONTRACT_HISTORY, json);
    }

    //清除历史记录
    public static void clearDealerSearchHistory()
    {
        // Overwrites with an empty string rather than removing the key, unlike the car and
        // contract clears below.
        SpUtils.saveString(KEY_USER_SEARCH_DEALER_HISTORY, "");
    }

    public static void clearCarSearchHistory()
    {
        SpUtils.delString(KEY_USER_SEARCH_CAR_HISTORY);
    }

    public static void clearContractSearchHistory()
    {
        SpUtils.delString(KEY_USER_SEARCH_CONTRACT_HISTORY);
    }

    //获取搜索历史
    public static LinkedList<String> getDealerSearchHistory()
    {
        // The stored string goes to GsonUtil.fromJson without an empty check, including after
        // clearDealerSearchHistory.
        String json = SpUtils.getString(KEY_USER_SEARCH_DEALER_HISTORY);

        Type type = new TypeToken<LinkedList<String>>()
        {
        }.getType();
        LinkedList<String> list = GsonUtil.<LinkedList<String>>fromJson(json, type);

        return list;
    }

    public static LinkedList<String> getCarSearchHistory()
    {
        String json = SpUtils.getString(KEY_USER_SEARCH_CAR_HISTORY);

        Type type = new TypeToken<LinkedList<String>>()
        {
        }.getType();
        LinkedList<String> list = GsonUtil.<LinkedList<String>>fromJson(json, type);

        return list;
    }

    public static LinkedList<String> getContractSearchHistory()
    {
        String json = SpUtils.getString(KEY_USER_SEARCH_CONTRACT_HISTORY);

        Type type = new TypeToken<LinkedList<String>>()
        {
        }.getType();
        LinkedList<String> list = GsonUtil.<LinkedList<String>>fromJson(json, type);

        return list;
    }

    // 缓存筛选表单相关
    //==============================缓存筛选表单相关===================================//

    private static final String KEY_DEALER_FILTER_FORM = "key_dealer_filter_form";

    /**
     * FormProvider.init calls this with the raw asset text, which is stored as is and parsed only
     * when read.
     */
    public static void saveDealerFilterForm(String formJson)
    {
        SpUtils.saveString(KEY_DEALER_FILTER_FORM, formJson);
    }

    /**
     * Parses the stored text on each call. Any exception, such as nothing stored or invalid JSON,
     * is caught and null is returned, and the other filter-form getters below follow the same
     * pattern.
     */
    public static JSONObject getDealerFilterForm()
    {
        String form = SpUtils.getString(KEY_DEALER_FILTER_FORM);
        JSONObject jo = null;
        try
        {
            jo = new JSONObject(form);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return jo;
    }

    private static final String KEY_TALK_RECORD_FILTER_FORM = "key_talk_record_filter_form";

    public static void saveTalkRecordFilterForm(String formJson)
    {
        SpUtils.saveString(KEY_TALK_RECORD_FILTER_FORM, formJson);
    }

    public static JSONObject getTalkRecordFilterForm()
    {
        String form = SpUtils.getString(KEY_TALK_RECORD_FILTER_FORM);
        JSONObject jo = null;
        try
        {
            jo = new JSONObject(form);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return jo;
    }

    //平安直租
    private static final String KEY_PA_RENT_FILTER_FORM = "key_pa_rent_filter_form";
    /**
     * Each filter form has its own key, so saving one form leaves the others untouched.
     */
    private static final String KEY_PA_RANKING_FILTER_FORM = "key_pa_ranking_filter_form";
    private static final String KEY_PA_TIME_FILTER_FORM = "key_pa_time_filter_form";
    private static final String KEY_PA_AREA_FILTER_FORM = "key_pa_area_filter_form";
    private static final String KEY_PA_CITY_FILTER_FORM = "key_pa_city_filter_form";

    //平安直租筛选
    public static void saveRentFilterForm(String formJson)
    {
        // FormProvider.init stores the RentFilterForm.json asset here, and it is read back for
        // filter type 4.
        SpUtils.saveString(KEY_PA_RENT_FILTER_FORM, formJson);
    }

    //业绩排行筛选
    public static void saveRankingFilterForm(String formJson)
    {
        SpUtils.saveString(KEY_PA_RANKING_FILTER_FORM, formJson);
    }

    //时间筛选筛选
    public static void saveTimeFilterForm(String formJson)
    {
        SpUtils.saveString(KEY_PA_TIME_FILTER_FORM, formJson);
    }

    //区域筛选筛选
    public static void saveAreaFilterForm(String formJson)
    {
        SpUtils.saveString(KEY_PA_AREA_FILTER_FORM, formJson);
    }

    public static JSONObject getRentFilterForm()
    {
        String form = SpUtils.getString(KEY_PA_RENT_FILTER_FORM);
        JSONObject jo = null;
        try
        {
            jo = new JSONObject(form);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return jo;
    }

    public static JSONObject getRankingFilterForm()
    {
        String form = SpUtils.getString(KEY_PA_RANKING_FILTER_FORM);
        JSONObject jo = null;
        try
        {
            jo = new JSONObject(form);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return jo;
    }

    public static JSONObject getTimeFilterForm()
    {
        String form = SpUtils.getString(KEY_PA_TIME_FILTER_FORM);
        JSONObject jo = null;
        try
        {
            jo = new JSONObject(form);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return jo;
    }

    public static JSONObject getAreaFilterForm()
    {
        String form = SpUtils.getString(KEY_PA_AREA_FILTER_FORM);
        JSONObject jo = null;
        try
        {
            jo = new JSONObject(form);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * FormProvider.init stores the CityFilterForm.json asset here, and it is read back for filter
     * type 9.
     */
    public static void saveCityFilterForm(String formJson)
    {
        SpUtils.saveString(KEY_PA_CITY_FILTER_FORM, formJson);
    }

    //城市筛选
    public static JSONObject getCityFilterForm()
    {
        // A null result here makes FormProvider.getFilterForm return null for type 9.
        String form = SpUtils.getString(KEY_PA_CITY_FILTER_FORM);
        JSONObject jo = null;
        try
        {
            jo = new JSONObject(form);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return jo;
    }
}
