/*
 * Gson-mapped login response that is stored after login and read back by UserModel's role checks,
 * with getRoleIds splitting the packed role string.
 */
package com.melrilio.CarMaid.user.bean;

import android.text.TextUtils;

import com.melrilio.CarMaid.utils.EmptyUtil;
import com.google.gson.annotations.SerializedName;

public class LoginResult {

    /**
     * SerializedName binds these fields to the JSON keys username, userid and token, not to the
     * field names.
     */
    @SerializedName("username")
    public String LoginName;
    @SerializedName("userid")
    public String userId;
    public String PartName;
    public String RealName;
    public String UserGroup;
    @SerializedName("token")
    public String UserToken;
    public String positionid;
    public String positionname;
    public String roleids;

    public String rolenames;
    public int areaid;
    public String areaname;
    public int cityid;
    public String cityname;

    public String crmuserid;

    /**
     * Splits roleids on '#', e.g. "3#222" gives ["3","222"]; an empty or null string returns null
     * rather than an empty array.
     */
    public String[] getRoleIds() {
        if (!TextUtils.isEmpty(roleids)) {
            String[] ids = roleids.split("\\#");
            if (!EmptyUtil.isEmpty(ids)) {
                return ids;
            }
        }
        return null;
    }
}
