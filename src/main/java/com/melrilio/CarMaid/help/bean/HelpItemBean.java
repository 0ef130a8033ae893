/*
 * Read-only help entry holding an id, a title, a category name, and the dates it was added and
 * last changed, both kept as text. It exposes getters only.
 */
package com.melrilio.CarMaid.help.bean;

/**
 * 帮助信息条目
 */
public class HelpItemBean {

    private int helpid;//帮助信息ID
    private String booktitle;//标题
    private String catename;//分类名称
    private String adddate;//添加时间
    private String lastdate;//最后修改时间

    public int getHelpid() {
        return helpid;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public String getCatename() {
        return catename;
    }

    public String getAdddate() {
        return adddate;
    }

    public String getLastdate() {
        return lastdate;
    }
}
