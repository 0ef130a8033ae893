/*
 * Carries out one list-item action on a work task or a work visit, chosen by a WorkOperation
 * value. Calling shows a contact dialog, handling or visiting opens the talk-record creation page,
 * and cancelling asks for confirmation before it sends the cancel request. A successful cancel
 * sends a local broadcast so that registered task or visit lists can reload, then shows a success
 * toast. A failure shows the error message passed back by the model.
 */
package com.melrilio.CarMaid.work_task;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.talking_record.bean.LinkmanBean;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.work_task.bean.WorkTaskBean;
import com.melrilio.CarMaid.work_task.constants.WorkOperation;
import com.melrilio.CarMaid.work_task.model.WorkTaskModel;
import com.melrilio.CarMaid.work_task.model.WorkVisitModel;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitBean;

import java.util.List;

public class WorkTaskOperationExecutor {

    /**
     * item must match the operation: a WorkTaskBean for HANDLE_TASK and CANCEL_TASK, and a
     * WorkVisitBean for TO_VISIT and CANCEL_VISIT, or the cast throws ClassCastException. linkMans
     * is read only for CALL_PHONE, and any operation absent from the switch does nothing.
     */
    public static void executeOperation(final BaseActivity context, WorkOperation orderOperation, Object item, List<LinkmanBean> linkMans) {
        WorkTaskBean task;
        WorkVisitBean visit;
        switch (orderOperation) {
            case CALL_PHONE:
                // When EmptyUtil reports the contact list empty, a toast replaces the call dialog.
                if (EmptyUtil.isEmpty(linkMans)) {
                    ToastUtil.show("该商家无联系人电话");
                } else {
                    DialogUtils.showCallPhoneDialog(context, linkMans);
                }
                break;
            case HANDLE_TASK:
                task = (WorkTaskBean) item;
                // A task has no visit, so the visit id is null; both jumps pass request code 100.
                JumpPageController.getInstance().jump2TalkRecordCreatePage(context, String.valueOf(task.dealerid), null, 100);
                break;
            case TO_VISIT:
                visit = (WorkVisitBean) item;
                JumpPageController.getInstance().jump2TalkRecordCreatePage(context, String.valueOf(visit.dealerid), String.valueOf(visit.visitid), 100);
                break;
            case CANCEL_TASK:
                task = (WorkTaskBean) item;
                showCancelTaskDialog(context, task);
                break;
            case CANCEL_VISIT:
                visit = (WorkVisitBean) item;
                showCancelVisitDialog(context, visit);
                break;
        }
    }

    private static void showCancelTaskDialog(final BaseActivity context, final WorkTaskBean task) {
        DialogUtils.showConfirm(context, "", "是否确认取消任务", new DialogUtils.IConfirmCallback() {
            @Override
            public void sure() {
                // A confirm tap flagged by ClickUtil.isMultiClick sends no request.
                if (!ClickUtil.isMultiClick()) {
                    requestCancelTask(context, task);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    private static void showCancelVisitDialog(final BaseActivity context, final WorkVisitBean visit) {
        DialogUtils.showConfirm(context, "", "是否确认取消拜访", new DialogUtils.IConfirmCallback() {
            @Override
            public void sure() {
                if (!ClickUtil.isMultiClick()) {
                    requestCancelVisit(context, visit);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    private static void requestCancelTask(final BaseActivity context, WorkTaskBean task) {
        WorkTaskModel.cancelWordTask(context, String.valueOf(task.taskid), new BaseModel.ACustomerCallback<Object>() {
            @Override
            public void successFromNetWork(Object result) {
                // The broadcast goes out through the context from ContextProvider and carries only
                // an action string with no extras, so receivers learn only that the task list
                // changed.
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("com.melrilio.action.updateTaskList"));
                ToastUtil.show(context.getString(R.string.cancle_success));
            }

            @Override
            public void failed(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    private static void requestCancelVisit(final BaseActivity context, WorkVisitBean visit) {
        // Mirrors the task cancel, but it sends the visit id and broadcasts the visit-list action
        // instead.
        WorkVisitModel.cancelWordVisit(context, String.valueOf(visit.visitid), new BaseModel.ACustomerCallback<Object>() {
            @Override
            public void successFromNetWork(Object result) {
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("com.melrilio.action.updateVisitList"));
                ToastUtil.show(context.getString(R.string.cancle_success));
            }

            @Override
            public void failed(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }
}
