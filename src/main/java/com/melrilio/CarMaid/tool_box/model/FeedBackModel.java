/*
 * Static entry points that each build one of the three feedback requests, fill in its inputs, wrap
 * the caller's callback in a ResponseNewCallback and start it with execute. Each setter is called
 * before execute because the requests read their fields only when building parameters.
 */
package com.melrilio.CarMaid.tool_box.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.tool_box.api.AddFeedBackApi;
import com.melrilio.CarMaid.tool_box.api.GetFeedbackDetailApi;
import com.melrilio.CarMaid.tool_box.api.GetFeedbackListApi;
import com.melrilio.CarMaid.tool_box.api.params.GetFeedbackListParams;
import com.melrilio.CarMaid.tool_box.bean.FeedbackBean;
import com.melrilio.CarMaid.tool_box.bean.FeedbackListResult;

import java.util.List;

public class FeedBackModel extends BaseModel {

    /**
     * 提交反馈
     */
    public static void commitFeedBack(Available available, String title, String content, List<String> imgs, ACustomerCallback<Object> callback) {
        // The customer callback is wrapped so that it fits the request's BaseResult callback type.
        AddFeedBackApi api = new AddFeedBackApi(available, new ResponseNewCallback<>(callback));
        api.setContent(content);
        api.setTitle(title);
        // imgs is passed on as given; AddFeedBackApi joins it into one comma-separated field.
        api.setContentImg(imgs);
        api.execute();
    }


    /**
     * 反馈列表
     */
    public static void getFeedBackList(Available available, GetFeedbackListParams params, ACustomerCallback<FeedbackListResult> callback) {
        GetFeedbackListApi api = new GetFeedbackListApi(available, new ResponseNewCallback<>(callback));
        // A null params sends no paging keys.
        api.setParams(params);
        api.execute();
    }

    /**
     * 获得反馈详情
     */
    public static void getFeecBackDetail(Available available, String qid, ACustomerCallback<FeedbackBean> callback) {
        GetFeedbackDetailApi api = new GetFeedbackDetailApi(available, new ResponseNewCallback<>(callback));
        api.setQid(qid);
        api.execute();
    }





}
