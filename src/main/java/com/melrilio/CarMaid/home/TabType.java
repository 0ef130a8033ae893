/*
 * Lists the home tabs, each with a display title and a drawable id used by a menu row. getTabType
 * looks a tab up by its title text.
 */
package com.melrilio.CarMaid.home;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;

public enum TabType {

    /** 工作台及功能*/
    GZT("工作台",   R.drawable.gongzuo),
    /** 我的商家*/
    WDSJ("我的商家", R.drawable.shangjia),
    /** 沟通记录*/
    GTJL("沟通记录", R.drawable.goutong),
    /** 顾问任务*/
    GWRW("顾问任务", R.drawable.renwu),
    /** 客服任务*/
    KFRW("客服任务", R.drawable.renwu),
    /** 工作拜访计划*/
    BFJH("拜访计划", R.drawable.renwu),
    /** 我的合同*/
    WDHT("我的合同", R.drawable.hetong),
    /** 车管工具*/
    QXK("车管工具",  R.drawable.renwu),
    /** 商家信息变更申请*/
    SJXXBGSQ("商家信息变更申请", R.drawable.renwu),
    /** 开票申请*/
    KPSQ("开票申请", R.drawable.renwu),
    /** 认款凭证*/
    RKPZ("认款凭证", R.drawable.renwu),
    /** 大客户、联系人、拜访记录*/
    DKH("大客户",     R.drawable.kehu),
    DKHLXR("大客户联系人", R.drawable.renwu),
    DKHBFJL("大客户拜访记录", R.drawable.renwu),
    /** 帮助*/
    BZ("帮助", 1);
    private String title;

    private int    iconId;

    TabType(String title, int iconId) {
        this.title = title;
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Titles and icons can be changed through the setters. Each enum constant is a single shared
     * instance, so a change shows wherever that constant is used.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    /**
     * 根据名字找到TabType
     */
    public static TabType getTabType(String type) {
        // Matches the display title, not the constant name. An empty string, or one that matches
        // no title, yields null.
        if (!EmptyUtil.isEmpty(type)) {
            for (TabType tabType : TabType.values()) {
                if (tabType.getTitle().equals(type)) {
                    return tabType;
                }
            }
        }
        return null;
    }
}
