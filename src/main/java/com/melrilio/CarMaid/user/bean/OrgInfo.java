/*
 * Node of the organisation tree, nested through items; UserModel.filterOrgInfo clears hasCity or
 * hasInOrg to mark a user with no area or no match.
 */
package com.melrilio.CarMaid.user.bean;

import java.util.List;

public class OrgInfo {
    public String name;
    public String key;
    public String title;
    public String value;
    public List<OrgInfo> items;

    public boolean hasCity = true;
    public boolean hasInOrg = true;

    public static final String KEY_AREA = "area";
    public static final String KEY_CITY = "city";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_ADVISER = "responsibleperson";
}
