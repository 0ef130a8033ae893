/*
 * Attaches the logged-in user to Crashlytics crash reports. The identifier is a string resource
 * filled with the user id, CRM user id and position id, and the name joins whichever of login
 * name, area name and city name are non-empty.
 */
package com.melrilio.CarMaid.common.log_collection;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.crashlytics.android.Crashlytics;

public class FabricUtil {

    public static void setUserInfo(LoginResult loginResult) {
        Crashlytics.setUserIdentifier(ContextProvider.getContext().getResources().getString(R.string.identifier, loginResult.userId, loginResult.crmuserid, loginResult.positionid));
        Crashlytics.setUserName(getUserName(loginResult));
    }

    private static String getUserName(LoginResult loginResult) {
        StringBuilder username = new StringBuilder();
        if (!EmptyUtil.isEmpty(loginResult.LoginName)) {
            username.append(loginResult.LoginName).append("_");
        }
        if (!EmptyUtil.isEmpty(loginResult.areaname)) {
            username.append(loginResult.areaname).append("_");
        }
        if (!EmptyUtil.isEmpty(loginResult.cityname)) {
            username.append(loginResult.cityname).append("_");
        }
        // Each kept part gets a trailing underscore, and the last character is then cut off. For
        // example, login li with an empty area and city X gives li_X_ and then li_X.
        return username.deleteCharAt(username.length() - 1).toString();
    }
}
