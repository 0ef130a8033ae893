package com.melrilio.CarMaid.my_dealer.bean;

import com.melrilio.CarMaid.common.bean.BaseWrapList;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载相似商家数据
 */
public class SimilarDealerResult extends BaseWrapList{

    /**
     * 经销商列表
     * 类型：列表
     */
   public List<DealerResult> dealeritems = new ArrayList<>();
}
