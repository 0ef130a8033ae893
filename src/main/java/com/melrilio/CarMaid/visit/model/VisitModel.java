/*
 * Static entry points that start the visit network requests. Each one builds the request object
 * from the caller's Available and a ResponseNewCallback wrapping the caller's callback, sets its
 * inputs, then executes it. One fetches a page of visit records; the other posts a comment text on
 * a visit id.
 */
package com.melrilio.CarMaid.visit.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.visit.api.AddVisitCommentApi;
import com.melrilio.CarMaid.visit.api.GetVisitRecordListApi;
import com.melrilio.CarMaid.visit.api.param.VisitRecordListParams;
import com.melrilio.CarMaid.visit.bean.VisitListResult;

/**
 * Description:走访Model
 */
public class VisitModel {
    /**
     * 获取走访列表
     *
     * @param object  available
     * @param params  参数
     * @param cb      回调
     */
    public static void getVisitRecordList(Available object, VisitRecordListParams params,
                                          BaseModel.ACustomerCallback<VisitListResult> cb) {
        // The caller's typed callback is wrapped, so results arrive through it as VisitListResult.
        GetVisitRecordListApi api = new GetVisitRecordListApi(object, new BaseModel.ResponseNewCallback<>(cb));
        // Parameters are set before execute() so the request goes out with them.
        api.setParams(params);
        api.execute();
    }

    /**
     * 添加访问备注
     *
     * @param object      available
     * @param visitId     访问ID
     * @param commentTxt  备注文本
     * @param callback    回调
     */
    public static void addVisitComment(Available object, String visitId, String commentTxt,
                                       BaseModel.ACustomerCallback<Object> callback) {
        // The result type is Object, so the caller's callback receives no typed payload for an
        // added comment.
        AddVisitCommentApi api = new AddVisitCommentApi(object, new BaseModel.ResponseNewCallback<Object>(callback));
        api.setVisitId(visitId);
        api.setCommentsTxt(commentTxt);
        api.execute();
    }
}
