package com.melrilio.CarMaid.work_task.constants;

/**
 * Actions a task or visit screen may offer. The model classes build the lists.
 */
public enum WorkOperation{
    CALL_PHONE,         //拨打电话
    CANCEL_TASK,        //取消任务
    HANDLE_TASK,        //处理
    CANCEL_VISIT,        //取消走访
    TO_VISIT            //开始走访
}
