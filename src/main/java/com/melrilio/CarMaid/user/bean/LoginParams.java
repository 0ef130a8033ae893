/*
 * Carries the login form values and converts them into the request parameter map the login APIs
 * send.
 */
package com.melrilio.CarMaid.user.bean;

import java.util.Map;
import java.util.TreeMap;

public class LoginParams {
    public String LoginAccount;
    public String UDID;
    public String LoginPwd;
    public String ValidateCode;

    public Map<String, String> toMap() {
        // TreeMap orders the keys alphabetically, so "_udid" comes first, then "code", "password"
        // and "username".
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("username", LoginAccount);
        paramsMap.put("password", LoginPwd);
        paramsMap.put("code", ValidateCode);
        paramsMap.put("_udid", UDID);
        return paramsMap;
    }
}
