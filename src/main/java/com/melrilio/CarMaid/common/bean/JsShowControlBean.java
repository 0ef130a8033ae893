/*
 * Describes a control to show: its type code, key and title, the options offered and the data
 * already chosen, plus optional date picker settings.
 */
package com.melrilio.CarMaid.common.bean;

import java.util.ArrayList;
import java.util.List;

public class JsShowControlBean {
    // 1=> 单选 2=> 多选 3=> 带subid的区域依赖单选 4=>滚轮控件
    public int controltype;
    public String key;
    public String title;
    public List<JsOptionItemBean> options = new ArrayList<JsOptionItemBean>();
    public List<JsOptionItemBean> data = new ArrayList<JsOptionItemBean>();
    public JsDatePickerBean datepicker;

    /**
     * 是否是用DataPicker 表示县地区二级联动
     */
    public int iscounty;

    /**
     * Only controltype 2 counts as multiple choice; every other value, including an unset 0, is
     * treated as single choice.
     */
    public boolean isMultiple() {
        if (controltype == 2) {
            return true;
        } else {
            return false;
        }
    }
}
