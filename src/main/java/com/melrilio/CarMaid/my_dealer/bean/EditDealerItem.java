/*
 * One field of the dealer edit form, as described by the field comments. It can nest option items
 * and be copied with clone.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import java.util.List;

public class EditDealerItem implements Cloneable {
    /**
     * 关键字
     */
    public String key;
    /**
     * 标题
     */
    public String title;
    /**
     * 值
     */
    public String value;
    /**
     * 选择的关键字
     */
    public String valuekey;
    /**
     * 选择的值
     */
    public String valuetitle;
    /**
     * 输入框类型1-文本输入
     * 2-下拉篮
     * 3-选择列表(可能为空)
     * 4-单选
     * 5-多选
     * 6-分组title
     * 7-标题+小标题
     */
    public int inputtype;
    /**
     * 是否可编辑1.可编辑2.不可编辑
     */
    public int iseditable;
    /**
     * 是否必填1.必填2.非必填
     */
    public int isrequired;
    /**
     * 选项
     */
    public List<EditDealerItem> items;
    /**
     * 用于交互传递值
     */
    public String tmpvalue;

    /**
     * 复制
     */
    @Override
    public EditDealerItem clone() {
        // Object.clone gives a shallow copy, so the copy shares the items list with the original.
        // The catch branch would return null.
        EditDealerItem o = null;
        try {
            o = (EditDealerItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
