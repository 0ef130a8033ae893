/*
 * Static entry points for the talking-record screens. Each request method builds a new API object,
 * wraps the caller's callback in a BaseModel.ResponseNewCallback, sets either a params object or a
 * dealer id on it, and calls execute. Results reach the caller only through that callback, never
 * as a return value. The two list helpers run synchronously. They turn the constant filter map, or
 * a linkman result, into entries for the sliding box widget.
 */
package com.melrilio.CarMaid.talking_record.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.talking_record.api.GetDealerLinkmanListApi;
import com.melrilio.CarMaid.talking_record.api.GetDealerTalkRecordListApi;
import com.melrilio.CarMaid.talking_record.api.GetTalkRecordListApi;
import com.melrilio.CarMaid.talking_record.api.GetUnfinishedTaskListApi;
import com.melrilio.CarMaid.talking_record.api.PostAddTalkRecordApi;
import com.melrilio.CarMaid.talking_record.api.param.GetDealerTalkRecordListParams;
import com.melrilio.CarMaid.talking_record.api.param.GetTalkRecordListParams;
import com.melrilio.CarMaid.talking_record.api.param.PostTalkRecordParams;
import com.melrilio.CarMaid.talking_record.bean.LinkmanBean;
import com.melrilio.CarMaid.talking_record.bean.LinkmanResult;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordListResult;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordTaskResult;
import com.melrilio.CarMaid.talking_record.data.TalkingRecordConstants;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.ArrayList;
import java.util.List;

public class TalkRecordModel {

    public static void GetTalkingRecordList(Available av, GetTalkRecordListParams params, BaseModel.ACustomerCallback<TalkRecordListResult> callBack) {
        // A fresh API object is built per call, and its parameters are set before execute, so
        // calls never share request state.
        GetTalkRecordListApi getTalkRecordListApi = new GetTalkRecordListApi(av, new BaseModel.ResponseNewCallback<TalkRecordListResult>(callBack));
        getTalkRecordListApi.setParams(params);
        getTalkRecordListApi.execute();
    }

    public static List<SlidingSection> getTopFilterTabs() {
        // Builds the tab sections from the constant Filter_TABS map. SlidingModel decides what the
        // false flag means; it is passed through unchanged.
        return SlidingModel.getSectionsFromMap(TalkingRecordConstants.Filter_TABS, false);
    }

    public static void getDealerUnfinishedTaskList(Available av, String dealerId, BaseModel.ACustomerCallback<TalkRecordTaskResult> callBack) {
        // This request and the linkman request below take only a dealer id, which is set directly
        // on the API instead of through a params object.
        GetUnfinishedTaskListApi getUnfinishedTaskListApi = new GetUnfinishedTaskListApi(av, new BaseModel.ResponseNewCallback<TalkRecordTaskResult>(callBack));
        getUnfinishedTaskListApi.setDealerId(dealerId);
        getUnfinishedTaskListApi.execute();
    }

    public static void getDealerLinkmanList(Available av, String dealerId, BaseModel.ACustomerCallback<LinkmanResult> callBack) {
        GetDealerLinkmanListApi getDealerLinkmanListApi = new GetDealerLinkmanListApi(av, new BaseModel.ResponseNewCallback<LinkmanResult>(callBack));
        getDealerLinkmanListApi.setDealerId(dealerId);
        getDealerLinkmanListApi.execute();
    }

    public static void addTalkRecord(Available av, PostTalkRecordParams params, BaseModel.ACustomerCallback<Object> callBack) {
        // The callback is typed Object, so callers receive the response body without a specific
        // bean type.
        PostAddTalkRecordApi addTalkRecordApi = new PostAddTalkRecordApi(av, new BaseModel.ResponseNewCallback<Object>(callBack));
        addTalkRecordApi.setParams(params);
        addTalkRecordApi.execute();
    }

    public static void getTalkRecordListByDealerId(Available av, GetDealerTalkRecordListParams params, BaseModel.ACustomerCallback<TalkRecordListResult> callBack) {
        GetDealerTalkRecordListApi getDealerTalkRecordListApi = new GetDealerTalkRecordListApi(av, new BaseModel.ResponseNewCallback<TalkRecordListResult>(callBack));
        getDealerTalkRecordListApi.setParams(params);
        getDealerTalkRecordListApi.execute();
    }

    /**
     * result must not be null, because its field is read directly. A null or empty linkmans list
     * gives an empty list, not null.
     */
    public static List<SlidingItem> getLinkMansForSlidingBox(LinkmanResult result) {
        List<SlidingItem> items = new ArrayList<>();
        if (!EmptyUtil.isEmpty(result.linkmans)) {
            for (LinkmanBean linkmanBean : result.linkmans) {
                // Each linkman becomes one item: the name is the first argument, and the numeric
                // id, turned into a string, is the second. For example, linkid 42 becomes "42".
                items.add(new SlidingItem(linkmanBean.linkname, String.valueOf(linkmanBean.linkid)));
            }
        }
        return items;
    }

}
