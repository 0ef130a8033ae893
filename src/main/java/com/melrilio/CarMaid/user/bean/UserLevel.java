/*
 * Collapses a position code into one of four data-visibility levels, which UserModel.filterOrgInfo
 * uses to choose how deep to cut the org tree.
 */
package com.melrilio.CarMaid.user.bean;

public enum UserLevel {
    ALL, REGION, CITY, ADVISER;

    /**
     * Example: "27" gives CITY and "26" gives REGION; any code not listed, such as "31", falls to
     * ALL. level must be non-null, since a switch on a null String throws NullPointerException.
     */
    public static UserLevel getUserLevel(String level) {
        UserLevel userLevel;
        switch (level) {
            case UserPositionCode.CMPrivilege_Manager:
            case UserPositionCode.CMPrivilege_Other:
                userLevel = ALL;
                break;
            case UserPositionCode.CMPrivilege_AreaManager:
            case UserPositionCode.CMPrivilege_AreaAssistant:
                userLevel = REGION;
                break;
            case UserPositionCode.CMPrivilege_CityManager:
                userLevel = UserLevel.CITY;
                break;
            case UserPositionCode.CMPrivilege_Consultant:
            case UserPositionCode.CMPrivilege_CustomerConsultant:
            case UserPositionCode.CMPrivilege_CallCenter:
                userLevel = UserLevel.ADVISER;
                break;
            default:
                userLevel = UserLevel.ALL;
                break;
        }
        return userLevel;
    }
}
