/*
 * Static helpers that each turn one constant map of filter choices into a SlidingSection through
 * SlidingModel.getSectionFromMap. They cover dealer follow-up, car source, dealer type, pay
 * status, marketing state, call type, call status and rent order status. All of them pass the same
 * false flag, so they differ only in which map is read.
 */
package com.melrilio.CarMaid.filter.model;

import com.melrilio.CarMaid.my_dealer.data.MyDealerConstants;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.rent.RentConstants;
import com.melrilio.CarMaid.talking_record.data.TalkingRecordConstants;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

public class FilterModel {
    /**
     * 获取跟进状态的条件筛选数据
     *
     * @return
     */
    public static SlidingSection getFocusFilterData() {
        return SlidingModel.getSectionFromMap(MyDealerConstants.FILTER_FOCUS_STATUS, false);
    }

    /**
     * 获取货源状态的条件筛选数据
     *
     * @return
     */
    public static SlidingSection getCarSourceFilterData() {
        return SlidingModel.getSectionFromMap(MyDealerConstants.FILTER_CAR_SOURCE, false);
    }

    /**
     * 获取经销商类别的条件筛选数据
     *
     * @return
     */
    public static SlidingSection getDealerTypeFilterData() {
        return SlidingModel.getSectionFromMap(MyDealerConstants.FILTER_DEALER_TYPES, false);
    }

    /**
     * 获取经销商服务状态的条件筛选数据
     *
     * @return
     */
    public static SlidingSection gePayStatusFilterData() {
        return SlidingModel.getSectionFromMap(MyDealerConstants.FILTER_PAY_STATUS, false);
    }

    /**
     * 获取新媒体营销状态的条件筛选数据
     *
     * @return
     */
    public static SlidingSection geMarketingStateFilterData() {
        return SlidingModel.getSectionFromMap(MyDealerConstants.FILTER_MARKETING_STATE, false);
    }

    /**
     * 获取标题通话类型筛选数据
     *
     * @return
     */
    public static SlidingSection getTalkModelFilterData() {
        return SlidingModel.getSectionFromMap(TalkingRecordConstants.FILTER_TALK_MODEL, false);
    }

    /**
     * 获取通话记录的状态筛选数据
     *
     * @return
     */
    public static SlidingSection gettFocusStatusFilterData() {
        // Reads TalkingRecordConstants.FILTER_FOCUS_STATUS, a different constant from the
        // MyDealerConstants one used by getFocusFilterData despite the shared name.
        return SlidingModel.getSectionFromMap(TalkingRecordConstants.FILTER_FOCUS_STATUS, false);
    }

    /**
     * 获取状态
     *
     * @return
     */
    public static SlidingSection getRentOrderStatus() {
        // The only getter whose map comes from RentConstants.
        return SlidingModel.getSectionFromMap(RentConstants.FILTER_ORDER_STATUS, false);
    }
}
