/*
 * Static entry points for the work task features. Each request method builds a fresh API object,
 * wraps the caller's callback in a ResponseNewCallback, sets the one parameter it needs and
 * executes it, so results reach the caller only through that callback. Two helpers do no network
 * work: one turns an adviser result into sliding box sections, and one picks the operations the
 * current user may perform on a task from their role and the task status.
 */
package com.melrilio.CarMaid.work_task.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;
import com.melrilio.CarMaid.work_task.api.CancelWorkTaskApi;
import com.melrilio.CarMaid.work_task.api.GetAdviserListApi;
import com.melrilio.CarMaid.work_task.api.GetWorkTaskDetailApi;
import com.melrilio.CarMaid.work_task.api.GetWorkTaskListApi;
import com.melrilio.CarMaid.work_task.api.PostWorkTaskCreateApi;
import com.melrilio.CarMaid.work_task.api.param.GetWorkTaskListParams;
import com.melrilio.CarMaid.work_task.api.param.PostWorkTaskParams;
import com.melrilio.CarMaid.work_task.bean.AdvisersResult;
import com.melrilio.CarMaid.work_task.bean.WorkTaskBean;
import com.melrilio.CarMaid.work_task.bean.WorkTaskListResult;
import com.melrilio.CarMaid.work_task.constants.WTConstants;
import com.melrilio.CarMaid.work_task.constants.WorkOperation;
import com.melrilio.CarMaid.work_visit.api.GetWorkVisitListApi;
import com.melrilio.CarMaid.work_visit.api.param.GetWorkVisitListParams;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitListResult;

import java.util.ArrayList;
import java.util.List;

public class WorkTaskModel {
    public static void getWorkTaskList(Available available, GetWorkTaskListParams params, BaseModel.ACustomerCallback<WorkTaskListResult> callback) {
        final GetWorkTaskListApi api = new GetWorkTaskListApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setParams(params);
        api.execute();
    }

    public static void getWorkVisitList(Available available, GetWorkVisitListParams params, BaseModel.ACustomerCallback<WorkVisitListResult> callback) {
        final GetWorkVisitListApi api = new GetWorkVisitListApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setParams(params);
        api.execute();
    }

    public static void getWorkTaskDetail(Available available, int taskId, BaseModel.ACustomerCallback<WorkTaskBean> callback) {
        final GetWorkTaskDetailApi api = new GetWorkTaskDetailApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setTaskId(taskId);
        api.execute();
    }

    public static void getAdviserList(Available available, String cityId, BaseModel.ACustomerCallback<AdvisersResult> callback) {
        final GetAdviserListApi api = new GetAdviserListApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setCityId(cityId);
        api.execute();
    }

    public static void addWordTask(Available available, PostWorkTaskParams params, BaseModel.ACustomerCallback<Object> callback) {
        final PostWorkTaskCreateApi api = new PostWorkTaskCreateApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setParams(params);
        api.execute();
    }

    /**
     * Here the task id is passed as a String, while the detail call takes an int.
     */
    public static void cancelWordTask(Available available, String taskId, BaseModel.ACustomerCallback<Object> callback) {
        final CancelWorkTaskApi api = new CancelWorkTaskApi(available, new BaseModel.ResponseNewCallback<>(callback));
        api.setTaskId(taskId);
        api.execute();
    }

    /**
     * Returns null, not an empty list, when advisers.list is empty, so callers must check for
     * null. Cities with no advisers are skipped: given two cities, one with three advisers and one
     * with none, the result is one section of three items.
     */
    public static List<SlidingSection> getAdviserListForSlidingBox(AdvisersResult advisers) {
        List<SlidingSection> mAdaviserBeanList = null;
        if (!EmptyUtil.isEmpty(advisers.list)) {
            mAdaviserBeanList = new ArrayList<>();
            for (AdvisersResult.CityBean advaser : advisers.list) {
                if (!EmptyUtil.isEmpty(advaser.advisers)) {
                    List<SlidingItem> items = new ArrayList<>();
                    for (AdvisersResult.CityBean.AdviserBean adb : advaser.advisers) {//城市区域显示列表
                        // The item id is the adviser's editid as a string, and the adviser bean
                        // itself is attached to the item.
                        SlidingItem item = new SlidingItem(adb.name, String.valueOf(adb.editid), null, adb);
                        items.add(item);
                    }
                    // The section id is the city id as a string, and its title is the city name.
                    SlidingSection item = new SlidingSection(advaser.cityname, String.valueOf(advaser.cityid), items);
                    mAdaviserBeanList.add(item);
                }
            }
        }
        return mAdaviserBeanList;
    }

    /**
     * 根据任务回去可执行操作
     */
    public static List<WorkOperation> getTaskOperationList(int taskSource, int taskStatus, boolean isManTask) {
        // Always returns a list, which is empty when the user is neither manager nor consultant;
        // operations are added in a fixed order, cancel first.
        List<WorkOperation> operationList = new ArrayList<>();
        // A manager may cancel a task only when isManTask is false and the status is not executed
        // (0) or over (20).
        if (UserModel.isManager() && !isManTask && (taskStatus == WTConstants.TASK_STATUS_NOT_EXECUT
                || taskStatus == WTConstants.TASK_STATUS_OVER)) {
            operationList.add(WorkOperation.CANCEL_TASK);
        }
        // A consultant always gets the call action, and gets handling for status 0, 20 or 50; for
        // example, status 10 yields only CALL_PHONE. A user who passes both role checks gets both
        // sets.
        if (UserModel.isConsultant()) {
            operationList.add(WorkOperation.CALL_PHONE);
            if (taskStatus == WTConstants.TASK_STATUS_NOT_EXECUT
                    || taskStatus == WTConstants.TASK_STATUS_OVER
                    || taskStatus == WTConstants.TASK_STATUS_VERIFICATION_AGAINST) {
                operationList.add(WorkOperation.HANDLE_TASK);
            }
        }
        return operationList;
    }
}
