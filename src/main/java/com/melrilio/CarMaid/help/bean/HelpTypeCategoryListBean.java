/*
 * Reply body of the category request. Its field name helpbookcategorylist is the key Gson matches
 * in the JSON.
 */
package com.melrilio.CarMaid.help.bean;

import java.util.List;

public class HelpTypeCategoryListBean {

    private List<HelpTypeCategoryBean> helpbookcategorylist;

    public List<HelpTypeCategoryBean> getHelpbookcategorylist() {
        return helpbookcategorylist;
    }

    public void setHelpbookcategorylist(List<HelpTypeCategoryBean> helpbookcategorylist) {
        this.helpbookcategorylist = helpbookcategorylist;
    }
}
