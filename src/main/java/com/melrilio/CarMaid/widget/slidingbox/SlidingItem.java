/*
 * Option model for the sliding box. checked is package-private, so SlidingSection can set it
 * directly, while other code reads it through isChecked or flips it with changeChecked.
 */
package com.melrilio.CarMaid.widget.slidingbox;

/**
 * 侧滑选择框中的一个选项
 */
public class SlidingItem {

    /* 显示名称 */
    public String title;
    /* 选项值 */
    public String value;
    /* 图标：图片地址或资源id */
    public String logo;
    /* 选项携带的数据 */
    public Object item;
    /* 是否选中 */
    boolean checked;

    public SlidingItem() {
    }

    /**
     * Items built without the checked argument start unchecked.
     */
    public SlidingItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    /**
     * Lets a caller build an option that starts checked.
     */
    public SlidingItem(String title, String value, boolean checked) {
        this.title = title;
        this.value = value;
        this.checked = checked;
    }

    public SlidingItem(String title, String value, String logo, Object item) {
        this.title = title;
        this.value = value;
        this.logo = logo;
        this.item = item;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 切换选中状态
     */
    public void changeChecked() {
        // Toggles with no regard to other items, so single-choice rules are left to the caller.
        checked = !checked;
    }
}
