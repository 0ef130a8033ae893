/*
 * Read-only help category with an id and a name. Its getter returns the stored list of
 * HelpTypeBean types itself, not a copy.
 */
package com.melrilio.CarMaid.help.bean;

import java.util.List;

/**
 * 帮助信息分类（含其下的类型列表）
 */
public class HelpTypeCategoryBean {

    private int cateid;//分类ID
    private String catename;//分类名称
    private List<HelpTypeBean> helpbooktypelist;//分类下的类型

    public int getCateid() {
        return cateid;
    }

    public String getCatename() {
        return catename;
    }

    public List<HelpTypeBean> getHelpbooktypelist() {
        return helpbooktypelist;
    }
}
