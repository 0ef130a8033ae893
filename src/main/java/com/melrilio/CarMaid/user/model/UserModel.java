/*
 * Static entry points for the user module. Each network method wraps the caller's
 * ACustomerCallback in ResponseCallback or ResponseNewCallback, passes it with the Available to an
 * API object and calls execute, so results arrive only through the callback. The LoginResult read
 * from SpDataProvider is the shared state: getOrgInfo saves the full org tree plus a copy narrowed
 * to the user's level, and the role checks compare its positionid or role ids against the code
 * constants. With no stored login, the checks return false, getUserLevel returns TYPE_ADVISER and
 * filtering yields a node with hasInOrg false.
 */
package com.melrilio.CarMaid.user.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ConfigManager;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.user.api.GetCRMUserInfoApi;
import com.melrilio.CarMaid.user.api.GetOrgInfoApi;
import com.melrilio.CarMaid.user.api.GetRpidFromMediaApi;
import com.melrilio.CarMaid.user.api.GetValidateCodeApi;
import com.melrilio.CarMaid.user.api.LoginApi;
import com.melrilio.CarMaid.user.api.LoginNewApi;
import com.melrilio.CarMaid.user.bean.EditUserBean;
import com.melrilio.CarMaid.user.bean.LoginParams;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.user.bean.UserLevel;
import com.melrilio.CarMaid.user.bean.ValidateCodeResult;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.work_beach.bean.WorkBeachType;

import java.util.List;

public class UserModel extends BaseModel {
    private static final String TAG = "UserModel";
    /**
     * These repeat the UserPositionCode values and add 29, 31 and 34, which UserLevel.getUserLevel
     * sends to ALL through its default branch.
     */
    public static final String CMPrivilege_Manager = "1";
    public static final String CMPrivilege_AreaManager = "5";
    public static final String CMPrivilege_Consultant = "10";
    private static final String CMPrivilege_CallCenter = "15";
    public static final String CMPrivilege_CustomerConsultant = "20";
    public static final String CMPrivilege_AreaAssistant = "26";
    public static final String CMPrivilege_CityManager = "27";
    private static final String CMPrivilege_CustomerManager = "29";
    public static final String CMPrivilege_ProductManager = "31";
    private static final String CMPrivilege_FinancialDirector = "34";
    public static final String CMPrivilege_Other = "25";

    /**
     * A role id, looked for among the '#'-separated role ids by isPACarManager, not a position
     * code.
     */
    private static final String CMRole_PACarManager = "222";


    /**
     * The result goes to callBack through ResponseNewCallback.
     */
    public static void getValidateCode(Available avail,
                                       ACustomerCallback<ValidateCodeResult> callBack) {
        GetValidateCodeApi validateCodeApi = new GetValidateCodeApi(avail, new ResponseNewCallback<ValidateCodeResult>(callBack));
        validateCodeApi.execute();
    }

    /**
     * Older login path: LoginApi with the ResponseCallback wrapper, whereas loginNew pairs
     * LoginNewApi with ResponseNewCallback; both receive params through setParams before execute.
     */
    @Deprecated
    public static void login(Available avail, LoginParams params, ACustomerCallback<LoginResult> callBack) {
        LoginApi loginApi = new LoginApi(avail, new ResponseCallback<LoginResult>(callBack));
        loginApi.setParams(params);
        loginApi.execute();
    }

    /**
     * Current login path, using the same ResponseNewCallback wrapper as getValidateCode.
     */
    public static void loginNew(Available avail, LoginParams params, ACustomerCallback<LoginResult> callBack) {
        LoginNewApi loginNewApi = new LoginNewApi(avail, new ResponseNewCallback<LoginResult>(callBack));
        loginNewApi.setParams(params);
        loginNewApi.execute();
    }

    /**
     * Passes loginName to the API as the user id and uses the older ResponseCallback wrapper.
     */
    @Deprecated
    public static void getCRMLoginInfo(Available avail, String loginName, ACustomerCallback<LoginResult> callBack) {
        GetCRMUserInfoApi userInfoApi = new GetCRMUserInfoApi(avail, new ResponseCallback<LoginResult>(callBack));
        userInfoApi.setUserId(loginName);
        userInfoApi.execute();
    }

    /**
     * Loads the user's editable profile as an EditUserBean; only the Available is supplied.
     */
    public static void getRpidFromMedia(Available avail, ACustomerCallback<EditUserBean> callback) {
        GetRpidFromMediaApi api = new GetRpidFromMediaApi(avail, new ResponseNewCallback<EditUserBean>(callback));
        api.execute();
    }

    /**
     * Logging out is local: it clears the stored login result through SpDataProvider and makes no
     * network call.
     */
    public static void logout() {
        SpDataProvider.clearLoginResult();
    }

    /**
     * Before notifying callback, the fetched tree is stored twice: whole, then narrowed to what
     * the logged-in user may see.
     */
    public static void getOrgInfo(Available avail, final OrgInfoCallback callback) {
        GetOrgInfoApi api = new GetOrgInfoApi(avail, new ResponseNewCallback<>(new ACustomerCallback<OrgInfo>() {
            @Override
            public void successFromNetWork(OrgInfo data) {
                // A null payload skips both saves but still reports success.
                if (data != null) {
                    SpDataProvider.saveAllOrgInfo(data);
                    // Filtering reads the stored login, so the narrowed copy matches the current
                    // user only if the login was saved before this response arrives.
                    OrgInfo orgInfo = filterOrgInfo(data);
                    if (orgInfo != null) {
                        SpDataProvider.saveOrgInfo(orgInfo);
                    }
                }
                // callback may be null; the saves happen either way.
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void failed(String error) {
                if (callback != null) {
                    callback.failed(error);
                }
            }
        }));
        api.execute();
    }

    // Narrows the full org tree down to the node matching the logged-in user's level
    private static OrgInfo filterOrgInfo(OrgInfo data) {
        // The level from positionid sets the depth: ALL keeps the root, REGION an area, CITY a
        // city inside that area, ADVISER an adviser inside that city.
        OrgInfo result = null;
        LoginResult loginResult = SpDataProvider.getLoginResult();
        if (loginResult != null) {
            UserLevel userLevel = UserLevel.getUserLevel(loginResult.positionid);
            switch (userLevel) {
                case ALL:
                    result = data;
                    break;
                case REGION:
                    // An area id of 0 or less means no area, so the result is an empty node with
                    // hasCity false rather than a tree match.
                    if (loginResult.areaid > 0) {
                        List<OrgInfo> items = data.items;
                        for (OrgInfo area : items) {
                            // Ids are compared as strings, e.g. areaid 3 matches a node whose
                            // value is "3"; the loop does not stop at a match, so a later
                            // duplicate value wins.
                            if (area.value.equals(String.valueOf(loginResult.areaid))) {
                                result = area;
                            }
                        }
                    } else {
                        result = new OrgInfo();
                        result.hasCity = false;
                    }
                    break;
                case CITY:
                    // Both ids must be positive to go down two levels, area by areaid and then its
                    // city by cityid.
                    if (loginResult.areaid > 0 && loginResult.cityid > 0) {
                        List<OrgInfo> items = data.items;
                        for (OrgInfo area : items) {
                            if (area.value.equals(String.valueOf(loginResult.areaid))) {
                                for (OrgInfo city : area.items) {
                                    if (city.value.equals(String.valueOf(loginResult.cityid))) {
                                        result = city;
                                    }
                                }
                            }
                        }
                    } else {
                        result = new OrgInfo();
                        result.hasCity = false;
                    }
                    break;
                case ADVISER:
                    if (loginResult.areaid > 0 && loginResult.cityid > 0) {
                        List<OrgInfo> items = data.items;
                        for (OrgInfo area : items) {
                            if (area.value.equals(String.valueOf(loginResult.areaid))) {
                                for (OrgInfo city : area.items) {
                                    if (city.value.equals(String.valueOf(loginResult.cityid))) {
                                        for (OrgInfo adviser : city.items) {
                                            // Adviser nodes are matched on crmuserid, not userId.
                                            if (adviser.value.equals(String.valueOf(loginResult.crmuserid))) {
                                                result = adviser;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        result = new OrgInfo();
                        result.hasCity = false;
                    }
                    break;
            }
        }
        // No stored login or no matching node gives an empty node with hasInOrg false, so callers
        // always get a non-null result.
        if (result == null) {
            result = new OrgInfo();
            result.hasInOrg = false;
        }
        return result;
    }

    public interface OrgInfoCallback {
        void success();

        void failed(String error);
    }

    /**
     * Maps the stored positionid to a dashboard type. Unknown codes fall to TYPE_ADVISER here,
     * whereas UserLevel.getUserLevel falls to ALL; e.g. "29" gives TYPE_ADVISER, and "31" gives
     * TYPE_BIG_BOSS.
     */
    public static WorkBeachType getUserLevel() {
        WorkBeachType level;
        LoginResult loginResult = SpDataProvider.getLoginResult();
        if (loginResult == null) {
            level = WorkBeachType.TYPE_ADVISER;
        } else {
            switch (loginResult.positionid) {
                case CMPrivilege_AreaManager:
                case CMPrivilege_AreaAssistant:
                    level = WorkBeachType.TYPE_AREA_MANAGER;
                    break;
                case CMPrivilege_CityManager:
                    level = WorkBeachType.TYPE_CITY_MANAGER;
                    break;
                case CMPrivilege_Manager:
                case CMPrivilege_ProductManager:
                case CMPrivilege_Other:
                    level = WorkBeachType.TYPE_BIG_BOSS;
                    break;
                case CMPrivilege_Consultant:
                case CMPrivilege_CustomerConsultant:
                case CMPrivilege_CallCenter:
                default:
                    level = WorkBeachType.TYPE_ADVISER;
                    break;
            }
        }
        return level;
    }

    /**
     * A stored result without a non-empty token still counts as logged out.
     */
    public static boolean isLogin() {
        LoginResult loginResult = SpDataProvider.getLoginResult();
        return loginResult != null && !EmptyUtil.isEmpty(loginResult.UserToken);
    }

    /**
     * Only position code 10 matches; customer consultant 20 is not included.
     */
    public static boolean isConsultant() {
        LoginResult loginResult = SpDataProvider.getLoginResult();
        return loginResult != null && CMPrivilege_Consultant.equals(loginResult.positionid);
    }

    /**
     * Area manager, area assistant and city manager count; the top-level codes 1, 31 and 25 do
     * not.
     */
    public static boolean isManager() {
        LoginResult loginResult = SpDataProvider.getLoginResult();
        return loginResult != null &&
                (CMPrivilege_AreaManager.equals(loginResult.positionid) ||
                        CMPrivilege_AreaAssistant.equals(loginResult.positionid) ||
                        CMPrivilege_CityManager.equals(loginResult.positionid));
    }

    /**
     * Matches position 29 or customer consultant 20.
     */
    public static boolean isCustomerRole() {
        LoginResult loginResult = SpDataProvider.getLoginResult();
        return loginResult != null && ("29".equals(loginResult.positionid)
                || CMPrivilege_CustomerConsultant.equals(loginResult.positionid));
    }

    /**
     * Matches position 1 or 31; code 25, which getUserLevel also ranks as TYPE_BIG_BOSS, is not
     * included.
     */
    public static boolean isAdminRole() {
        LoginResult loginResult = SpDataProvider.getLoginResult();
        return loginResult != null && (CMPrivilege_Manager.equals(loginResult.positionid) ||
                UserModel.CMPrivilege_ProductManager.equals(loginResult.positionid));
    }

    /**
     * Checks role ids rather than the position code and returns true as soon as one equals 222,
     * e.g. roleids "5#222" gives true.
     */
    public static boolean isPACarManager() {
        LoginResult loginResult = SpDataProvider.getLoginResult();
        if (loginResult != null) {
            String[] roleIds = loginResult.getRoleIds();
            if (!EmptyUtil.isEmpty(roleIds)) {
                for (String roleId : roleIds) {
                    if (CMRole_PACarManager.equals(roleId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isOther() {
        LoginResult loginResult = SpDataProvider.getLoginResult();
        return loginResult != null && CMPrivilege_Other.equals(loginResult.positionid);
    }

    public static boolean isFinancialDirector() {
        LoginResult loginResult = SpDataProvider.getLoginResult();
        if (loginResult != null) {
            // The code compared depends on the build: "38" when ConfigManager.isDebug() is true,
            // otherwise the financial director constant.
            if (ConfigManager.isDebug()) {
                return "38".equals(loginResult.positionid);
            } else {
                return CMPrivilege_FinancialDirector.equals(loginResult.positionid);
            }
        }
        return false;
    }
}
