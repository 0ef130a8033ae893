package com.melrilio.CarMaid.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Menu codes are distinct numeric strings, not ints; CLASS retention keeps the annotation out of
 * runtime reflection.
 */
@Retention(RetentionPolicy.CLASS)
public @interface MenuType {

    String CreateTalking = "1";//写沟通记录
    String CreateAdviserTask = "2";//写工作日志
    String CreateContract = "3";//创建合同
    String Daily = "4";//工作日历
    String Weekly = "5";//工作周报
    String Monthly = "6";//工作月报
    String CheckDuplication = "7";//重复号码检测
    String CreateDealer = "8";//新建商家
    String NearbyDealer = "9";//周边商家
    String DealerLinkman = "10";//商家联系人
    String Feedback = "11";//问题反馈
    String CarDuplication = "12";//车源重复号码检测
    String CreateServiceTask = "13";//创建任务
    String CreateBillingApply = "14";//创建计费申请单
}
