/*
 * Static entry points for work visits. The create, detail and cancel requests each build a fresh
 * API object, set their parameter, wrap the caller's callback and execute it. One helper lists the
 * visit operations the current user may perform.
 */
package com.melrilio.CarMaid.work_task.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.work_task.constants.WTConstants;
import com.melrilio.CarMaid.work_task.constants.WorkOperation;
import com.melrilio.CarMaid.work_visit.api.CancelWorkVisitApi;
import com.melrilio.CarMaid.work_visit.api.GetWorkVisitDetailsApi;
import com.melrilio.CarMaid.work_visit.api.PostWorkVisitCreateApi;
import com.melrilio.CarMaid.work_visit.api.param.GetWorkVisitDetailsParams;
import com.melrilio.CarMaid.work_visit.api.param.PostWorkVisitCreateParams;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitCreateResult;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitDetailsResult;

import java.util.ArrayList;
import java.util.List;

public class WorkVisitModel {
    /**
     * The callback is typed WorkVisitCreateResult, while the cancel call's callback is typed
     * Object.
     */
    public static void postWorkVisitCreate(Available available, PostWorkVisitCreateParams params, BaseModel.ACustomerCallback<WorkVisitCreateResult> callback) {
        final PostWorkVisitCreateApi api = new PostWorkVisitCreateApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setParams(params);
        api.execute();
    }

    public static void getWorkVisitDetails(Available available, GetWorkVisitDetailsParams params, BaseModel.ACustomerCallback<WorkVisitDetailsResult> callback) {
        final GetWorkVisitDetailsApi api = new GetWorkVisitDetailsApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setParams(params);
        api.execute();
    }

    public static void cancelWordVisit(Available available, String visitId, BaseModel.ACustomerCallback<Object> callback) {
        final CancelWorkVisitApi api = new CancelWorkVisitApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setVisitId(visitId);
        api.execute();
    }

    /**
     * 根据任务状态获取可进行的操作
     */
    public static List<WorkOperation> getVisitOperationList(int taskStatus) {
        // Non-consultants always get an empty list; consultants always get CALL_PHONE first.
        List<WorkOperation> operationList = new ArrayList<>();
        if (UserModel.isConsultant()) {
            operationList.add(WorkOperation.CALL_PHONE);

            // Only a not executed visit (status 0) can be started or cancelled, and the two
            // actions are added in that order. Status 0 yields CALL_PHONE, TO_VISIT, CANCEL_VISIT,
            // while any other status yields CALL_PHONE alone.
            if (taskStatus == WTConstants.TASK_STATUS_NOT_EXECUT) {
                operationList.add(WorkOperation.TO_VISIT);
                operationList.add(WorkOperation.CANCEL_VISIT);
            }
        }
        return operationList;
    }


}
