/*
 * Read-only help type, an id and a name, one entry in a category's type list.
 */
package com.melrilio.CarMaid.help.bean;

/**
 * 帮助信息类型
 */
public class HelpTypeBean {

    private int booktypeid;//类型ID
    private String booktypename;//类型名称

    public int getBooktypeid() {
        return booktypeid;
    }

    public String getBooktypename() {
        return booktypename;
    }
}
