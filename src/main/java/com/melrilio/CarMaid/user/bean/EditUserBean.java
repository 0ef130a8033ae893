/*
 * Holds the editable user profile fields, and getPNName joins the province and city names into one
 * display label such as "A-B", dropping the province when it is empty or the same as the city.
 */
package com.melrilio.CarMaid.user.bean;

import android.text.TextUtils;

public class EditUserBean {
    public String email;
    public String employeecode;
    public long employeeid;
    public String employeename;
    public String phone;
    public String provinceid;
    public String cityid;
    public String countryid;
    public String address;
    public String provincename;
    public String cityname;

    public String getPNName() {
        // Province is kept only when non-null, non-empty and different from cityname, e.g. "B"/"B"
        // gives "B".
        StringBuffer sb = new StringBuffer();
        if (provincename != null && !provincename.equals(cityname) && !TextUtils.isEmpty(provincename)) {
            sb.append(provincename);
        }

        if (!TextUtils.isEmpty(cityname)) {
            // The dash is added only between two names, so a lone city or a lone province has
            // none.
            if (sb.length() > 0) {
                sb.append("-");
            }
            sb.append(cityname);
        }

        return sb.toString();
    }

}
