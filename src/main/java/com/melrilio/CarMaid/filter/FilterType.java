package com.melrilio.CarMaid.filter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description 筛选类型
 */
@Retention(RetentionPolicy.CLASS)
public @interface FilterType {

    /**
     * 我的经销商、经销商搜索 1
     * 我的经销商通用筛选框
     */
    int TYPE_DEALER = 1;
    /**
     * 话单筛选
     */
    int TYPE_TALK_RECORD = 2;
    /**
     * 全国区域筛选
     */
    int TYPE_AREA = 8;
    /**
     * 城市区域筛选
     */
    int TYPE_CITY = 9;
    /**
     * 时间选择 7
     */
    int TYPE_TIME = 7;
    /**
     * 排行榜筛选
     */
    int TYPE_RANKING_LIST = 6;

    /**
     * 个人租售车 4
     */
    int TYPE_PA_RENT = 4;

}
